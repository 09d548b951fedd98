/*
 * Binds a drawer's playback panel to the grid settings. The constructor recolours the panel,
 * attaches a vertical palette list and turns the panel's two seek bars into opacity controls. The
 * upper bar (volumeBar) reads and writes the model's grid opacity, and the lower bar (seekBar)
 * reads and writes its bead opacity, both on a 0–100 scale. refreshAdapter lets callers redraw the
 * palette list after its data changes.
 */
package com.draveno.wooltasia.pixelgrid;

import app.binding.DrawerBinding;
import app.binding.PlaybackPanelBinding;
import app.theme.Tints;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

/**
 * Управляет настройками сетки.
 */
class GridSettingsPresenter
        extends ContextAware {
    /**
     * The panel's views come from drawerBinding.contentBinding, and every later step in the
     * constructor works on this binding.
     */
    private final PlaybackPanelBinding playbackBinding;
    private final PaletteAdapter adapter;

    GridSettingsPresenter(final AppContext appContext, final DrawerBinding drawerBinding) {
        super(appContext);
        this.playbackBinding = drawerBinding.contentBinding;

        Context context = drawerBinding.drawer.getContext();
        // A transparent scrim keeps the content behind an open drawer from being dimmed.
        drawerBinding.drawer.setScrimColor(ContextCompat.getColor(context, android.R.color.transparent));

        playbackBinding.imageView.setBackgroundColor((Integer) appContext.mapColor(5, Integer.class));
        adapter = new PaletteAdapter(appContext);

        int textColor = (Integer) appContext.mapColor(9, Integer.class);
        playbackBinding.subtitleText.setTextColor(textColor);
        playbackBinding.titleText.setTextColor(textColor);

        Tints.tintSeekBar(playbackBinding.volumeBar, textColor);
        Tints.tintSeekBar(playbackBinding.seekBar, textColor);

        playbackBinding.recyclerView.setAdapter(adapter);
        playbackBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,
                false));

        // The model stores opacity as a fraction, which is turned into a truncated percentage:
        // 0.257 gives a progress of 25. The progress is set before the change listener is
        // attached, so this first setProgress is not written back to the model.
        playbackBinding.volumeBar.setProgress((int) (100.F * appContext.getService(GridSettingsModel.class).getGridOpacity()));
        // Asks the parent not to intercept the gesture, so a drag on the bar reaches the bar.
        // Returning false leaves the event for the SeekBar itself to handle.
        playbackBinding.volumeBar.setOnTouchListener((view, event) -> onTopSeekBarTouch(view, event));

        playbackBinding.volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes too, because fromUser is not checked. A progress
                // of 40 stores an opacity of 0.4.
                appContext.getService(GridSettingsModel.class).setGridOpacity(progress / 100.0F);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Mirrors the upper bar, but for bead opacity, with the same truncation and listener
        // order.
        playbackBinding.seekBar.setProgress((int) (100.F * appContext.getService(GridSettingsModel.class).getBeadOpacity()));
        playbackBinding.seekBar.setOnTouchListener((view, event) -> onBottomSeekBarTouch(view, event));

        playbackBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                appContext.getService(GridSettingsModel.class).setBeadOpacity(progress / 100.0F);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private static boolean onTopSeekBarTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    private static boolean onBottomSeekBarTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Rebinds every row, because no changed positions are tracked.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
