/*
 * Fills text views in a layout from an object's properties, reading each view's tag as the
 * property name through BeanUtils. findAllViewsByType finds the matching views by searching the
 * view tree depth first.
 */
package com.garvoria.ob.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoria.ob.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class ModelToViewMapper {
	// Each TextView's tag names the property of the object to show in it
	public static void mapObjectToLayout(ViewGroup view, Object obj) {
		// Subclasses of TextView, such as Button, are also returned and filled when they have a
		// tag.
		List<TextView> textViews = findAllViewsByType(view, TextView.class);
		for( TextView subView : textViews ) {
			Object tag = subView.getTag();
			if( tag != null ) {
				String name = tag.toString();
				String value = BeanUtils.getValue(obj, name);
				subView.setText(value);
			}
		}
	}
	
	public static <T extends View> List<T> findAllViewsByType(ViewGroup view, Class<T> viewClass) {
		List<T> views = new ArrayList<T>();
		for( int i=0;i<view.getChildCount();i++ ) {
			View subView = view.getChildAt(i);
			// A matching view is not searched further, so asking for View.class returns only the
			// direct children.
			if( viewClass.isAssignableFrom(subView.getClass()) ) {
				views.add((T) subView);
			} else if( subView instanceof ViewGroup ) {
				views.addAll(findAllViewsByType((ViewGroup) subView, viewClass));
			}
		}
		return views;
	}
}
