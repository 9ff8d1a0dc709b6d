/*
 * One shared, stateless click listener that finishes the activity owning the clicked view; the
 * view's context must be that Activity, or the cast fails.
 */
package com.garvoria.ob.view.listener;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button: closes the screen it stands on.
 */
public class GoBackOneListener implements View.OnClickListener {
	public static final GoBackOneListener instance = new GoBackOneListener();

	private GoBackOneListener() {
	}

	@Override
	public void onClick(View v) {
		((Activity) v.getContext()).finish();
	}
}
