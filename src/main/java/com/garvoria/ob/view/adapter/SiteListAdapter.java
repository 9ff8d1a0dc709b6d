/*
 * Shows sites through ArrayAdapter's standard row inflation, then tints each row with its test
 * state's color and shows the site's failure message below it when there is one.
 */
package com.garvoria.ob.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvoria.ob.R;
import com.garvoria.ob.model.Site;

import java.util.List;

public class SiteListAdapter extends ArrayAdapter<Site> {
	
	public SiteListAdapter(Context context, int layout,
			int textViewResourceId, List<Site> objects) {
        super(context, layout, textViewResourceId, objects);
	}
	
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	Site bookmark = getItem(position);
    	// The layout given to the constructor must have a LinearLayout root and contain a
    	// test_fail TextView, or these casts and lookups fail.
    	LinearLayout v = (LinearLayout) super.getView(position, convertView, parent);
    	v.setBackgroundColor(bookmark.getTestState().color);
    	TextView t = (TextView) v.findViewById(R.id.test_fail);
    	if (bookmark.getFailureMessage() != null) {
    		t.setVisibility(View.VISIBLE);
    		t.setText(bookmark.getFailureMessage());
    	} else {
    		// GONE collapses the message so rows without a failure stay compact.
    		t.setVisibility(View.GONE);
    	}
    	return v;
    }
}
