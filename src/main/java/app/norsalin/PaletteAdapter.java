/*
 * Lists palettes as tappable labels, with at most one selected, and hands each new selection to
 * subclasses through onPaletteSelected. Palettes arrive one at a time through addOrUpdatePalette,
 * which replaces an entry with the same id or appends a new one. The first palette added while
 * nothing is selected becomes selected. On a tap, the highlight moves by redrawing the old row and
 * the new row.
 */
package app.norsalin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ExtendedResourceIds;
import app.resources.PrimaryResourceIds;

import com.draveno.wooltasia.common.entity.Palette;

import java.util.ArrayList;
import java.util.List;

public abstract class PaletteAdapter
    extends RecyclerView.Adapter {

  /**
   * -1 means no selection; any other value is a position in palettes.
   */
  private int selectedIndex = -1;
  private List<Palette> palettes = new ArrayList<>();

  private LayoutInflater inflater;
  private Context context;

  PaletteAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  private void onPaletteClicked(PaletteViewHolder holder, View view) {

    // A tap on the already selected row returns early, so onPaletteSelected does not fire again.
    if(selectedIndex == holder.getAdapterPosition()) {
      return;
    }

    if(selectedIndex > -1) {
      // The old row is redrawn so it loses its highlight.
      notifyItemChanged(selectedIndex);
    }

    selectedIndex = holder.getAdapterPosition();
    notifyItemChanged(selectedIndex);

    // The subclass receives the palette at the newly selected position.
    this.onPaletteSelected(palettes.get(selectedIndex));
  }

  abstract void onPaletteSelected(Palette palette);

  void addOrUpdatePalette(Palette palette) {
    for(int i = 0;i < palettes.size();i++) {
      // Matching is by id with equals, so a replacement keeps its position and only that row
      // redraws.
      if(palettes.get(i).getId().equals(palette.getId())) {
        palettes.set(i, palette);
        notifyItemChanged(i);

        return;
      }
    }

    palettes.add(palette);
    // The palette was just appended, so its row is normally the last one.
    notifyItemInserted(palettes.indexOf(palette));
    // When nothing is selected yet, the selection moves to the first palette and
    // onPaletteSelected fires for it.
    if(selectedIndex == -1) {
      selectedIndex = 0;
      notifyItemChanged(0);
      this.onPaletteSelected(palettes.get(0));
    }
  }

  public void bindPalette(PaletteViewHolder holder, int position) {

    Palette palette = palettes.get(position);
    String name = palette.getName();

    if(position == selectedIndex) {

      holder.itemView.setBackgroundResource(DrawableIds.round_label_selected);
      holder.nameView.setTextColor(ContextCompat.getColor(context, ColorIds.white));

    } else {

      holder.itemView.setBackgroundResource(DrawableIds.round_label);
      holder.nameView.setTextColor(ContextCompat.getColor(context, ColorIds.colorPinDark));
    }

    // A palette with a null name shows the default palette string.
    holder.nameView.setText(name == null ? context.getString(ExtendedResourceIds.default_palette) : name);
    holder.newBadge.setVisibility(palette.getIsNew() ? View.VISIBLE : View.GONE);

    holder.itemView.setOnClickListener(t -> this.onPaletteClicked(holder, t));
  }

  @Override
  public PaletteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PaletteViewHolder(inflater.inflate(PrimaryResourceIds.circle_label, parent, false));
  }

  @Override
  public int getItemCount() {
    return palettes.size();
  }

  public void clearHolder(PaletteViewHolder holder) {
    // Clears the click listener of a recycled view; the next bind sets it again.
    super.onViewRecycled(holder);
    holder.itemView.setOnClickListener(null);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.bindPalette((PaletteViewHolder) holder, position);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    this.clearHolder((PaletteViewHolder) holder);
  }
}
