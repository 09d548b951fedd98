/*
 * Feeds a RecyclerView grid with one palette's colors, laid out as a full-width title row, the
 * primary colors, a second full-width title row, then the extra colors. getItemViewType works out
 * each row's kind from its position and the palette's primary count, and view creation, binding,
 * index mapping and span sizes all switch on that kind. A tap toggles the color in the shared
 * PaletteHolder, reports the new count, redraws the cell and pushes events to the
 * ImageFilterController and PaletteRepository streams. A long press vibrates and pushes the color
 * to the repository only. setPalette must run before any position-based call, since those throw
 * while no palette is set.
 */
package app.norsalin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ColorLimits;
import events.PaletteChangedEvent;
import app.log.AppLogger;
import app.resources.PrimaryResourceIds;

import com.draveno.wooltasia.android.SpanSizeProvider;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.logic.bitmap.ImageFilterController;
import com.draveno.wooltasia.logic.entity.ViewColor;
import com.draveno.wooltasia.norsalin.NorsalinContract;

import color.PaletteRepository;

import java.util.Locale;

import palette.PaletteHolder;

/**
 * Row kinds used throughout: 0 is the first title, 1 the second title, 2 a primary color and 3 an
 * extra color.
 */
public class ColorGridAdapter extends RecyclerView.Adapter implements SpanSizeProvider {

  /**
   * Stays null until setPalette; meanwhile getItemCount reports 0, so the RecyclerView never asks
   * for types or binds.
   */
  private PaletteHolder palette = null;
  private ColorCountListener countListener;
  private final LayoutInflater inflater;
  private final AppContext services;
  private final Project project;

  /**
   * Set only between attach and detach, so the span lookup can read the grid's span count.
   */
  private RecyclerView recyclerView;

  ColorGridAdapter(Context context) {
    super();

    this.inflater = LayoutInflater.from(context);
    // Services and the project are fetched once here and reused on every bind and click.
    this.services = WooltasiaContextHolder.getInstance().getCore();
    this.project = services.<NorsalinContract>getService(NorsalinContract.class)
        .getProject();
  }

  /**
   * Maps an adapter position to a color index. With 3 primary and 2 extra colors: positions 1 to
   * 3 map to 0 to 2, and positions 5 and 6 map to 3 and 4.
   */
  private int toColorIndex(int position) {
    if(palette == null) {
      throw new RuntimeException("inconsistency in paletteHolder initialization detected");
    }

    switch(getItemViewType(position)) {

      // Only title 0 yields -1; a position of type 1 reaches the default branch and throws, so
      // callers use this on title 0 or on color rows only.
      case 0:

        return -1;

      case 2:

        // Primary rows sit after one title row.
        return position - 1;

      case 3:

        // Extra rows sit after both title rows; with 3 primaries, position 6 gives 4.
        return position - (1 + 1);

      default:

        throw new RuntimeException(String.format(Locale.ENGLISH, "unknown itemViewType <%d>", getItemViewType(position)));
    }
  }

  private void onColorClicked(ColorViewHolder holder, ViewColor color, View view) {
    // The position is read at click time, not at bind time. A holder with no position gives -1:
    // getItemViewType reports type 2, toColorIndex gives -2, and the guard below returns.
    int adapterIndex = holder.getAdapterPosition();

    // Taps on title rows are ignored here.
    if(toColorIndex(adapterIndex) < 0) {
      return;
    }

    boolean isSelected = palette.isSelected(color.getColorId());

    // Everything that follows is gated on setSelected returning true; when it returns false,
    // nothing is notified or redrawn.
    if(palette.setSelected(color.getColorId(), !isSelected)) {
      if(countListener != null) {
        countListener.onCountChanged(palette.getSelectedCount(), ColorLimits.maxColors(services));
      }

      // Only the tapped cell is redrawn, so its checkmark follows the new selection state.
      notifyItemChanged(adapterIndex);

      // The filter controller gets a fresh event wrapping the same holder, not a copy of the
      // selection.
      services.<ImageFilterController>getService(ImageFilterController.class)
          .getChanges()
          .onNext(new PaletteChangedEvent(palette));

      services.<PaletteRepository>getService(PaletteRepository.class)
          .paletteUpdates()
          .onNext(color);
    }
  }

