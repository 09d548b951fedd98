/*
 * Converts a TextHolder to and from a one-element string array.
 */
package app.ui;

import app.binding.StringConverter;

import app.screen.TextHolder;

public abstract class SingleStringConverter implements StringConverter
{
   @Override
   public String[] toStrings(Object value)
   {
      return stringsOf((TextHolder) value);
   }

   @Override
   public TextHolder fromStrings(String[] strings)
   {
      try
      {
         // An empty array throws inside the try and yields null; a null first element is passed to
         // TextHolder unchanged.
         return new TextHolder(strings[0]);
      }
      catch (Exception e)
      {
         return null;
      }
   }

   public String[] stringsOf(TextHolder holder)
   {
      // Unlike the other converters, a null holder is rejected with a RuntimeException naming the
      // concrete subclass.
      if (holder == null)
      {
         throw new RuntimeException(
            String.format("<%s> cannot be used with null values", getClass().getSimpleName()));
      }

      return new String[]{
         String.valueOf(holder.getText())};
   }
}
