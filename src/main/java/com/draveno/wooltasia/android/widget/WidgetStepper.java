package com.draveno.wooltasia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.AttributeResourceIds;
import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

import com.google.android.material.button.MaterialButton;

public class WidgetStepper extends ConstraintLayout implements View.OnClickListener
{
	private TextView valueLabel;
	private TextView valueView;
	private MaterialButton decrementButton;
	private MaterialButton incrementButton;

	private int minValue;
	private int maxValue;
	private int value;

	private int stepSize;

	private String suffix;
	private boolean showPlusSign = false;

	private OnValueChangedListener valueChangedListener = null;

	public interface OnValueChangedListener {
		void onValueChanged(WidgetStepper s, int value);
	}

	public WidgetStepper(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init(attrs, 0);
	}

	private void init(AttributeSet attrs, int defStyle)
	{
		View.inflate(getContext(), PrimaryResourceIds.widgetStepper, this);

		valueLabel = findViewById(ViewIds.label);
		valueView = findViewById(ViewIds.value);
		decrementButton = findViewById(ViewIds.decrementButton);
		incrementButton = findViewById(ViewIds.incrementButton);

		decrementButton.setOnClickListener(this);
		incrementButton.setOnClickListener(this);

		final TypedArray a = getContext().getTheme().obtainStyledAttributes(
				attrs, AttributeResourceIds.widgetStepper, defStyle, 0);

		try {
			valueLabel.setText(a.getString(AttributeResourceIds.widgetStepperLabel));

			// Defaults are min 0, max 10 and step 1. A stepSize of 0 makes the modulo below throw
			// ArithmeticException.
			minValue = a.getInteger(AttributeResourceIds.widgetStepperMin, 0);
			maxValue = a.getInteger(AttributeResourceIds.widgetStepperMax, 10);
			stepSize = a.getInteger(AttributeResourceIds.widgetStepperStepSize, 1);
			showPlusSign = a.getBoolean(AttributeResourceIds.widgetStepperShowPlusSign, false);

			// Example: min 0, max 10, step 3 leaves 10 % 3 = 1, so the last step up from 9 is
			// clamped to 10.
			if ( ((maxValue - minValue) % stepSize) != 0 ) {
				Log.w("WidgetStepper", "You might want to choose a stepSize which divides (max - min) completely");
			}

			// Defaults to the midpoint using integer division: min 1, max 4 gives 1 + 3 / 2 = 2.
			value = a.getInteger(AttributeResourceIds.widgetStepperValue, minValue + (maxValue - minValue) / 2);
			suffix = a.getString(AttributeResourceIds.widgetStepperSuffix);

			// No listener can be set yet, so no callback fires during construction.
			updateViews();
		} finally {
			// TypedArray must be recycled, even when reading an attribute throws.
			a.recycle();
		}
	}

	/** raises the onValueChanged callback, if any callback has been specified by setOnValueChangedListener
	 *  @see #setOnValueChangedListener  */
	private void notifyValueChanged(final int newValue) {
		updateViews();

		if (valueChangedListener != null) {
			valueChangedListener.onValueChanged(this, newValue);
		}
	}

	/** updates all views inside this stepper, like the value label and the
	 *  interactions (e.g., enable / disable buttons) */
	private void updateViews() {
		// A button is disabled once its bound is reached.
		decrementButton.setEnabled(value > minValue);
		incrementButton.setEnabled(value < maxValue);

		final String newText = String.format("%s%s%s",
				getPlusSuffix(), String.valueOf(value), getSuffix());
		valueView.setText(newText);
	}

	private String getPlusSuffix() {
		// Only positive values get "+": 3 shows "+3", 0 shows "0", -2 shows "-2".
		return showPlusSign && value > 0 ? "+" : "";
	}

	private String getSuffix() {
		return suffix == null ? "" : suffix;
	}

	@Override
	public void onClick(final View v)
	{
		// A click from any other view leaves the value unchanged, so setValue does nothing.
		int inc = value;

		if (v == decrementButton) {
			inc -= stepSize;
		}

		if (v == incrementButton) {
			inc += stepSize;
		}

		setValue(inc);
	}

	/** registers a callback function which gets called when the value of this
	 *  stepper changes.
	 *  subsequent calls
	 *  of this function replace the original callback and can be used to clear
	 *  the callback by passing null as parameter. */
	public void setOnValueChangedListener(final OnValueChangedListener listener)
	{
		valueChangedListener = listener;
	}

	/** sets the current value of this stepper.
	 * If the value does not equal the currently set value, all view states like
	 * interactions are updated and the onchanged callback is executed  */
	public void setValue(int inc) {
		// Clamps into [min, max]; with min 0 and max 10, 12 becomes 10. The listener gets the
		// clamped value.
		inc = Math.max(minValue, Math.min(maxValue, inc));

		if (inc != value) {
			value = inc;

			updateViews();
			notifyValueChanged(value);
		}
	}
}
