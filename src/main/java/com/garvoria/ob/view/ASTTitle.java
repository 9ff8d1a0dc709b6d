/*
 * Fills a title bar in the given activity: the main title, an optional subtitle, and optional back
 * and refresh buttons. The activity's layout must contain the title1, title2, goBackButton and
 * refreshButton ids, because views are looked up there and used without null checks.
 */
package com.garvoria.ob.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvoria.ob.R;

import org.apache.commons.lang3.StringUtils;

public class ASTTitle {
	public static void setAttributes(Activity activity,
			String title,
			String subTitle,
			String back,
			View.OnClickListener backListener) {
		// Passes a null reload text and listener, so the refresh button is left as the layout
		// defines it.
		setAttributes(activity,title,subTitle,back,backListener,null,null);
	}
	
	public static void setAttributes(Activity activity, String title,
			String subTitle, String back,
			View.OnClickListener backListener, 
			String reload,
			View.OnClickListener reloadListener) {
		TextView title1 = (TextView) activity.findViewById(R.id.title1);
		TextView title2 = (TextView) activity.findViewById(R.id.title2);
		
		title1.setText(title);
		
		// The height change is written into the view's existing LayoutParams object.
		ViewGroup.LayoutParams params = title1.getLayoutParams();
		// With a subtitle, title1 wraps its text at the top and title2 is shown. Without one,
		// title1 fills the bar and is centred, and title2's visibility is not changed.
		if( StringUtils.isNotBlank(subTitle) ) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			title1.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			title2.setVisibility(View.VISIBLE);
			title2.setText(subTitle);
		} else {
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			title1.setGravity(Gravity.CENTER);
		}
		
		setButton(activity, R.id.goBackButton, back, backListener);
		setButton(activity, R.id.refreshButton, reload, reloadListener);
	}
	
	private static void setButton(Activity activity, int buttonId, String text, View.OnClickListener listener) {
		// Needs both text and listener; otherwise the button is not touched and keeps its layout
		// visibility.
		if( text != null && listener != null ) {
			Button button = (Button) activity.findViewById(buttonId);
			// Pads the label by one space on each side, so "Back" is shown as " Back ".
			button.setText(" "+text+" ");
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);
		}
	}
	
	
}
