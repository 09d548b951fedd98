/*
 * Shows the summary of one project: attachView inflates the layout, wires the two buttons to
 * presenter dialogs, adds a parallax scroll effect and creates the sync badge controller, and the
 * SummaryView2 methods let the presenter change the header image, loading state and menu items.
 * The project id arrives as an intent extra written by createIntent and read back by getProjectId.
 * Menu items are captured in onCreateOptionsMenu, so presenter calls that touch them do nothing
 * until the menu exists, and onRestart rebuilds the menu. The list's scroll position survives
 * recreation through onSaveInstanceState and onRestoreInstanceState.
 */
package com.draveno.wooltasia.summary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CoordinatorBinding;
import app.resources.SecondaryResourceIds;
import app.resources.ViewIds;
import app.screen.ScreenAdapter;
import app.ui.SyncStateHandler;
import app.ui.SyncStateIconController;
import app.ui.ViewAnimations;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.SyncState;
import com.draveno.wooltasia.logic.bitmap.CoreImageUtil;

import io.reactivex.Maybe;

import imaging.PixelBitmapUtil;

import java.util.UUID;

import io.reactivex.functions.Consumer;

public class SummaryActivity extends BaseActivity implements SummaryView2 {
    /**
     * Assigned only in attachView; almost every other method reaches views through it, so
     * attachView must run before them.
     */
    private CoordinatorBinding binding;
    /**
     * Held from onCreateOptionsMenu so later presenter callbacks can change items; it is null
     * until the menu is first created, which the setters check.
     */
    private Menu optionsMenu;
    private MenuItem primaryMenuItem;
    /**
     * Created at the end of attachView around the header badge image; setSyncState forwards to it.
     */
    private SyncStateHandler progressHolder;

    /**
     * Stores the UUID as a Serializable extra under the key getProjectId reads back.
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an already running instance in the task
     * rather than stacking this screen on top of them.
     */
    public static Intent createIntent(Context context, UUID projectId) {
        Intent instance = new Intent(context, SummaryActivity.class);
        instance.putExtra("extra_project_id", projectId);
        instance.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return instance;
    }

    /**
     * Receives each item pushed into the consumer from getProgressSource; the cast means only
     * Bitmap values may be sent through it.
     */
    private void onBitmapLoaded(Object bitmap) {
        showImage(binding.headerBinding.heightImage, (Bitmap) bitmap);
    }

    /**
     * Click handler for navButton, wired in attachView; asks the presenter for the code
     * confirmation dialog.
     */
    private void onFirstButtonClick(View view) {
        SummaryPresenterContract getContract = getUI(SummaryPresenterContract.class);
        getContract.showCodeConfirmDialog();
    }

    /**
     * Only the vertical offset (i3) is used; scrolling to 300 px moves the image down 150 px.
     */
    private void onScrollChanged(View view, int i, int i3, int i4, int i5) {
        // parallax: the header image moves at half the scroll speed
        binding.headerBinding.heightImage.setTranslationY(i3 * 0.5f);
    }

    /**
     * Click handler for actionButton; asks the presenter for the reset confirmation dialog.
     */
    private void onSecondButtonClick(View view) {
        SummaryPresenterContract getContract = getUI(SummaryPresenterContract.class);
        getContract.showResetConfirmDialog();
    }

