/*
 * Sets the dilationIndicator image inside a parent view to a round, radially shaded dot. The
 * patient's dilatation group code picks the dot's colour pair from the table.
 */
package com.garvoria.ob.view.widget;

import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvoria.ob.R;
import com.garvoria.ob.connect.Patient;

public class DilationIndicator {
	
	/**
	 * One start and end colour pair per dilation state; the four pairs are why a state must be 0
	 * to 3.
	 */
	private static int [][] colors = { {-1,-4144960}, {-2039584,-9408400}, {-256,-4145152}, {-24416,-5242880} };	
	private static int diameter = 18;	
	
	public static void setDilationIndicator(ViewGroup parent, Patient patient) {
		ImageView dilationIndicator = (ImageView) parent.findViewById(R.id.dilationIndicator);
		
		int dilationCode = patient.getDilatationGroupCode();		
		dilationIndicator.setImageDrawable(createButton(dilationCode, parent));
	}
	
	/**
	 * Creates the round gradient drawable for the dilation indicator.
	 * @param state index into the colour table (0 to 3)
	 */
	private static GradientDrawable createButton(int state, View view) {	
		
		int DPI = view.getResources().getDisplayMetrics().densityDpi;		
		// The base diameter is scaled against high density (240 dpi): at 480 dpi, 18 becomes 36
		// pixels, and at 160 dpi it becomes 12.
		double densityScale = (double) DPI / (double) DisplayMetrics.DENSITY_HIGH;
		
		int scaledDiameter = (int) Math.round(diameter * densityScale);	 

		GradientDrawable normal = new GradientDrawable(null, colors[state]); 
		normal.setShape(GradientDrawable.OVAL);		
		normal.setSize(scaledDiameter, scaledDiameter);
		// The gradient radius is one pixel less than the diameter, and its centre sits a third of
		// the way in from the top-left, so the shading is off-centre.
		normal.setGradientRadius(scaledDiameter - 1);				
		normal.setGradientCenter(.33f,.33f);		
		normal.setGradientType(GradientDrawable.RADIAL_GRADIENT);		
		
		return normal;
	}

}
