/*
 * Converts a Sample to and from a four-string array: the first two slots are parsed as integers
 * and the last two as floats.
 */
package app.ui;

import com.draveno.wooltasia.common.entity.Sample;

import app.binding.StringConverter;

public abstract class SampleConverter implements StringConverter
{
   @Override
   public String[] toStrings(Object value)
   {
      return sampleToStrings((Sample) value);
   }

   @Override
   public Sample fromStrings(String[] strings)
   {
      try
      {
         // If any slot fails to parse the whole result is null, for example "1.5" in slot 0, a
         // null slot, or fewer than four strings.
         return new Sample(Integer.valueOf(Integer.parseInt(strings[0])),
                           Integer.valueOf(Integer.parseInt(strings[1])),
                           Float.valueOf(Float.parseFloat(strings[2])),
                           Float.valueOf(Float.parseFloat(strings[3])));
      }
      catch (Exception e)
      {
         return null;
      }
   }

   public String[] sampleToStrings(Sample sample)
   {
      // Slots hold sample x, sample y, size x and size y in that order; a null sample or a null
      // value puts null in the matching slot.
      return new String[]{
         (sample == null || sample.getSampleX() == null) ? null : String.valueOf(sample.getSampleX()),
         (sample == null || sample.getSampleY() == null) ? null : String.valueOf(sample.getSampleY()),
         (sample == null || sample.getSizeX() == null) ? null : String.valueOf(sample.getSizeX()),
         (sample == null || sample.getSizeY() == null) ? null : String.valueOf(sample.getSizeY())
      };
   }
}
