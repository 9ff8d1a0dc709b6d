/*
 * Android Handler that reacts to any message the same way: after the base handling, it calls exit
 * on the application object given to the constructor, whatever the message holds.
 */
package com.garvoria.ob.event;

import android.os.Handler;
import android.os.Message;

import com.garvoria.ob.GarvoRiaApplication;

public class TimeoutHandler extends Handler {
    private GarvoRiaApplication garvoRiaOB;

    public TimeoutHandler(GarvoRiaApplication garvoRiaOB) {
        this.garvoRiaOB = garvoRiaOB;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        garvoRiaOB.exit();
    }
}
