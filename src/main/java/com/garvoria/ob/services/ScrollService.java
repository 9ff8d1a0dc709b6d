package com.garvoria.ob.services;

import android.os.Handler;
import android.os.Message;

import com.jalnerex.chart.view.RealTimeScrollView;
import com.jalnerex.chart.view.TimeScrollView;

public class ScrollService extends Handler {

    /**
     * Each direction is both the message what and the sign of the scroll step: 10 px left, no
     * move, or 10 px right.
     */
    private final static int REWIND = -1;
    private final static int PAUSE = 0;
    private final static int FORWARD = 1;

    private final static int scrollJump = 10;

    /**
     * A single shared handler. Direction is shared state, so any call changes the direction of a
     * loop that is already running.
     */
    private static ScrollService instance = new ScrollService();
    private int direction = PAUSE;

    public static void rewind(TimeScrollView timeScrollView) {
        instance.direction = REWIND;
        instance.sendMessage(Message.obtain(instance, REWIND, timeScrollView));
    }

    public static void pause(TimeScrollView timeScrollView) {
        instance.direction = PAUSE;
        instance.sendMessage(Message.obtain(instance, PAUSE, timeScrollView));
    }

    public static void forward(TimeScrollView timeScrollView) {
        instance.direction = FORWARD;
        instance.sendMessage(Message.obtain(instance, FORWARD, timeScrollView));
    }

    @Override
    public void handleMessage(Message msg) {
        // shift the scroller by the step constant
        RealTimeScrollView tsv = (RealTimeScrollView) msg.obj;

        tsv.scrollBy(instance.direction * scrollJump, 0);

        // The furthest the view scrolls forward: the first child's right edge less the view's width.
        int maxScrollSize = tsv.getChildAt(0).getRight() - tsv.getWidth();


        if ( (instance.direction == FORWARD && tsv.getScrollX() >= maxScrollSize) ||
             (instance.direction == REWIND && tsv.getScrollX() <= 0) ||
              instance.direction == PAUSE) {
            // we've reached the end of the scroll range, or scrolling is paused.
        } else {
            // if that wasn't the last step, execute again
            if (msg.what == instance.direction) {
                instance.sendMessage(Message.obtain(instance, msg.what, tsv));
            }
        }
    }

}
