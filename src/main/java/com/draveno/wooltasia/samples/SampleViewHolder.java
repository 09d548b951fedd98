/*
 * Binds one sample into an image-and-text item: the subtitle shows the sample's X and Y values,
 * the title its sizes converted to the unit chosen in settings, and taps on the image run a
 * supplied action.
 */
package com.draveno.wooltasia.samples;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.log.Formatter;
import app.binding.ImageTextPairBinding;
import app.rx.TextFormats;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.core.math.metric.Unit;
import com.draveno.wooltasia.settings.PreferenceScreenContract;

import app.action.EndAction;

class SampleViewHolder extends RecyclerView.ViewHolder {

  private final ImageTextPairBinding binding;

  SampleViewHolder(final View itemView) {
    super(itemView);
    binding = ImageTextPairBinding.bind(itemView);
  }

  private static void runClick(final EndAction listener, final View sender) {
    listener.run();
  }

  void setOnClick(final EndAction listener) {
    binding.image.setOnClickListener(view -> runClick(listener, view));
  }

  void bind(final AppContext appContext, final Sample sample) {
    // blockingFirst waits on the calling thread, here the one running onBindViewHolder, until the
    // settings stream emits.
    Unit unit = (Unit) appContext.getService(PreferenceScreenContract.class).getSettings().blockingFirst();
    String unitName = appContext.getService(Formatter.class).formatUnit(unit);

    binding.subtitle.setText(TextFormats.wrapInQuotes(appContext, sample.getSampleX(), sample.getSampleY()));
    binding.title.setText(TextFormats.formatPair(appContext, Unit.convertTo(unit, sample.getSizeX()), Unit.convertTo(unit, sample.getSizeY()), unitName));
  }

  void clearClick() {
    // Recycled views lose their click listener, so a reused holder cannot report the sample it
    // showed before.
    binding.image.setOnClickListener((View.OnClickListener) null);
  }
}
