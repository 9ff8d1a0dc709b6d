/*
 * Links button view ids to the activities they open, using each activity's manifest meta-data
 * under AFFINITY_BUTTON. The static map is built on the first call to get or
 * findAllButtonsInViewGroup, using that view's context, and is then shared by all callers without
 * being rebuilt. get returns the activity class for a clicked view, and findAllButtonsInViewGroup
 * collects the mapped views in a layout.
 */
package com.garvoria.ob.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.garvoria.ob.MappingException;
import com.garvoria.ob.activity.AOBMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ButtonToActivityMap implements AOBMetaData {
	/**
	 * Null until first use.
	 */
	private static HashMap<Integer, Class<? extends Activity>> activitiesByButton = null;
	
	// Maps the button id from each activity's "affinity_button" meta-data to the activity class
	private static void init(View view) {
		activitiesByButton = new HashMap<Integer,Class<? extends Activity>>();
		ActivityInfo[] activities = null;
		try {
			// GET_META_DATA is needed for activityInfo.metaData to be filled.
			PackageInfo info = view.getContext().getPackageManager().getPackageInfo(view.getContext().getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
			activities = info.activities;
		} catch (PackageManager.NameNotFoundException e1) {
			throw new MappingException("Could not find the package "+view.getContext().getPackageName(), e1);
		}
		for( ActivityInfo activityInfo : activities ) {
			Class<? extends Activity> activity = null;
			try {
				activity = (Class<? extends Activity>) Class.forName(activityInfo.name);
			} catch (ClassNotFoundException e) {
				throw new MappingException("The Activity has no class.  This shouldn't be possible.",  e);
			}
			if( activityInfo.metaData != null ) {
				// Bundle.getInt returns 0 when the key is missing, so such an activity is mapped
				// under id 0. When two activities share an id, the later one in the array replaces
				// the earlier.
				int id = activityInfo.metaData.getInt(AFFINITY_BUTTON);
				activitiesByButton.put(id, activity);
			}
		}
	}
	
	public static Class<? extends Activity> get(View button) {
		if( activitiesByButton == null ) {
			init(button);
		}
		// Returns null when the view's id has no mapped activity.
		return activitiesByButton.get(button.getId());
	}
	
	public static List<View> findAllButtonsInViewGroup(ViewGroup view) {
		if( activitiesByButton == null ) {
			init(view);
		}
		List<View> views = new ArrayList<View>();
		for( int i=0;i<view.getChildCount();i++ ) {
			View subView = view.getChildAt(i);
			// A mapped view is taken without looking inside it; unmapped groups are searched depth
			// first, in child order.
			if( activitiesByButton.containsKey(subView.getId()) ) {
				views.add(subView);
			} else if( subView instanceof ViewGroup ) {
				views.addAll(findAllButtonsInViewGroup((ViewGroup) subView));
			}
		}
		return views;
	}
}
