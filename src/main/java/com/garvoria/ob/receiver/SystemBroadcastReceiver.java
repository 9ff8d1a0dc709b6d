package com.garvoria.ob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvoria.ob.GarvoRiaApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SystemBroadcastReceiver is responsible for handling system events like when a screen turns off.
 *
 */
public class SystemBroadcastReceiver extends BroadcastReceiver {

    private static Logger log = LoggerFactory.getLogger(SystemBroadcastReceiver.class);

    /**
     * The application whose state is cleared when the screen turns off.
     */
    private GarvoRiaApplication app;

    /**
     * Constructor, which receives a reference to the current GarvoRiaApplication
     * @param app
     */
    public SystemBroadcastReceiver(GarvoRiaApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        log.warn("processing broadcast");
        String action = intent.getAction();
        // Only the screen-off action clears state; every other action is logged and ignored.
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            log.warn("clearing app state");
            app.clearState();
        }
    }

}