    /**
     * Called from onRestoreInstanceState; with no saved bundle or no layout manager yet it returns
     * quietly, and the list keeps its default position.
     */
    private void restoreListState(Bundle bundle) {

        if (bundle == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = binding.listView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // Uses the same key that onSaveInstanceState writes, so the two must stay in step.
        layoutManager.onRestoreInstanceState(bundle.getParcelable("instance_state_summary_list"));
    }

    /**
     * The bitmap is set before the 500 ms slide-in starts, so the animation runs with the new
     * image already in place.
     */
    private void showImage(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        ViewAnimations.slideInFromBottom(imageView, 500L);
    }

    @Override
    public SummaryPanel createSummaryPresenter(AppContext appContext) {
        // Builds a SummaryAdapter bound to the list view, so binding must already exist.
        return new SummaryAdapter(appContext, binding.listView);
    }

    @Override
    public void setProgress(Float f) {
        // The presenter's value becomes the header image's height ratio, changing the header's
        // shape.
        binding.headerBinding.heightImage.setHeightRatio(f);
    }

    @Override
    public void setTimerVisible(boolean visible) {
        // Controls the export item; before onCreateOptionsMenu has run there is no item and the
        // call is dropped.
        if (primaryMenuItem == null) {
            return;
        }

        primaryMenuItem.setVisible(visible);
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
        if (optionsMenu == null) {
            return;
        }

        MenuItem item = optionsMenu.findItem(ViewIds.pixelGridItemId);
        if (item == null) {
            return;
        }

        // Visibility and enabled state of the pixel grid item are switched together.
        item.setVisible(enabled);
        item.setEnabled(enabled);
    }

    @Override
    public void setPanelVisible(boolean visible) {
        if (optionsMenu == null) {
            return;
        }

        // Same pattern as setActionsEnabled, applied to the handedness item.
        MenuItem item = optionsMenu.findItem(ViewIds.handednessItemId);
        if (item == null) {
            return;
        }

        item.setVisible(visible);
        item.setEnabled(visible);
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    public UUID getProjectId() {
        // Reads the extra written by createIntent; an activity started without it fails at once
        // rather than running with no project.
        UUID projectId = (UUID) getIntent().getSerializableExtra("extra_project_id");
        if (projectId == null) {
            throw new RuntimeException("projectId argument missing!");
        }
        return projectId;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void attachView() {
        // Inflation and setContentView come first because every later line reaches views through
        // binding.
        binding = CoordinatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        SummaryActivity activity = this;
        binding.scrollView.setNestedScrollingEnabled(true);
        binding.listView.setHasFixedSize(false);
        // The lambdas call the private handlers through the captured activity reference.
        binding.navButton.setOnClickListener((View view) -> activity.onFirstButtonClick(view));
        binding.actionButton.setOnClickListener((View view) -> activity.onSecondButtonClick(view));

        // View.setOnScrollChangeListener exists only from API 23 (M), so older devices get no
        // parallax effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            binding.scrollView.setOnScrollChangeListener(
                    (View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
                        activity.onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
                    });
        }

        // Built last, once the header badge view exists.
        progressHolder = new SyncStateIconController(screenFactory, binding.headerBinding.badgeImage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept for setActionsEnabled and setPanelVisible, which look items up after the menu is
        // built.
        optionsMenu = menu;
        getMenuInflater().inflate(SecondaryResourceIds.menu, menu);
        primaryMenuItem = menu.findItem(ViewIds.exportItemId);
        MenuItem handednessItem = menu.findItem(ViewIds.handednessItemId);
        MenuItem pixelGridItem = menu.findItem(ViewIds.pixelGridItemId);
        SummaryPresenterContract presenter = getUI(SummaryPresenterContract.class);
        // Three cases: true shows the pixel grid item and hides handedness, false does the
        // opposite, and null hides both.
        Boolean hasProgress = presenter.hasProgress();
        if (hasProgress != null) {
            handednessItem.setVisible(!hasProgress);
            pixelGridItem.setVisible(hasProgress);
        } else {
            handednessItem.setVisible(false);
            pixelGridItem.setVisible(false);
        }
        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each known item maps to one presenter action; every item, handled or not, is still
        // passed on to the superclass.
        if (menuItem.getItemId() == ViewIds.exportItemId) {
            SummaryPresenterContract presenter = getUI(SummaryPresenterContract.class);
            presenter.showExportOptions();
        } else if (menuItem.getItemId() == ViewIds.handednessItemId) {
            SummaryPresenterContract presenter = getUI(SummaryPresenterContract.class);
            presenter.refreshHandednessOptions();
        } else if (menuItem.getItemId() == ViewIds.pixelGridItemId) {
            SummaryPresenterContract presenter = getUI(SummaryPresenterContract.class);
            presenter.openPixelGridScreen();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Makes onCreateOptionsMenu run again, so item visibility follows the presenter's current
        // hasProgress value when the screen comes back.
        invalidateOptionsMenu();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        restoreListState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        RecyclerView.LayoutManager layoutManager = binding.listView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The layout manager's saved state is stored under the key restoreListState reads.
        bundle.putParcelable("instance_state_summary_list", layoutManager.onSaveInstanceState());
    }

    @Override
    public Maybe getSummaryData() {
        // Emits exactly one new HandSelectionScreen built around this activity, then completes.
        return Maybe.just(new HandSelectionScreen(this));
    }

    @Override
    public void setLoading(boolean visible) {
        // true shows the content area; false removes it from layout entirely (GONE, not
        // INVISIBLE).
        binding.contentBinding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public CoreImageUtil getImageUtil() {
        return new PixelBitmapUtil();
    }

    @Override
    public boolean isSyncing() {
        // True as soon as the header image holds any drawable, which onBitmapLoaded supplies.
        return binding.headerBinding.heightImage.getDrawable() != null;
    }

    @Override
    public ScreenAdapter createAdapter(AppContext wtContext) {
        // Creates the presenter with this activity as its view.
        return new SummaryPresenter(wtContext, this);
    }

    @Override
    public Consumer getProgressSource() {
        // Each item the returned Consumer accepts goes to onBitmapLoaded, which shows it in the
        // header with the slide-in.
        return (bitmap -> onBitmapLoaded(bitmap));
    }

    @Override
    public void setSyncState(SyncState syncState) {
        // Requires attachView to have created progressHolder.
        progressHolder.setSyncState(syncState);
    }
}
