/*
 * Binds a layout of two number fields to the first two string slots of an ItemData and copies
 * every edit back into its slot. IntPairConverter, the superclass, parses those two strings into a
 * RunLength and formats one back.
 */
package app.ui;

import android.text.InputType;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

import app.binding.ItemBinder;
import app.binding.ItemBinding;
import app.binding.ItemData;

import app.text.TextWatcher2;

public class TwoNumberInputField extends IntPairConverter implements ItemBinder
{
   @Override
   public int getLayoutId()
   {
      return PrimaryResourceIds.twoNumberLayout;
   }

   @Override
   public void bind(View layout, ItemBinding.BindingHandle handle, ItemData data)
   {
      TextInputEditText editOne = layout.findViewById(ViewIds.numberOneEdit);
      editOne.setInputType(InputType.TYPE_CLASS_NUMBER);
      // The text is set before the listener is added, so loading the stored value does not write
      // back into data.values.
      editOne.setText(data.values[0]);
      editOne.addTextChangedListener(new TextWatcher2()
      {
         @Override
         public void onTextChanged(String newText)
         {
            // The shared array keeps the latest text, which is what fromStrings parses later.
            data.values[0] = newText;
         }
      });

      TextInputEditText editTwo = layout.findViewById(ViewIds.numberTwoEdit);
      // The decimal flag is combined with the number class, so this field's keyboard also offers a
      // decimal point.
      editTwo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      editTwo.setText(data.values[1]);
      editTwo.addTextChangedListener(new TextWatcher2()
      {
         @Override
         public void onTextChanged(String newText)
         {
            // Slot 1 becomes the RunLength's second value when converted.
            data.values[1] = newText;
         }
      });
   }
}
