/*
 * Binds a layout of four numeric text fields to the four string slots of an ItemData and copies
 * every edit straight back into its slot. SampleConverter, the superclass, turns those four
 * strings into a Sample and back, so the fields and the converter share the same array and the
 * same slot indexes.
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

public class FourFieldInput extends SampleConverter implements ItemBinder
{
   @Override
   public int getLayoutId()
   {
      // bind looks up its four field ids inside this layout.
      return PrimaryResourceIds.fourFieldLayout;
   }

   @Override
   public void bind(View layout, ItemBinding.BindingHandle handle, ItemData data)
   {
      // Slot order must match SampleConverter: toStrings fills slots 0 to 3 from sample x, sample
      // y, size x and size y, and fromStrings reads the same indexes.
      TextInputEditText editOne = layout.findViewById(ViewIds.fieldOneEdit);
      editOne.setInputType(InputType.TYPE_CLASS_NUMBER);
      // The text is set before the listener is added, so loading the stored value does not write
      // back into data.values.
      editOne.setText(data.values[0]);
      editOne.addTextChangedListener(new TextWatcher2()
      {
         @Override
         public void onTextChanged(String newText)
         {
            // Each keystroke replaces the slot in the shared array, so a later fromStrings call
            // sees the current text with no separate save step.
            data.values[0] = newText;
         }
      });

      TextInputEditText editTwo = layout.findViewById(ViewIds.fieldTwoEdit);
      editTwo.setInputType(InputType.TYPE_CLASS_NUMBER);
      editTwo.setText(data.values[1]);
      editTwo.addTextChangedListener(new TextWatcher2()
      {
         @Override
         public void onTextChanged(String newText)
         {
            data.values[1] = newText;
         }
      });

      TextInputEditText editThree = layout.findViewById(ViewIds.fieldThreeEdit);
      editThree.setInputType(InputType.TYPE_CLASS_NUMBER);
      editThree.setText(data.values[2]);
      editThree.addTextChangedListener(new TextWatcher2()
      {
         @Override
         public void onTextChanged(String newText)
         {
            data.values[2] = newText;
         }
      });

      TextInputEditText editFour = layout.findViewById(ViewIds.fieldFourEdit);
      editFour.setInputType(InputType.TYPE_CLASS_NUMBER);
      editFour.setText(data.values[3]);
      editFour.addTextChangedListener(new TextWatcher2()
      {
         @Override
         public void onTextChanged(String newText)
         {
            data.values[3] = newText;
         }
      });
   }
}
