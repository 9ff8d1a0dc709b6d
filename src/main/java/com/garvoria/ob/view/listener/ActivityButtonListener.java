/*
 * Shared click listener that looks up the activity ButtonToActivityMap assigns to the clicked view
 * and starts it from that view's context.
 */
package com.garvoria.ob.view.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvoria.ob.view.ButtonToActivityMap;

public class  ActivityButtonListener implements View.OnClickListener {

	/**
	 * The only instance, created in the static block; the private constructor prevents others.
	 */
	public static ActivityButtonListener instance;

	private ActivityButtonListener() {}
	
	@Override
	public void onClick(View b) {
	    Class<? extends Activity> activity = ButtonToActivityMap.get(b);
	    Intent intent = new Intent();
	    intent.setClass(b.getContext(), activity);
	    b.getContext().startActivity(intent);
	}
	
	static {
		instance = new ActivityButtonListener();
	}
	
}
