/*
 * onStart wires the color grid, then the palette list, then the tutorial step. Palettes stream in
 * from PaletteRepository one by one; the first to arrive becomes selected, which triggers
 * loadColors. loadColors saves the palette through PaletteRepository and passes the resulting
 * PaletteHolder to ColorGridAdapter, whose count listener writes the selection count into
 * textView. onStop disposes both subscriptions. The screen-lifecycle methods delegate to the view
 * and screen adapter factories.
 */
package app.norsalin;

import app.binding.AutoFitListBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.MainThreadScheduler;
import app.log.AppLogger;
import app.resources.PrimaryResourceIds;
import app.rx.DisposableUtils;
import app.screen.LifecycleScreenView;
import app.screen.ScreenAdapter;
import app.screen.ScreenAdapterFactory;
import app.screen.ScreenLifecycle;
import app.screen.ViewAdapterFactory;

import com.draveno.wooltasia.android.ShowcaseHelper;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.Version;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.norsalin.NorsalinActivity;
import com.draveno.wooltasia.norsalin.NorsalinContract;
import com.draveno.wooltasia.tutorial.TutorialService;

import color.PaletteRepository;

import io.reactivex.disposables.Disposable;

import indicator.RectIndicator;

import palette.PaletteHolder;

/**
 * Palette picker for the PIXEL version: a list of valtanex palettes on top of a grid of the
 * chosen palette's colors.
 */
