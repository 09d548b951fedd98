/*
 * Converts a RunLength to and from a two-string array holding its first and second integers.
 */
package app.ui;

import app.binding.StringConverter;

import app.log.RunLength;

public abstract class IntPairConverter implements StringConverter
{
   @Override
   public String[] toStrings(Object value)
   {
      return pointToStrings((RunLength) value);
   }

   @Override
   public RunLength fromStrings(String[] strings)
   {
      try
      {
         // Any parse failure returns null instead of throwing, for example "2.5", an empty string,
         // a null slot or an array shorter than two.
         return new RunLength(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
      }
      catch (Exception e)
      {
         return null;
      }
   }

   public String[] pointToStrings(RunLength pair)
   {
      // A null pair or a null component puts null in that slot, not the text "null".
      return new String[]{
         (pair == null || pair.getFirst() == null) ? null : String.valueOf(pair.getFirst()),
         (pair == null || pair.getSecond() == null) ? null : String.valueOf(pair.getSecond())
      };
   }
}
