package app.input;

import com.draveno.wooltasia.R;

/**
 * Views of the single text input form.
 */
public final class InputIds {
    private InputIds() {
    }

    public static final int inputLayout = R.id.inputLayout;
    public static final int inputEdit = R.id.inputEdit;
}
