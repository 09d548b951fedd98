/*
 * Draws one color cell: it fills the circle with the palette color and shows a checkmark when that
 * color is selected, tinted for contrast against the color.
 */
package app.norsalin;

import android.view.View;

import app.binding.CircleItemBinding;
import app.resources.ColorIds;
import app.theme.Tints;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.logic.entity.ViewColor;

import palette.PaletteHolder;

class ColorViewHolder
    extends ViewHolderBase {

  private final CircleItemBinding binding;

  ColorViewHolder(View view) {
    super(view);

    this.binding = CircleItemBinding.bind(view);
  }

  void bind(
      AppContext appContext,
      Project project,
      PaletteHolder palette,
      String colorId) {

    // The color is looked up by id in the palette passed on this bind, not taken from the
    // adapter's ViewColor.
    ViewColor viewColor = palette.getColorById(colorId);
    int colorInt = viewColor.getColorInt();
    binding.circleView.setCircleColor(colorInt);

    boolean isVisible = palette.isSelected(colorId);

    binding.imageView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);

    // Only FUSE_BEADS projects show the color id as a label; for other values titleView is left as
    // it was.
    switch(project.getValtanex()) {
      case FUSE_BEADS:

        binding.titleView.setVisibility(View.VISIBLE);
        binding.titleView.setText(viewColor.getColorId());

        break;
    }

    // palette.isDarkColor picks the checkmark tint.
    Tints.setImageTint(binding.imageView, palette.isDarkColor(colorId) ? ColorIds.checkmark_on_dark : ColorIds.checkmark_on_light);
  }
}