public class PaletteSelectFragment
    extends NorsalinFragment
    implements LifecycleScreenView {

  private AutoFitListBinding binding;

  private ColorGridAdapter colorAdapter = null;
  private PaletteAdapter paletteAdapter = null;
  /**
   * Both subscriptions are kept so that onStop and a new selection can cancel them.
   */
  private Disposable paletteDisposable;
  private Disposable colorDisposable;

  public static NorsalinFragment newInstance() {
    return new PaletteSelectFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View result = inflater.inflate(PrimaryResourceIds.palette_fragment, container, false);
    binding = AutoFitListBinding.bind(result);

    return result;
  }

  @Override
  public void onStart() {
    super.onStart();

    // The grid comes first: onPaletteSelected skips loading while colorAdapter is null, so the
    // first palette would otherwise load no colors.
    setupColorGrid();
    setupPalettes();
    showTutorial();
  }

  @Override
  public void onStop() {
    super.onStop();

    DisposableUtils.disposeAll(paletteDisposable, colorDisposable);
  }

  private void setupColorGrid() {
    if(getContext() == null) {
      throw new RuntimeException("fragment not initialized correctly!");
    }

    // palette selection is only available in the PIXEL version
    if(appContext.getVersion() != Version.PIXEL) {
      // Other versions fail with AssertionError before any adapter is created.
      throw new AssertionError();
    }

    colorAdapter = new ColorGridAdapter(getContext());
    colorAdapter.setCountListener(this::showColorCount);

    DefaultItemAnimator animator = new DefaultItemAnimator();
    animator.setSupportsChangeAnimations(false);

    // Column width in dip for the auto-fit color grid.
    binding.autoFitRecyclerView.setColumnWidthDip(40);
    binding.autoFitRecyclerView.setItemAnimator(animator);
    binding.autoFitRecyclerView.setAdapter(colorAdapter);
    binding.autoFitRecyclerView.setHasFixedSize(true);
  }

  private void setupPalettes() {
    if(getContext() == null) {
      throw new RuntimeException("fragment not initialized correctly!");
    }

    // An anonymous subclass routes each palette selection into loadColors.
    paletteAdapter = new PaletteAdapter(getContext()) {
      @Override
      void onPaletteSelected(Palette palette) {
        if(PaletteSelectFragment.this.colorAdapter == null) {
          return;
        }

        PaletteSelectFragment.this.loadColors(palette);
      }
    };

    Valtanex valtanex = appContext
        .<NorsalinContract>getService(NorsalinContract.class)
        .getValtanex();

    binding.cloningRecyclerView.setAdapter(paletteAdapter);

    LinearLayoutManager lm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    binding.cloningRecyclerView.setLayoutManager(lm);
    binding.cloningRecyclerView.setHasFixedSize(true);

    // The list stays hidden behind the second progress bar until the palette stream ends.
    binding.cloningRecyclerView.setVisibility(View.INVISIBLE);
    binding.secondProgressBar.setVisibility(View.VISIBLE);

    // Each emitted palette is added or updated on its own; doOnTerminate reveals the list after
    // completion or an error.
    paletteDisposable = appContext.<PaletteRepository>getService(PaletteRepository.class)
        .getValtanexPalettes(valtanex)
        .observeOn(MainThreadScheduler.get())
        .doOnTerminate(this::showPalettes)
        .subscribe(this::onPaletteLoaded, AppLogger::logThrowable);
  }

  private void showColorCount(Integer selected, Integer count) {
    binding.textView.setText(appContext.getString(168, selected, count));
  }

  private void onPaletteLoaded(Palette palette) {
    // Palettes arriving before setupPalettes has assigned the adapter are dropped.
    if(paletteAdapter == null) {
      return;
    }

    paletteAdapter.addOrUpdatePalette(palette);
  }

  private void showPalettes() {
    binding.cloningRecyclerView.setVisibility(View.VISIBLE);
    binding.secondProgressBar.setVisibility(View.GONE);
  }

  private void showColors() {
    binding.autoFitRecyclerView.setVisibility(View.VISIBLE);
    binding.progressBar.setVisibility(View.GONE);

    activity.showError("norsalin_colors_loaded", true);
  }

  private void setColorSet(PaletteHolder palette) {
    if(colorAdapter == null) {
      throw new RuntimeException("gridAdapter was null at this point, this must not happen");
    }

    colorAdapter.setPalette(palette);
  }

  private static void ignore(PaletteHolder palette) {}

  public void loadColors(Palette palette) {
    // The previous load is cancelled so a slow earlier load cannot overwrite the grid for a newer
    // selection.
    DisposableUtils.dispose(colorDisposable);

    // The grid is hidden and message 167 is shown until setColorSet makes the count listener
    // overwrite textView.
    binding.autoFitRecyclerView.setVisibility(View.INVISIBLE);
    binding.progressBar.setVisibility(View.VISIBLE);
    binding.textView.setText(appContext.getString(167));
    binding.textView.setVisibility(View.VISIBLE);

    // The saved palette is handled on the main thread: first it goes into the adapter, then the
    // grid is shown. Failures are only logged and leave the progress bar up.
    colorDisposable = this.appContext.<PaletteRepository>getService(PaletteRepository.class)
        .savePalette(palette, true)
        .observeOn(MainThreadScheduler.get())
        .doOnSuccess(this::setColorSet)
        .doOnSuccess(loaded -> showColors())
        .subscribe(PaletteSelectFragment::ignore, AppLogger::logThrowable);
  }

  private void showTutorial() {
    // Returns quietly when the fragment has no activity.
    NorsalinActivity activity = (NorsalinActivity) getActivity();
    if(activity == null) {
      return;
    }

    // The indicator takes the grid's width and height once the grid has been laid out.
    binding.autoFitRecyclerView.post(() -> {
      // When the tutorial step ends, its callback calls showFinishTutorial on the activity.
      ShowcaseHelper.showStepWithCallback(activity, appContext, TutorialService.TutorialStep.SETUP_COLORS, binding.autoFitRecyclerView, () -> {
        activity.showFinishTutorial();
      })
      .setIndicator(new RectIndicator(binding.autoFitRecyclerView.getWidth(), binding.autoFitRecyclerView.getHeight()))
      .show();
    });
  }

  @Override
  public ScreenLifecycle createViewAdapter(AppContext appContext) {
    return ViewAdapterFactory.createViewAdapter(this, appContext);
  }

  @Override
  public void attachView() {
  }

  @Override
  public void onDestroy() {
    // The view adapter is released before the base fragment is destroyed.
    ViewAdapterFactory.releaseViewAdapter(this);
    super.onDestroy();
  }

  @Override
  public ScreenAdapter createAdapter(AppContext appContext) {
    return ScreenAdapterFactory.createScreenAdapter(this, appContext);
  }

  @Override
  public void showLoading() {
    ScreenAdapterFactory.releaseScreenAdapter(this);
  }

  @Override
  public void hideLoading() {
    // Shows the palette list, as when the palette stream ends.
    showPalettes();
  }

  @Override
  public void showError(String errorMessage, boolean infoTag) {
    // Errors are forwarded to the host activity.
    activity.showError(errorMessage, infoTag);
  }
}
