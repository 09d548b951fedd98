/*
 * Holds one palette label row; its name text and new badge are looked up once, so PaletteAdapter
 * can bind them directly.
 */
package app.norsalin;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

public class PaletteViewHolder extends RecyclerView.ViewHolder {

  TextView nameView;

  TextView newBadge;

  public PaletteViewHolder(View itemView) {
    super(itemView);
    nameView = itemView.findViewById(ViewIds.text_view);
    newBadge = itemView.findViewById(ViewIds.new_badge);
  }
}
