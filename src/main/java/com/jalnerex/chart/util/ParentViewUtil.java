package com.jalnerex.chart.util;

import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

public class ParentViewUtil {
	/**
	 * Returns null when no ancestor is a HorizontalScrollView.
	 */
	public static HorizontalScrollView findScrollParent(final ViewParent frame) {
		return findViewParent(frame, HorizontalScrollView.class);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewParent(final ViewParent frame, final Class<T> scrollClass) {
		T retVal = null;
		if (frame != null) {
			// 'assignable from' so not just T can be used, but subclasses of T
			// too
			if (scrollClass.isAssignableFrom(frame.getClass())) {
				retVal = (T) frame;
			} else {
				retVal = findViewParent(frame.getParent(), scrollClass);
			}
		}
		return retVal;
	}

	@SuppressWarnings("unchecked")
	public static <T> T findParent(final ViewParent frame, final Class<T> clazz) {
		T retVal = null;
		if (frame != null) {
			// 'assignable from' so not just T can be used, but subclasses of T
			// too
			if (clazz.isAssignableFrom(frame.getClass())) {
				retVal = (T) frame;
			} else {
				retVal = findParent(frame.getParent(), clazz);
			}
		}
		return retVal;
	}
}
