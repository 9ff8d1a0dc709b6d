/*
 * Extends TimeScrollView with a current time that either follows the application's clock or stays
 * fixed. getCurrentTime refreshes it from the app while useRealTime is set; scrolling to the end
 * turns following on, scrolling to the beginning turns it off, and each draw stores the resolved
 * time.
 */
package com.jalnerex.chart.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jalnerex.chart.RealTimeAwareApp;

import java.util.Date;

public class RealTimeScrollView extends TimeScrollView {

	private RealTimeAwareApp app;

	boolean useRealTime;

	private Date currentTime = null;

	public RealTimeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be an Activity whose application is a RealTimeAwareApp, or these casts
		// throw ClassCastException.
		app = (RealTimeAwareApp) ((Activity) context).getApplication();
	}

	public Date getCurrentTime() {
		// With no time stored yet, it switches to following the app clock.
		if (currentTime == null) {
			useRealTime = true;
		}

		if (useRealTime) {
			currentTime = app.getCurrentTime();
		}

		return currentTime;
	}

	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}

	public void setUseRealTime(boolean useRealTime) {
		this.useRealTime = useRealTime;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setCurrentTime(getCurrentTime());
	}

	@Override
	public void scrollToEnd() {
		super.scrollToEnd();
		useRealTime = true;
	}

	@Override
	public void scrollToBeginning() {
		super.scrollToBeginning();
		useRealTime = false;
	}
}
