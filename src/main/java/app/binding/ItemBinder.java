package app.binding;

import android.view.View;

/**
 * Fills an inflated form layout from the data and keeps the data in step with the edits.
 */
public interface ItemBinder {
    int getLayoutId();

    void bind(View layout, ItemBinding.BindingHandle handle, ItemData data);
}
