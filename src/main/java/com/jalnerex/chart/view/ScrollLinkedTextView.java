package com.jalnerex.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnerex.chart.R;

/**
 * Maintains a reference to a {@link TimeSpaceAwareView}, and displays data being
 * scrolled across it.
 * 
 * 
 * @param <T>
 *            The kind of linked to data
 */
public abstract class ScrollLinkedTextView<T> extends TextView {

	private int ref;
	private String textFormat;

	public ScrollLinkedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray linkedTextViewProperties = context.obtainStyledAttributes(attrs,
				R.styleable.ScrollLinkedTextView);
		// Falls back to -1 when the referenced view attribute is not set.
		ref = linkedTextViewProperties.getResourceId(R.styleable.ScrollLinkedTextView_reference_view, -1);
		textFormat = linkedTextViewProperties.getString(R.styleable.ScrollLinkedTextView_text_format);
		// The TypedArray must be recycled once its values have been read.
		linkedTextViewProperties.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Looked up on every draw. This is null when ref is not found, and null is passed on to
		// getLinkedValues.
		TimeSpaceAwareView referenceView = (TimeSpaceAwareView) getRootView()
				.findViewById(ref);

		// The text is set before super.onDraw so this frame draws the new value.
		setText(getLinkedText(referenceView));
		super.onDraw(canvas);
	}

	public String getTextFormat() {
		return textFormat;
	}

	public void setTextFormat(String textFormat) {
		this.textFormat = textFormat;
	}

	protected String getLinkedText(TimeSpaceAwareView scroll) {
		String retVal;

		T linkedValues = getLinkedValues(scroll);
		if (linkedValues == null) {
			retVal = null;
		} else {
			// T erases to Object, so the value is always passed as one format argument, even when
			// it is an array. A null result leaves the text empty, and a missing format shows the
			// value as it is.
			retVal = String.format(getTextFormat() == null ? "%s" : getTextFormat(), linkedValues);
		}

		return retVal;
	}

	/* text is formatted with 'textFormat'. Should return null for invalid */
	abstract protected T getLinkedValues(TimeSpaceAwareView scroll);
}
