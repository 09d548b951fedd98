package mapping;

import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.data.web.json.JsonPalette;

public abstract class PaletteMapper {
   public PaletteMapper() {
   }

   /**
    * Valtanex comes from the caller, not the JSON; colour ids are stored as getColorIds returns
    * them.
    */
   public static Palette toEntity(Valtanex valtanex, JsonPalette palette) {
      Palette entity = new Palette();
      entity.setId(palette.getId());
      entity.setName(palette.getName());
      entity.setColors(palette.getColorIds());
      entity.setDither(palette.getDither());
      entity.setValtanex(valtanex);
      entity.setIsNew(palette.getIsNew());
      entity.setRequiredColorSetId(palette.getRequiredColorSetId());
      return entity;
   }
}
