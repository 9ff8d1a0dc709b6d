/*
 * Supplies one shared intent filter that matches only the screen-off broadcast, built once at
 * class load and handed out by a static accessor.
 */
package com.garvoria.ob.receiver;

import android.content.Intent;
import android.content.IntentFilter;

public class ScreenOffIntentFilter extends IntentFilter {

    private static ScreenOffIntentFilter instance =
        new ScreenOffIntentFilter(Intent.ACTION_SCREEN_OFF);

    private ScreenOffIntentFilter(String action) {
        super(action);
    }

    public static ScreenOffIntentFilter instance() {
        return instance;
    }

}
