/*
 * Converts web JSON colour records into Color2 entities. Each entity is stamped with the set id
 * the caller passes, because it is not read from the JSON record.
 */
package mapping;

import com.draveno.wooltasia.data.web.json.JsonColor;
import com.draveno.wooltasia.common.entity.Color2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ColorMapper {
   public static Color2 toColorEntity(JsonColor source, String setId) {
      Color2 color = new Color2();
      color.setSetId(setId);
      color.setName(source.getColorName());
      color.setColorId(source.getColorId());
      color.setColorHex(source.getColorHex());
      color.setAvailable(source.getAvailable());
      color.setListed(source.getListed());
      return color;
   }

   /**
    * Produces one entity per element, in source order, and an empty list gives an empty list.
    * Elements must be JsonColor, or the cast throws ClassCastException.
    */
   public static List toColorEntities(List source, String setId) {
      List result = new ArrayList();
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         JsonColor color = (JsonColor)iterator.next();
         result.add(toColorEntity(color, setId));
      }

      return result;
   }

}