  private boolean onColorLongClicked(ViewColor color, View view) {

    // VIBRATE is checked at runtime; without it the press is still logged and the color still
    // emitted.
    boolean canVibrate = ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;

    if(canVibrate) {

      Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);

      if(vibrator != null) {

        // API 26 and above use a one-shot VibrationEffect of 50 ms with amplitude 2; older
        // versions call vibrate with the same duration.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          vibrator.vibrate(VibrationEffect.createOneShot(50, 2));
        } else {
          vibrator.vibrate(50);
        }
      }
    }

    AppLogger.logFor(this, "color hover <%s>", color.getColorName());

    services.<PaletteRepository>getService(PaletteRepository.class)
        .paletteUpdates()
        .onNext(color);

    // Returning true consumes the long press, so the click listener does not also fire and toggle
    // the color.
    return true;
  }

  @Override
  public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
    return new GridLayoutManager.SpanSizeLookup() {

      @Override
      public int getSpanSize(int position) {

        // Before attachment, or without a layout manager, every row takes one span.
        if(recyclerView == null) {
          return 1;
        }

        // The cast expects a GridLayoutManager; any other manager makes this throw
        // ClassCastException.
        GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
        if(glm == null) {
          return 1;
        }

        switch(getItemViewType(position)) {

          case 0:
          case 1:

            // Title rows take every span, so each sits alone on its own line above its colors.
            return glm.getSpanCount();

          case 2:
          case 3:
          default:

            return 1;
        }
      }
    };
  }

  @Override
  public int getItemCount() {
    // Two extra positions hold the titles; 3 primaries plus 2 extras give 7 positions, 0 to 6.
    return palette == null ? 0 : palette.getPrimaryCount() + palette.getExtraCount() + (1 + 1);
  }

  @Override
  public int getItemViewType(int position) {
    if(palette == null) {
      throw new RuntimeException("inconsistency in paletteHolder initialization detected");
    }

    if(position == 0) {
      return 0;
    }

    // With 3 primary colors, position 4 is the second title; positions 1 to 3 are type 2.
    if(position == palette.getPrimaryCount() + 1) {
      return 1;
    }

    // Nothing checks an upper bound, so any position past the second title reports type 3.
    if(position <= palette.getPrimaryCount()) {
      return 2;
    } else {
      return 3;
    }
  }

  public void bindHolder(ViewHolderBase holder, final int position) {
    if(palette == null) {
      throw new RuntimeException("inconsistency in paletteHolder initialization detected");
    }

    switch(getItemViewType(position)) {
      case 0:

        ((TitleViewHolder) holder).bindTitle(services, 182);
        break;

      case 1:

        ((TitleViewHolder) holder).bindTitle(services, 183);
        break;

      case 2:
      case 3:

        ColorViewHolder colorHolder = (ColorViewHolder) holder;
        // The position is mapped to a color index and then to a ViewColor; the holder looks the
        // color up again by its id.
        ViewColor color = palette.getColorByIndex(toColorIndex(position));

        colorHolder.bind(services, project, palette, color.getColorId());

        // Listeners are reset on every bind and capture this row's color; the click handler
        // re-reads the holder's current position.
        colorHolder.itemView.setOnClickListener(t -> this.onColorClicked(colorHolder, color, t));
        colorHolder.itemView.setOnLongClickListener(t -> this.onColorLongClicked(color, t));

        break;
    }
  }

  @Override
  public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
    switch(viewType) {

      case 0:
      case 1:

        // Both title kinds share one layout; only the text set at bind differs.
        return new TitleViewHolder(inflater.inflate(PrimaryResourceIds.colorTitle, parent, false));

      case 2:
      case 3:

        return new ColorViewHolder(inflater.inflate(PrimaryResourceIds.color_circle, parent, false));

      default:

        throw new RuntimeException(String.format(Locale.ENGLISH, "viewType <%d> not implemented!", viewType));
    }
  }

  void setPalette(PaletteHolder holder) {
    // Before the grid refreshes, the count listener and the filter controller both hear about the
    // new palette. A listener set after this call misses the initial count.
    palette = holder;

    if(countListener != null) {
      countListener.onCountChanged(holder.getSelectedCount(), ColorLimits.maxColors(services));
    }

    services.<ImageFilterController>getService(ImageFilterController.class)
        .getChanges()
        .onNext(new PaletteChangedEvent(holder));

    // A full refresh is needed because the item count and the title position depend on the
    // palette.
    notifyDataSetChanged();
  }

  public void setCountListener(ColorCountListener listener) {
    this.countListener = listener;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((ViewHolderBase) holder, position);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    this.recyclerView = null;
  }

  /**
   * Receives the selected count and the maximum from ColorLimits, after every successful toggle
   * and on each setPalette.
   */
  interface ColorCountListener {
    void onCountChanged(Integer selected, Integer count);
  }

}
