/*
 * Binds a section title in the color grid, whose text comes from AppContext.getString with the
 * numeric id ColorGridAdapter passes for each title.
 */
package app.norsalin;

import android.view.View;

import app.binding.TextOnlyBinding2;

import com.draveno.wooltasia.common.context.AppContext;

public class TitleViewHolder
    extends ViewHolderBase {

  private final TextOnlyBinding2 binding;

  public TitleViewHolder(View view) {
    super(view);

    this.binding = TextOnlyBinding2.bind((view));
  }

  void bindTitle(AppContext appContext, int titleRes) {
    binding.labelText.setText(appContext.getString(titleRes));
  }
}
