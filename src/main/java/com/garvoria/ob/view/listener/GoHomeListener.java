/*
 * Click listener that returns from the activity it was built for to the hospital list.
 */
package com.garvoria.ob.view.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvoria.ob.activity.HospitalListActivity;

/**
 * Leaves the activity for the hospital list, closing what stands above that list.
 */
public class GoHomeListener implements View.OnClickListener {
	private Activity activity;

	public GoHomeListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HospitalListActivity.class);
		// CLEAR_TOP closes the activities above an existing hospital list, and SINGLE_TOP hands
		// the intent to that instance instead of creating a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
