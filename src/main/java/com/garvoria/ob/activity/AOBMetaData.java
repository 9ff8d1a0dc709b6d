/*
 * Meta-data key names; GarvoRiaActivity reads ALLOW_INACTIVE_STATE from each activity's manifest
 * entry.
 */
package com.garvoria.ob.activity;

public interface AOBMetaData {

	public static final String ALLOW_INACTIVE_STATE = "allowInactiveState";
	public static final String AFFINITY_BUTTON = "affinity_button";

}
