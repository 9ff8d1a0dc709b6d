/*
 * Builds a rectangular three-colour gradient background with a one-pixel black stroke, whose
 * corner rounding follows its place in a button bar. The selected state runs the gradient bottom
 * to top, and other states run it top to bottom.
 */
package com.garvoria.ob.view.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;

public class ButtonBarButton extends StateListDrawable {

	private static float dp = 12f;
	/**
	 * Eight corner radii, an x and y pair for each corner starting top-left and going clockwise;
	 * LEFT rounds the left corners, RIGHT the right ones, and CENTER none.
	 */
	public static float[] LEFT = { dp, dp, 0f, 0f, 0f, 0f, dp, dp };
	public static float[] RIGHT = { 0f, 0f, dp, dp, dp, dp, 0f, 0f };	
	public static float[] CENTER = { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f };	

	private static int[] colors = {-6250336,-10461088,-14671840};
	private static int[] defaultStates = {0}; 
	private static int[] pressedStates = {android.R.attr.state_selected};

	public ButtonBarButton(float[] position) {

		// StateListDrawable uses the first state set that matches, so the selected entry has to
		// come first.
		this.addState(pressedStates, createButton(position, Orientation.BOTTOM_TOP));
		this.addState(defaultStates, createButton(position, Orientation.TOP_BOTTOM));
		this.addState(null, createButton(position, Orientation.TOP_BOTTOM));
	}

	private static GradientDrawable createButton(float position[], Orientation direction) {		

		GradientDrawable normal = new GradientDrawable(direction, colors); 
		normal.setShape(GradientDrawable.RECTANGLE);
		normal.setCornerRadii(position);
		normal.setStroke(1, Color.BLACK);

		return normal;
	}

}
