/*
 * A relative layout holding an editable value field together with a default value text. getValue
 * reports the edited text when it is not blank, and the default text otherwise. The two child
 * views are found by id once inflation finishes, so before then both are null unless set through
 * the setters.
 */
package com.garvoria.ob.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvoria.ob.R;

import org.apache.commons.lang3.StringUtils;

public class DualLayerTextView extends RelativeLayout implements ValueContainer {
		
	protected TextView defaultValue;
	protected EditText propertyValue;

	public DualLayerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DualLayerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DualLayerTextView(Context context) {
		super(context);
	}
	
	public String getValue() {
		// Whitespace-only input falls back to the default text; the edited text is returned
		// untrimmed.
		return (propertyValue != null && StringUtils.isNotBlank(propertyValue.getText().toString())) ? propertyValue.getText().toString() : defaultValue.getText().toString();		
	}

	public TextView getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(TextView defaultValue) {
		this.defaultValue = defaultValue;
	}

	public EditText getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(EditText propertyValue) {
		this.propertyValue = propertyValue;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Both children must carry these ids in the inflated layout, or the fields stay null.
		defaultValue = (TextView) findViewById(R.id.defaultValue);
		propertyValue = (EditText) findViewById(R.id.propertyValue);
	}
	
}
