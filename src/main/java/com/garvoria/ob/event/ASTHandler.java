/*
 * Android Handler base whose final handleMessage passes each message to the subclass's
 * handleThisMessage only while the active flag is true. Messages that arrive while it is inactive
 * are dropped, not held for later.
 */
package com.garvoria.ob.event;

import android.os.Handler;
import android.os.Message;

public abstract class ASTHandler extends Handler {
    protected boolean active = true;

    protected ASTHandler() {
    }
    
    public void setActive(boolean isActive) {
        this.active = isActive;
    }
    
    public final void handleMessage(Message msg) {
        if (active) {
            handleThisMessage(msg);
        }
    }
    
    protected abstract void handleThisMessage(Message msg);
}
