/*
 * Activity base whose subclasses must expose the shared application object.
 */
package com.garvoria.ob.connect;

import android.support.v4.app.FragmentActivity;

import com.garvoria.ob.GarvoRiaApp;

public abstract class GarvoRiaContext extends FragmentActivity {

    public abstract GarvoRiaApp getGarvoRiaApplication();

}
