package app.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.DialogBinding;
import app.binding.ItemBinder;
import app.binding.ItemBinding;
import app.binding.ItemData;
import app.binding.StringConverter;
import app.input.InputIds;
import app.resources.PrimaryResourceIds;
import app.text.TextWatcher2;

/**
 * Free text form for String values (a report, a name): the field starts with the given text, and
 * the positive button stays disabled while the text is blank, so no empty text is confirmed.
 */
public class TextInputField implements StringConverter, ItemBinder
{
   @Override
   public String[] toStrings(Object value)
   {
      return new String[]{value == null ? "" : String.valueOf(value)};
   }

   @Override
   public String fromStrings(String[] strings)
   {
      return strings[0];
   }

   @Override
   public int getLayoutId()
   {
      return PrimaryResourceIds.singleInputLayout;
   }

   private static void updateConfirmEnabled(ItemBinding binding, String text)
   {
      AlertDialog dialog = ((DialogBinding) binding).getDialog();
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(text != null && !text.trim().isEmpty());
   }

   @Override
   public void bind(View layout, ItemBinding.BindingHandle handle, ItemData data)
   {
      TextInputLayout inputLayout = layout.findViewById(InputIds.inputLayout);
      TextInputEditText edit = layout.findViewById(InputIds.inputEdit);
      inputLayout.setHint(data.getLabel());
      edit.setText(data.values[0]);

      handle.onEvent(binding -> updateConfirmEnabled(binding, data.values[0]));

      edit.addTextChangedListener(new TextWatcher2()
      {
         @Override
         public void onTextChanged(String newText)
         {
            data.values[0] = newText;
            // Text typed before the dialog is shown is checked when it shows.
            if (handle.getBinding() != null)
            {
               updateConfirmEnabled(handle.getBinding(), newText);
            }
         }
      });
   }
}
