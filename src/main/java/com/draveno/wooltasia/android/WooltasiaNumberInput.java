package com.draveno.wooltasia.android;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import util.ByteRuns;

/** Text-input that parses integers or floating-point values from input. */
public class WooltasiaNumberInput extends TextInputEditText {
    private TextWatcher textWatcher = null;
    private String textBeforeFocus = null;
    private OnEditorActionListener editorActionListener = null;
    private Number exampleValue;
    private ActionDoneListener actionDoneListener = null;

    public WooltasiaNumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupFocusListener();
    }

    private void setupFocusListener() {
        // The listener is installed at construction, so replacing it elsewhere stops saveText on
        // focus.
        setOnFocusChangeListener((view, hasFocus) -> onFocusChange(view, hasFocus));
    }

    /** @param view the view affected by the change. */
    private void onFocusChange( View view, boolean hasFocus ) {
        // Remembers the text present when editing begins.
        if (hasFocus) {
            saveText();
        } else {
            Editable text = getText();
            if (text != null && text.toString().matches("")) {

            }
        }
    }

    private void saveText() {
        textBeforeFocus = getText() != null ? getText().toString() : null;
    }

    /** @return a number provided from the text-field's contents, or the defaultValue, if none was provided. */
    public Float parseFloatOr( Float defaultValue ) {
        try {
            Editable text = getText();
            if (text == null) return defaultValue;

            String str = text.toString();
            // Empty or non-numeric text returns defaultValue. parseFloat also accepts forms such
            // as "1e3" and "NaN".
            return Float.parseFloat(str);
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    /** @return a non-negative number provided from the text-field's contents, or the defaultValue, if none was provided. */
    public Integer parseIntegerOr( Integer defaultValue ) {
        try {
            Editable text = getText();
            if (text == null) return defaultValue;

            String str = text.toString();
            int parsed = Integer.parseInt(str);
            // Negatives count as no value, e.g. "-5" returns defaultValue. Values beyond int range
            // throw NumberFormatException and also return defaultValue.
            if (parsed < 0) return defaultValue;

            return parsed;
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean hasExampleValue() { return exampleValue != null; }

    /** Assigns a number to the text-input field, without triggering the attached TextWatcher callback. Optionally, marks all text as 'selected.' */
    public void setNumberUnobserved( Number number, boolean markSelected ) {
        if (textWatcher == null) {
            setNumber(number);
            if (markSelected) selectAll();
            return;
        }

        // The watcher is removed around the change so a programmatic update never fires it, then
        // re-added.
        removeTextChangedListener(textWatcher);
        setNumber(number);
        if (markSelected) selectAll();
        addTextChangedListener(textWatcher);
    }

    public Float getFloat() { return parseFloatOr(null); }

    public Integer getInteger() { return parseIntegerOr(null); }

    /**
     * Throws when the field has no valid non-negative integer and no example value was set.
     */
    public Integer getIntegerOrDefault() {
        Integer found = getInteger();
        if (found != null) return found;

        if (exampleValue == null) {
            throw new RuntimeException("example integer value must be provided!");
        }
        // intValue truncates, e.g. an example of 2.9 gives 2.
        return exampleValue.intValue();
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);

        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            // Focus is cleared after the default IME handling and before the done listener runs.
            clearFocus();

            if (actionDoneListener != null) {
                actionDoneListener.onActionDone(this);
            }
        }
    }

    public void setActionDoneListener( ActionDoneListener listener ) {
        this.actionDoneListener = listener;
    }

    /** Stores an example value for display to the user, as a hint label. */
    public void setExampleValue( Number number ) {
        this.exampleValue = number;
        // The hint shows the example as text, e.g. 12.5 shows "12.5".
        setHint(String.valueOf(number));
    }

    /** Assigns a number to the text-input component. */
    public void setNumber( Number number ) {
        String oldNumber = getText() != null ? getText().toString() : null;
        String newNumber = number != null ? String.valueOf(number) : null;
        // Unchanged text is not set again, so watchers don't fire and the cursor isn't reset. A
        // null number clears the field.
        if (ByteRuns.equal(oldNumber, newNumber)) return;

        setText(newNumber);
        // The newly set text becomes the saved baseline.
        saveText();
    }

    /** When the text-input is unfocused, assigns the value. Does nothing if the input is being edited. */
    public void setNumberSilent( Number number ) {
        // Skipped while focused so the user's typing is never overwritten.
        if (hasFocus()) return;

        setNumberUnobserved(number, false);
    }

    @Override
    public void setOnEditorActionListener( OnEditorActionListener listener ) {
        this.editorActionListener = listener;
    }

    /** Notifies the given listener when the contents of the text change. */
    public void setTextWatcher( TextWatcher textWatcher ) {
        // Only one tracked watcher is registered at a time. The previous one is detached first.
        TextWatcher last = this.textWatcher;
        if (last != null) removeTextChangedListener(last);

        this.textWatcher = textWatcher;
        addTextChangedListener(textWatcher);
    }

    public interface ActionDoneListener {
        void onActionDone( TextView view );
    }
}
