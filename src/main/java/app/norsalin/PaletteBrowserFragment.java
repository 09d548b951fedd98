/*
 * Shows a list of bead configurations above a grid of colors for the chosen one. onStart builds
 * the color grid first, then the list, and subscribes to BeadDataSource for the configurations.
 * onStop disposes both subscriptions. Picking a configuration, reported through
 * PresetAdapter.SelectionListener, looks up the cached palette for the current valtanex and the
 * configuration's palette id, saves it through PaletteRepository, and hands the resulting
 * PaletteHolder to ColorGridAdapter. Starting a color load disposes the previous one, so only the
 * latest selection reaches the grid.
 */
package app.norsalin;

import app.binding.GuidedListBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.beads.BeadConfiguration;
import app.beads.BeadDataSource;
import util.MainThreadScheduler;
import app.log.AppLogger;
import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;
import app.rx.DisposableUtils;

import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.norsalin.NorsalinContract;

import color.PaletteRepository;

import io.reactivex.MaybeSource;

import io.reactivex.disposables.Disposable;

import java.util.List;

import palette.PaletteHolder;

public class PaletteBrowserFragment
    extends NorsalinFragment
    implements PresetAdapter.SelectionListener {

  private GuidedListBinding binding;

  private ColorGridAdapter colorAdapter = null;
  private PresetAdapter paletteAdapter = null;
  /**
   * Both subscriptions are kept so that onStop and a new selection can cancel them.
   */
  private Disposable paletteDisposable;
  private Disposable colorDisposable;

  public static NorsalinFragment newInstance() {
    return new PaletteBrowserFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(PrimaryResourceIds.fragment_palette_browser, container, false);
    binding = GuidedListBinding.bind(view);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    // The grid must exist before the list: a configuration selected from the list ends in
    // setColorSet, which throws while colorAdapter is null.
    setupColorGrid();
    loadPalettes();
  }

  @Override
  public void onStop() {
    super.onStop();

    // Once disposed, no callback touches the binding after stop. The next onStart builds new
    // adapters and subscribes again.
    DisposableUtils.disposeAll(paletteDisposable, colorDisposable);
  }

  private void loadPalettes() {
    if(getContext() == null) {
      throw new RuntimeException("fragment not initialized correctly!");
    }

    // A new adapter on each start means any earlier selection is not kept.
    paletteAdapter = new PresetAdapter(appContext);
    paletteAdapter.setSelectionListener(this);
    binding.recyclerView.setAdapter(paletteAdapter);

    LinearLayoutManager lm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    binding.recyclerView.setLayoutManager(lm);
    binding.recyclerView.setHasFixedSize(true);

    // Configurations arrive on the main thread; the list is hidden behind the progress bar from
    // subscribe until the stream succeeds or fails.
    paletteDisposable = appContext.<BeadDataSource>getService(BeadDataSource.class)
        .getBeadConfigurations()
        .observeOn(MainThreadScheduler.get())
        .doOnSubscribe(subscription -> showLoading(null))
        .doAfterTerminate(this::hideLoading)
        .subscribe(
            palettes -> setPalettes((List<BeadConfiguration>) palettes),
            error -> AppLogger.logThrowable((Throwable) error)
        );
  }

  private void setupColorGrid() {
    if(getContext() == null) {
      throw new RuntimeException("fragment not initialized correctly!");
    }

    colorAdapter = new ColorGridAdapter(getContext());
    // The listener is set before any palette arrives, so the first setPalette already reports a
    // count.
    colorAdapter.setCountListener(this::showColorCount);

    DefaultItemAnimator animator = new DefaultItemAnimator();
    // With change animations off, toggling a color redraws the cell in place instead of
    // cross-fading it.
    animator.setSupportsChangeAnimations(false);

    // Column width in dip for the auto-fit color grid.
    binding.contentLayout.autoFitRecyclerView.setColumnWidthDip(36);
    binding.contentLayout.autoFitRecyclerView.setItemAnimator(animator);
    binding.contentLayout.autoFitRecyclerView.setAdapter(colorAdapter);
    binding.contentLayout.autoFitRecyclerView.setHasFixedSize(true);
  }

  private void showLoading(Disposable disposable) {
    binding.recyclerView.setVisibility(View.INVISIBLE);
    binding.progressBar.setVisibility(View.VISIBLE);

    TransitionManager.beginDelayedTransition(binding.getRoot());
  }

  private void hideLoading() {
    binding.recyclerView.setVisibility(View.VISIBLE);
    binding.progressBar.setVisibility(View.GONE);

    TransitionManager.beginDelayedTransition(binding.getRoot());
  }

  private void setPalettes(List<BeadConfiguration> palettes) {
    paletteAdapter.setItems(palettes);
  }

  private void showColorCount(Integer selected, Integer count) {
    // String 168 is formatted with the selected count and the maximum.
    binding.contentLayout.textView.setText(appContext.getString(168, selected, count));
  }

  private MaybeSource<PaletteHolder> loadColorsFor(Palette palette) {
    return appContext.<PaletteRepository>getService(PaletteRepository.class)
        .savePalette(palette, true);
  }

  /**
   * Runs when the color load subscribes: the grid is hidden and the guideline and message 167 are
   * shown. The message stays until setColorSet makes the count listener overwrite textView.
   */
  private void showColorsError(Disposable d) {
    binding.contentLayout.autoFitRecyclerView.setVisibility(View.INVISIBLE);
    binding.contentLayout.guideline.setVisibility(View.VISIBLE);
    binding.contentLayout.textView.setText(appContext.getString(167));
    binding.contentLayout.textView.setVisibility(View.VISIBLE);

    TransitionManager.beginDelayedTransition(binding.getRoot());
  }

  private void showColors() {
    binding.contentLayout.autoFitRecyclerView.setVisibility(View.VISIBLE);
    binding.contentLayout.guideline.setVisibility(View.GONE);

    TransitionSet set = new AutoTransition();
    set.excludeTarget(ViewIds.transition_excluded_view, true);
    set.excludeTarget(ViewIds.transition_excluded_container, true);
    TransitionManager.beginDelayedTransition(binding.getRoot(), set);

    activity.showError("norsalin_colors_loaded", true);
  }

  private void setColorSet(PaletteHolder palette) {
    if(colorAdapter == null) {
      throw new RuntimeException("gridAdapter was null at this point, this must not happen");
    }

    colorAdapter.setPalette(palette);
  }

  /**
   * The success consumer does nothing, because the doOnSuccess steps have already applied the
   * result.
   */
  private static void ignore(PaletteHolder palette) {}

  private void loadPaletteColors(String paletteId) {
    Valtanex valtanex = appContext
        .<NorsalinContract>getService(NorsalinContract.class)
        .getValtanex();

    // The previous load is cancelled so a slow earlier load cannot overwrite the grid for a newer
    // selection.
    DisposableUtils.dispose(colorDisposable);

    // Chain: cached palette, then saved through loadColorsFor, then handled on the main thread.
    // Failures are only logged and leave the grid hidden.
    colorDisposable = appContext.<PaletteRepository>getService(PaletteRepository.class)
        .getCachedPalette(valtanex, paletteId)
        .flatMap(this::loadColorsFor)
        .observeOn(MainThreadScheduler.get())
        .doOnSubscribe(this::showColorsError)
        .doOnSuccess(this::setColorSet)
        .doOnSuccess(loaded -> showColors())
        .subscribe(PaletteBrowserFragment::ignore, AppLogger::logThrowable);
  }

  /**
   * Starts loading the colors before storing the configuration in NorsalinContract.
   */
  @Override
  public void onItemSelected(BeadConfiguration configuration) {
    loadPaletteColors(configuration.getPaletteId());
    appContext.<NorsalinContract>getService(NorsalinContract.class)
        .setBeadConfiguration(configuration);
  }
}
