/*
 * Builds a labelled value display: the constructor inflates the carousel layout into this
 * FrameLayout, then initViews caches the label, value and unit text views and routes clicks on the
 * click area to this view. The setters write straight into those cached views, so they rely on the
 * constructor having already inflated the layout.
 */
package com.draveno.wooltasia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public class WidgetAndroidCarousel extends FrameLayout implements android.view.View.OnClickListener
{
	private TextView labelView;
	private TextView valueView;
	private TextView unitView;

	public interface OnCarouselClickListener {

	}

	public WidgetAndroidCarousel(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initViews();
	}

	private void initViews() {
		View.inflate(getContext(), PrimaryResourceIds.widgetCarousel, this);

		labelView = findViewById(ViewIds.label);
		valueView = findViewById(ViewIds.value);
		unitView = findViewById(ViewIds.unit);

		View v = findViewById(ViewIds.carouselClickArea);
		v.setOnClickListener(this);
	}

	public void setLabel(final String text) {
		labelView.setText(text);
	}

	public void setUnit(final String text) {
		unitView.setText(text);
		// A null or empty unit hides the unit view with GONE so it takes no space; any other text
		// makes it visible again.
		unitView.setVisibility(text != null && !text.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void setValue(final String text) {
		valueView.setText(text);
	}

	@Override
	public void onClick(View v)
	{

	}

	public void setOnCarouselClickListener(OnCarouselClickListener listener) {

	}
}
