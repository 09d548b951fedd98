package app.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only hears the new text, once the edit is done.
 */
public abstract class TextWatcher2 implements TextWatcher {

    public abstract void onTextChanged(String newText);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(s.toString());
    }
}
