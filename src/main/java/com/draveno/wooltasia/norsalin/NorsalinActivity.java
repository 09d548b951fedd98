/*
 * Hosts the screen that sets up a project from one image: a pager of NorsalinPage tabs, a scale
 * seek bar, rotation and zoom lock buttons, and a next action that checks the project and saves
 * it. The image Uri comes from the launching intent, or from the saved state after recreation, and
 * NorsalinContract supplies the project, its issues, scale updates and image size.
 * NorsalinFragment creates the GdxNorsalin and hands it in through setNorsalin, and until then
 * clicks on next and on the locks do nothing. All subscriptions are disposed in onDestroy after
 * the view is detached from the contract.
 */
package com.draveno.wooltasia.norsalin;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleRegistry;

import app.binding.MainLayoutBinding;
import app.log.AppLogger;
import app.norsalin.NorsalinPagerAdapter;
import app.resources.ColorIds;
import app.resources.MenuIds;
import app.resources.ViewIds;
import app.rx.DisposableUtils;
import util.MainThreadScheduler;
import app.screen.ScreenAdapter;
import app.ui.ViewAnimations;
import app.ui2.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.android.PageChangeRelay;
import com.draveno.wooltasia.android.ShowcaseHelper;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.settings.PreferenceNorsalinSizeSlider;
import com.draveno.wooltasia.summary.SummaryActivity;
import com.draveno.wooltasia.tutorial.TutorialService;

import imaging.ImageLoader;

