/*
 * Builds a ColorSet entity from a JSON colour set, copying only its set id and name.
 */
package mapping;

import com.draveno.wooltasia.common.entity.ColorSet;
import com.draveno.wooltasia.data.web.json.JsonColorSet;

public abstract class ColorSetMapper {
   public static ColorSet toEntity(JsonColorSet source) {
      ColorSet set = new ColorSet();
      set.setSetId(source.getSetId());
      set.setName(source.getName());
      return set;
   }
}
