/*
 * Shows one numeric field whose hint is the expected text taken from the item's first value slot,
 * and enables the dialog's positive button only while the typed text equals that hint. bind moves
 * the slot's value into the hint field and clears the slot, which from then on holds the typed
 * text. The button is checked again on each keystroke and on every binding event from the handle.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.input.InputIds;
import app.resources.PrimaryResourceIds;

import app.binding.DialogBinding;
import app.binding.ItemBinder;
import app.binding.ItemBinding;
import app.binding.ItemData;

import app.text.TextWatcher2;

public class SingleTextInputField extends SingleStringConverter implements ItemBinder
{
   /**
    * Expected input, copied from data.values[0] in bind; the listeners compare typed text against
    * it.
    */
   private String hint;

   @Override
   public int getLayoutId()
   {
      return PrimaryResourceIds.singleInputLayout;
   }

   private void validateOnEvent(ItemData data, ItemBinding binding)
   {
      DialogBinding dBinding = (DialogBinding) binding;
      AlertDialog dialog = dBinding.getDialog();
      // Binding events re-check the button from the stored text; right after bind that text is
      // null, and hint.equals(null) is false, so the button starts disabled.
      updateConfirmEnabled(dialog, data.values[0]);
   }

   private void updateConfirmEnabled(AlertDialog dialog, String text)
   {
      // confirm only enabled if text matches hint!
      ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hint.equals(text));
   }

   @Override
   public void bind(View layout, ItemBinding.BindingHandle handle, ItemData data)
   {
      hint = data.values[0];
      // Clears the slot so the expected text is not read back as the user's answer; it stays null
      // until the first keystroke.
      data.values[0] = null;

      TextInputLayout inputLayout = layout.findViewById(InputIds.inputLayout);
      TextInputEditText edit = layout.findViewById(InputIds.inputEdit);
      inputLayout.setHint(hint);

      edit.setInputType(InputType.TYPE_CLASS_NUMBER);

      handle.onEvent(binding -> validateOnEvent(data, binding));

      edit.addTextChangedListener(new TextWatcher2()
      {
         @Override
         public void onTextChanged(String newText)
         {
            DialogBinding dBinding = (DialogBinding) handle.getBinding();
            // Until the handle has a dialog binding, the keystroke is not stored in data.values at
            // all.
            if (dBinding == null) return;
            AlertDialog dialog = dBinding.getDialog();
            data.values[0] = newText;
            updateConfirmEnabled(dialog, newText);
         }
      });
   }
}