import indicator.RectIndicator;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class NorsalinActivity extends BaseActivity implements
    BaseFragment.Host,
    NorsalinContract.ScaleView,
    SeekBar.OnSeekBarChangeListener,
    NorsalinView {

  public static Intent createIntent(Context context, Uri imageUri) {
    // A null Uri fails here, at the caller, rather than later when onCreate parses the extra.
    if (imageUri == null) {
      throw new RuntimeException("did not receive an imageUri!");
    }

    Intent intent = new Intent(context, NorsalinActivity.class);
    intent.putExtra(INSTANCE_IMAGE_URI, imageUri.toString());
    return intent;
  }

  private GdxNorsalin norsalin = null;
  private MainLayoutBinding binding;
  private PreferenceNorsalinSizeSlider sizeSlider;
  private PageChangeRelay pageChangeTracker;
  private NorsalinPagerAdapter pagerAdapter;
  private Toast toast;
  private Uri imageUri;
  private Disposable sizeDisposable;
  private Disposable saveDisposable;
  private Disposable rotationLockDisposable;
  private Disposable scaleLockDisposable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    NorsalinContract contract = screenFactory.getService(NorsalinContract.class);
    contract.attachView(this);

    sizeSlider = new PreferenceNorsalinSizeSlider(screenFactory);

    // The saved state is preferred because onSaveInstanceState writes the same key, so a recreated
    // activity keeps its Uri even if the intent is replaced.
    imageUri = savedInstanceState != null
        ? Uri.parse(savedInstanceState.getString(INSTANCE_IMAGE_URI))
        : Uri.parse(getIntent().getStringExtra(INSTANCE_IMAGE_URI));

    contract = screenFactory.getService(NorsalinContract.class);
    contract.init();
    binding = MainLayoutBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setupToolbar(binding.toolbar);

    pageChangeTracker = new PageChangeRelay();
    binding.pager.registerOnPageChangeCallback(pageChangeTracker);

    pagerAdapter = new NorsalinPagerAdapter(screenFactory,
        getSupportFragmentManager(), new LifecycleRegistry(this));
    // With the five NorsalinPage constants this keeps three pages alive offscreen.
    binding.pager.setOffscreenPageLimit(NorsalinPage.values().length - 2);
    binding.pager.setAdapter(pagerAdapter);
    // The set of pages shown depends on the contract's current project.
    pagerAdapter.updatePages(
        screenFactory.getService(NorsalinContract.class).getProject()
    );
    new TabLayoutMediator(
        binding.tabLayout,
        binding.pager,
        (tab, pos) -> setTabTitle(tab, pos)
    ).attach();

    binding.seekBar.setOnSeekBarChangeListener(this);
    // blockingFirst holds onCreate until the slider preference emits its first value, and the bar
    // is shown only when that value is true.
    binding.seekBar.setVisibility((Boolean) sizeSlider.getValue().blockingFirst() ? View.VISIBLE : View.GONE);
    // Each image size the contract emits is written to the label through showImageSize.
    sizeDisposable = screenFactory.getService(NorsalinContract.class)
        .observeImageSize().forEach(this::showImageSize);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(MenuIds.menu_norsalin, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == ViewIds.next_item) {
      onNextClicked();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    screenFactory.getService(NorsalinContract.class).detachView(this);
    DisposableUtils.disposeAll(rotationLockDisposable, scaleLockDisposable,
        saveDisposable, sizeDisposable);
  }


  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // With no Uri nothing is written, so the bundle then carries no image key.
    if (imageUri == null) {
      return;
    }
    outState.putString(INSTANCE_IMAGE_URI, imageUri.toString());
  }

  @Override
  public ScreenAdapter createAdapter(AppContext appContext) {
    return new ColorPresenter(appContext, this);
  }

  /**
   * Ignores clicks until the norsalin exists, and while a save is still in flight, so a project
   * is never saved twice at once.
   */
  private void onNextClicked() {
    AppLogger.logDebug("clicked next");

    if (norsalin == null) {
      return;
    }
    if (DisposableUtils.isNotDisposed(saveDisposable)) {
      return;
    }

    NorsalinContract norsalinContract = screenFactory.getService(NorsalinContract.class);
    NorsalinIssue[] currentIssues = norsalinContract.getIssues();

    if (currentIssues.length == 0) {
      AppLogger.logDebug("no norsalin issues found");
      Project project = norsalinContract.getProject();

      // The save result is handled on the main thread, and a successful save opens the summary and
      // finishes this activity. A failure is only logged, and the user stays on this screen.
      saveDisposable = norsalin
          .emptyResult(project)
          .observeOn(MainThreadScheduler.mainThread())
          .doOnSuccess(saved -> onProjectSaved((Project) saved))
          .subscribe(saved -> { }, error -> AppLogger.logDebug(
              String.format("saving the project failed <%s>", error)));
    } else {

      String message = Arrays.toString(currentIssues);
      AppLogger.logDebug(String.format("norsalin issues found for the project <%s>", message));

      // Only the first issue in the array returned by getIssues is shown, so when both issues are
      // present their order there decides which page opens.
      NorsalinIssue issueToShow = currentIssues[0];

      switch (issueToShow) {
        case SAMPLE_NOT_ENTERED_CORRECTLY: {
          int sampleIndex = pagerAdapter.indexOfPage(NorsalinPage.PAGE_SAMPLE);
          binding.pager.setCurrentItem(sampleIndex, true);

          // Cancelling the previous toast keeps repeated clicks from queueing long messages one
          // after another.
          if (toast != null) {
            toast.cancel();
          }
          toast = Toast.makeText(this, issueToShow.getIssueText(screenFactory),
              Toast.LENGTH_LONG);
          toast.show();

          break;
        }
        case NOT_ENOUGH_COLORS_SELECTED: {
          Project project = norsalinContract.getProject();
          // The adapter picks the color page for this project, so the page index differs between
          // projects.
          NorsalinPage page = pagerAdapter.pageForProject(project);
          int pageIndex = pagerAdapter.indexOfPage(page);

          binding.pager.setCurrentItem(pageIndex, true);

          if (toast != null) {
            toast.cancel();
          }
          // The 2 is the single vararg that NorsalinIssue reads back as an Integer for this
          // issue's text.
          toast = Toast.makeText(this, issueToShow.getIssueText(screenFactory, 2),
              Toast.LENGTH_LONG);
          toast.show();

          break;
        }
        // Issue types without a case leave the page and the toast as they are.
        default:
          break;
      }
    }
  }

  private void onProjectSaved(Project project) {
    openSummary(project.getId());
  }

  /**
   * Emits an error when there is no Uri and the loaded image otherwise. Because Single.create
   * routes exceptions thrown here to onError, an IOException from the loader reaches subscribers
   * as an error.
   */
  private void decodeImage(SingleEmitter emitter) throws IOException {

    if (imageUri == null) {
      emitter.onError(new IllegalStateException("imageUri must not be null!"));
    }

    if (imageUri != null) {
      emitter.onSuccess(ImageLoader.loadScaled(this, imageUri, 1024));
    }
  }

  private SingleSource createImageSingle() {
    return Single.create(this::decodeImage);
  }

  private void setTabTitle(TabLayout.Tab tab, int position) {
    tab.setText(pagerAdapter.titleAt(position));
  }


  private void showImageSize(int[] imageSize) {
    // The first two entries of the size array fill the two placeholders of the formatted string.
    String strSize = screenFactory.getString(262, imageSize[0],
        imageSize[1]);
    binding.labelsText.setText(strSize);
  }

  private void updateRotationLockIcon(Boolean locked) {
    // An unlocked state gets the normal header tint and a locked one the disabled tint, applied
    // with SRC_IN so only the icon's shape is colored.
    int tint = !locked
        ? ColorIds.header_icon_color
        : ColorIds.header_icon_color_disabled;

    binding.backButton.setColorFilter(ContextCompat.getColor(this, tint),
        PorterDuff.Mode.SRC_IN);
  }

  private void updateScaleLockIcon(Boolean locked) {
    int tint = !locked
        ? ColorIds.header_icon_color
        : ColorIds.header_icon_color_disabled;

    binding.menuButton.setColorFilter(ContextCompat.getColor(this, tint),
        PorterDuff.Mode.SRC_IN);
  }

  private void showRotationLockTutorial() {
    ShowcaseHelper.showStepWithCallback(this, screenFactory,
        TutorialService.TutorialStep.LOCK_ROTATION, binding.backButton, null)
        .show();
  }

  private void showScaleLockTutorial() {
    // Finishing this step starts the rotation lock step, so showFormatTutorial runs the format,
    // scale lock and rotation lock steps in that order.
    ShowcaseHelper.showStepWithCallback(this, screenFactory,
        TutorialService.TutorialStep.LOCK_SCALE, binding.menuButton,
        this::showRotationLockTutorial).show();
  }

  private void openSummary(UUID projectId) {
    Intent intent = SummaryActivity.createIntent(this, projectId);
    startActivity(intent);
    // finish removes this screen, so going back from the summary does not return here.
    finish();
  }

  @Override
  public void onDelayElapsed() {
    ViewAnimations.fadeToAlpha(binding.titleText, 0);
    ViewAnimations.fadeToAlpha(binding.circleView, 0);
  }

  @Override
  public void setColor(int color, String name) {
    binding.titleText.setText(name);
    binding.circleView.setCircleColor(color);
  }

  public GdxNorsalin getNorsalin() {
    return norsalin;
  }

  public Single createImageSource() {
    // defer postpones decoding until something subscribes and repeats it on every subscription.
    // NorsalinFragment's createSource returns this Single.
    return Single.defer(this::createImageSingle);
  }

  @Override
  public void showPanel() {
    ViewAnimations.zoomIn(binding.titleText, 150L);
    ViewAnimations.zoomIn(binding.circleView, 150L, 200L);
  }

  @Override
  public void setPanelEnabled(boolean enabled) {
    binding.titleText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    binding.circleView.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    Project project = screenFactory.getService(NorsalinContract.class).getProject();
    // Pixel art projects ignore the slider. For other types, progress 50 becomes a scale of 0.5.
    switch (project.getValtanex()) {
      case PIXELART:
        break;
      default:
        screenFactory.getService(NorsalinContract.class).setScale(progress / 100F);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // no-op
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // no-op
  }

  @Override
  public void onScale(float progress) {
    // The listener is detached while the bar is moved, so the programmatic change does not come
    // back through onProgressChanged as a new scale. For example, 0.5 sets progress 50 with no
    // call to setScale.
    binding.seekBar.setOnSeekBarChangeListener(null);
    binding.seekBar.setProgress((int) (progress * 100f));
    binding.seekBar.setOnSeekBarChangeListener(this);
  }

  public void clickRotationLock(View view) {
    if (norsalin == null) {
      return;
    }
    ViewAnimations.zoomIn(binding.backButton);
    // The icon is not retinted here. It changes when the lock stream subscribed in setNorsalin
    // emits the new state.
    norsalin.toggleRotationLock();
  }

  public void clickScaleLock(View view) {
    if (norsalin == null) {
      return;
    }
    ViewAnimations.zoomIn(binding.menuButton);
    norsalin.toggleZoomLock();
  }

  public void resetPager() {
    // Publishes a change to page 0 with offset 0 on the relay registered on the pager.
    // NorsalinFragment calls this once the image is ready.
    pageChangeTracker.publishPageChange(0, 0);
  }

  @Override
  public void resetView() {
    ViewAnimations.cancelAllAnimations(binding.titleText, binding.circleView);
  }

  void setNorsalin(GdxNorsalin norsalin) {
    // Passing null, as NorsalinFragment does in onDestroy, only clears the reference, so later
    // clicks on next and on the locks return early.
    this.norsalin = norsalin;
    if (norsalin == null) {
      return;
    }

    // Each lock state the norsalin emits retints its button, and both subscriptions are disposed
    // in onDestroy.
    rotationLockDisposable = norsalin
        .observeRotationLock()
        .subscribe(locked -> updateRotationLockIcon((Boolean) locked));
    scaleLockDisposable = norsalin
        .observeZoomLock()
        .subscribe(locked -> updateScaleLockIcon((Boolean) locked));
  }

  /**
   * AndroidFragmentApplication.Callbacks of libGDX 1.12.1 declares exit(); the norsalin view
   * never quits on its own, so nothing is done here.
   */
  @Override
  public void exit() {
  }

  public void showFinishTutorial() {
    // The target is the view of the next menu item, looked up by its id, so the options menu has
    // to be inflated by then.
    View view = findViewById(ViewIds.next_item);

    ShowcaseHelper.showStepWithCallback(this, screenFactory,
        TutorialService.TutorialStep.FINISH_SETUP, view, null).show();
  }

  public void showFormatTutorial() {
    // The indicator takes the seek bar's width and height at call time, and both are 0 before
    // layout. Finishing this step chains into the scale lock step.
    ShowcaseHelper.showStepWithCallback(this, screenFactory,
        TutorialService.TutorialStep.CHANGE_FORMAT, binding.seekBar, this::showScaleLockTutorial)
        .setIndicator(new RectIndicator(binding.seekBar.getWidth(), binding.seekBar.getHeight()))
        .setPadding(24)
        .show();
  }


  /**
   * The same key names the intent extra and the saved-state entry.
   */
  private static final String INSTANCE_IMAGE_URI = "extra_image_uri";
}
