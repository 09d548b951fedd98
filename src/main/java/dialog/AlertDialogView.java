package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.binding.DialogBinding;
import app.binding.ItemBinder;
import app.binding.ItemBinding;
import app.binding.ItemData;
import app.binding.StringConverter;
import app.screen.ViewHost;

/**
 * An alert dialog the UI service builds and shows; buttons and cancel run plain actions.
 */
public class AlertDialogView {

    /**
     * Told which entry of a multi-choice list was toggled.
     */
    public interface OnChoiceListener {
        void onChoice(int which, boolean isChecked);
    }

    private final AlertDialog dialog;

    AlertDialogView(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Only takes effect once the dialog is shown, when its buttons exist.
     */
    public void setAcceptEnabled(boolean enabled) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
    }

    public static class Builder {
        private final Context context;
        private final AlertDialog.Builder builder;
        private ItemBinding.BindingHandle handle;

        public Builder(Context context, int style) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context, style);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, Runnable action) {
            builder.setPositiveButton(text, (dialog, which) -> action.run());
            return this;
        }

        public Builder setNegativeButton(String text, Runnable action) {
            builder.setNegativeButton(text, (dialog, which) -> action.run());
            return this;
        }

        public Builder setOnCancelListener(Runnable action) {
            builder.setOnCancelListener(dialog -> action.run());
            return this;
        }

        /**
         * The dialog ticks a copy, so the given array keeps the initial state.
         */
        public Builder setMultiChoiceItems(String[] items, boolean[] checked, OnChoiceListener listener) {
            builder.setMultiChoiceItems(items, checked.clone(), (dialog, which, isChecked) -> listener.onChoice(which, isChecked));
            return this;
        }

        /**
         * The host is the view shown as the dialog's content.
         */
        public Builder setContentView(ViewHost host) {
            builder.setView((View) host);
            return this;
        }

        /**
         * Shows the form of the converter, which must also be its ItemBinder, bound to data.
         */
        public Builder setInput(StringConverter converter, ItemData data) {
            ItemBinder binder = (ItemBinder) converter;
            View layout = LayoutInflater.from(context).inflate(binder.getLayoutId(), null);
            handle = new ItemBinding.BindingHandle();
            binder.bind(layout, handle, data);
            builder.setView(layout);
            return this;
        }

        public AlertDialogView build() {
            AlertDialog dialog = builder.create();
            ItemBinding.BindingHandle formHandle = handle;
            if (formHandle != null) {
                dialog.setOnShowListener(shown -> formHandle.setBinding(new DialogBinding(dialog)));
            }
            return new AlertDialogView(dialog);
        }
    }
}
