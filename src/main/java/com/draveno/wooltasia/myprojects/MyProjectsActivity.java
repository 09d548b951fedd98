/*
 * Runs the my-projects screen: a drawer layout whose bottom bar holds the project list, info
 * banners, progress, empty state and snackbars, plus an add FAB that opens a full-screen overlay.
 * The presenter, obtained through getUI(ProjectsPresenter.class), drives the screen through the
 * MyProjectsView methods implemented here. openProject grows the overlay in a circle out of the
 * extended FAB and attaches a MyProjectsFragment. dismissOverlay shrinks it back and restores the
 * FAB. attachView must run before the other view methods, because they all read the binding it
 * inflates. UserService delivers the header bitmap through onSuccess and onError.
 */
package com.draveno.wooltasia.myprojects;

import app.binding.CardBinding;
import app.binding.DrawerMainBinding;
import app.log.AppLogger;
import app.menu.MenuUpdater;
import app.menu.NavMenuBinder;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ExtendedResourceIds;
import app.resources.SecondaryResourceIds;
import app.resources.ViewIds;
import app.screen.ScreenAdapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.material.circularreveal.CircularRevealCompat;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.android.BaseConstraintView;
import com.draveno.wooltasia.android.ShowcaseHelper;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.info.BaseInfoTile;
import com.draveno.wooltasia.info.WebInfoBanner;
import com.draveno.wooltasia.norsalin.NorsalinActivity;
import com.draveno.wooltasia.tutorial.TutorialService;
import com.draveno.wooltasia.user.UserService;

import indicator.RectIndicator;

import java.util.List;

public class MyProjectsActivity extends BaseActivity implements MyProjectsView, NavigationView.OnNavigationItemSelectedListener, UserService.Listener {

    /**
     * Set in attachView; every view method reads it, so none may run before that.
     */
    private DrawerMainBinding binding;
    /**
     * Null until showErrorSnackbar creates it; showSnackbar and showActionSnackbar reuse this one
     * instance and do nothing while it is null.
     */
    private Snackbar snackbar;
    /**
     * Binding of the navigation drawer's first header view, used for the header subtitle, footer,
     * image and icon.
     */
    private CardBinding headerBinding;
    /**
     * The content of the last overlay opened by openProject; dismissOverlay detaches its adapter.
     * It stays null until the first open.
     */
    private MyProjectsFragment projectView;
    /**
     * A single shared instance, so showSnackbar can remove it before adding it again and never
     * registers it twice on the reused snackbar.
     */
    private final Snackbar.Callback okayCallback = new Snackbar.Callback(){


        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            ((ProjectsPresenter) getUI(ProjectsPresenter.class)).showAddButton();
        }
    };

    public MyProjectsActivity()
    {
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing instance and drops the activities above
     * it, instead of stacking a second copy of the screen.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyProjectsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Update listener for the overlay color animators. Because they use ArgbEvaluator, the
     * animated value is a packed ARGB int that is applied directly as the reveal layout's
     * background.
     */
    private void updateBackground(ValueAnimator valueAnimator) {
        int color = (int) valueAnimator.getAnimatedValue();
        binding.revealLayout.setBackgroundColor(color);
    }

    /**
     * Posted by dismissOverlay. It puts back the icon and background and re-enables the button, so
     * the FAB returns to its normal look after the overlay closes.
     */
    private void showFab() {
        binding.extendedFab.show();
        binding.extendedFab.setEnabled(true);
        binding.extendedFab.setIconResource(DrawableIds.fabIcon);
        binding.extendedFab.setBackgroundColor(ContextCompat.getColor(MyProjectsActivity.this, ColorIds.fabBackground));
    }

    private void onCloseButtonClick(View view) {
        dismissOverlay();
    }

    private void onCloseOverlayClick(View view)
    {
        dismissOverlay();
    }

    /**
     * After the presenter clears the technique selection, a tap on the overlay background
     * dismisses the overlay. dismissOverlay removes this listener again.
     */
    private void onAddClick(View view) {
        ((ProjectsPresenter) getUI(ProjectsPresenter.class)).clearTechniqueSelection();
        binding.revealLayout.setOnClickListener(this::onCloseOverlayClick);
    }

    /**
     * Retry action of the error snackbar; it asks the presenter to subscribe to settings again.
     */
    private void onSnackbarRetry(View view) {
        ((ProjectsPresenter) getUI(ProjectsPresenter.class)).subscribeSettings();
    }

    private void onSnackbarOkay(View view) {
        ((ProjectsPresenter) getUI(ProjectsPresenter.class)).showAddButton();
    }

    @Override
    public void setSubtitle(String text) {
        binding.bottomBar.title.setText(text);
    }

    /**
     * Turns the existing error snackbar into a short message whose action and dismissal both ask
     * the presenter to show the add button. Without a prior showErrorSnackbar there is nothing to
     * reuse and the call is dropped.
     */
    @Override
    public void showSnackbar(String message, String actionText) {
        if (snackbar == null) {
            return;
        }

        snackbar.setText(message);
        snackbar.setDuration(Snackbar.LENGTH_SHORT);
        snackbar.setAction(actionText, this::onSnackbarOkay);
        snackbar.removeCallback(okayCallback);
        snackbar.addCallback(okayCallback);
        snackbar.show();
    }

    /**
     * The circle starts at the extended FAB's center with half the FAB's height as its radius. It
     * ends at the layout's diagonal, which reaches every corner from any center point. For
     * example, a 1080x1920 layout gives (int) hypot = 2202. The background fades from transparent
     * to the overlay color over the same 400 ms, and a new fragment is created and given the
     * project on every call.
     */
    @Override
    public MyProjectsView2 openProject(Project item) {
        binding.revealLayout.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        // Swaps the extended add button for the close button while the overlay is open;
        // onBackPressed uses the extended FAB's shown state to tell whether the overlay is open.
        binding.extendedFab.hide();
        binding.fab.show();
        binding.fab.setEnabled(true);
        int colorFrom = ContextCompat.getColor(this, android.R.color.transparent);
        int      colorTo = ContextCompat.getColor(this, ColorIds.overlayBackground);
        ValueAnimator animation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        animation.addUpdateListener(this::updateBackground);

        Animator animator = CircularRevealCompat.createCircularReveal(binding.revealLayout, 
                binding.extendedFab.getX() + (float) binding.extendedFab.getWidth() / 2,
                binding.extendedFab.getY() + (float) binding.extendedFab.getHeight() / 2,
                binding.extendedFab.getHeight() / 2.0f,
                (int) Math.hypot(binding.revealLayout.getWidth(), binding.revealLayout.getHeight()));

        animatorSet.playTogether(animator, animation);
        animatorSet.setDuration(400);
        animatorSet.start();

        // Kept in the field so dismissOverlay can detach it. The fragment's adapter must be
        // attached before getViewAdapter can be cast and given the project.
        projectView = new MyProjectsFragment(screenFactory, binding);
        projectView.attachAdapter();

        ((TechniqueSelectPresenter) projectView.getViewAdapter()).setProject(item);

        return projectView;
    }

    /**
     * Rebuilds the banner container from scratch on every call, so repeated calls do not pile up
     * views. The container is hidden only when the list is empty. A list holding only non-web
     * tiles leaves it visible with no children, because those tiles are skipped.
     */
    @Override
    public void setInfoBanners(List banners) {
        AppLogger.logFor(this, "would set infoBanners (%d)", banners.size());

        LinearLayout parent = binding.bottomBar.container;
        parent.removeAllViews();

        parent.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);

        for (Object o : banners) {
            BaseInfoTile infoTile = (BaseInfoTile) o;

            if (!(infoTile instanceof WebInfoBanner)) {
                continue;
            }

            // initViewAdapter creates the view's InfoBannerPresenter (via createViewAdapter),
            // which getViewAdapter returns below.
            BaseConstraintView webInfoView = new WebInfoBannerView(parent.getContext());
            webInfoView.initViewAdapter();

            parent.addView(webInfoView);

            WebInfoBanner banner = (WebInfoBanner) infoTile;

            ((InfoBannerPresenter) webInfoView.getViewAdapter()).bindBanner(banner);
        }
    }

    /**
     * Animates the change with an AutoTransition on the root, but excludes the list's children so
     * the cards are not animated. The list goes INVISIBLE rather than GONE, so it keeps its size
     * while the progress shows.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        Transition transition = new AutoTransition();
        transition.excludeChildren(binding.bottomBar.list, true);
        TransitionManager.beginDelayedTransition(binding.getRoot(), transition);
        binding.bottomBar.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.bottomBar.list.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        binding.bottomBar.image.setVisibility(View.GONE);
    }

    @Override
    public MenuUpdater createMenuPresenter() {
        return new NavMenuBinder(screenFactory, binding.navigation.getMenu());
    }

    @Override
    public void setFabEnabled(boolean isEnabled) {
        binding.extendedFab.setEnabled(isEnabled);
    }

    @Override
    public void setErrorVisible(boolean b) {
        binding.secondFab.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Header subtitle and footer get the highlight color or the header text color. The icon tint
     * list maps both the checked and unchecked states to the same color, so nav icons look the
     * same whether or not they are checked.
     */
    @Override
    public void setNavTint(boolean b) {
        int tintColor = ContextCompat.getColor(this, b ? ColorIds.navHighlight : ColorIds.headerText);

        int colorResource = b ? ColorIds.navHighlight : ColorIds.navIcon;
        int secondary = ContextCompat.getColor(this, colorResource);

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        };

        int[] colors = new int[]{
                secondary,
                secondary
        };

        headerBinding.subtitle.setTextColor(tintColor);
        headerBinding.footer.setTextColor(tintColor);

        ColorStateList colorStateList = new ColorStateList(states, colors);
        binding.navigation.setItemIconTintList(colorStateList);
    }

    /**
     * Creates a new indefinite snackbar anchored to the empty-state image and stores it, replacing
     * any earlier one. Its colors come from screenFactory.mapColor.
     */
    @Override
    public void showErrorSnackbar(String errorText) {
        snackbar = Snackbar.make(binding.bottomBar.image, errorText, Snackbar.LENGTH_INDEFINITE);
        snackbar.setBackgroundTint((Integer) screenFactory.mapColor(5, Integer.class));
        snackbar.setTextColor((Integer) screenFactory.mapColor(7, Integer.class));
        snackbar.setActionTextColor((Integer) screenFactory.mapColor(9, Integer.class));
        snackbar.show();
    }

    /**
     * Reuses the stored snackbar, keeping its current duration, and points its action at a
     * settings retry; it does nothing until showErrorSnackbar has run.
     */
    @Override
    public void showActionSnackbar(String errorText, String actionText)
    {
        if (snackbar == null) {
            return;
        }

        snackbar.setText(errorText);
        snackbar.setAction(actionText, this::onSnackbarRetry);
        snackbar.show();
    }

    @Override
    public void hideFab() {
        binding.extendedFab.hide();
    }

    /**
     * A null text both clears and hides the subtitle, so the header collapses to image and footer.
     */
    @Override
    public void setHeaderText(String text) {
        headerBinding.subtitle.setText(text);
        headerBinding.subtitle.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    public void openImage(Uri uri) {
        Intent intent = NorsalinActivity.createIntent(this, uri);
        startActivity(intent);
    }

    /**
     * Request code 1 is the one onActivityResult checks before opening the picked image.
     */
    @Override
    public void pickImage() {
        ImagePicker imagePicker = new ImagePicker(screenFactory);
        imagePicker.launch(this, 1);
    }

    /**
     * The header is bound from the navigation view's first header, and the toggle's syncState
     * matches the hamburger icon to the drawer's current state. The add FAB starts disabled until
     * the presenter enables it with setFabEnabled.
     */
    @Override
    public void attachView() {
        binding = DrawerMainBinding.inflate(getLayoutInflater());

        View headerView = binding.navigation.getHeaderView(0);
        headerBinding = CardBinding.bind(headerView);

        setContentView(binding.getRoot());

        setSupportActionBar(binding.bottomBar.toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, binding.drawer, binding.bottomBar.toolbar, ExtendedResourceIds.drawerOpen, ExtendedResourceIds.drawerClose);
        binding.drawer.addDrawerListener(toggle);
        toggle.syncState();
        binding.navigation.setNavigationItemSelectedListener(this);

        setFabEnabled(false);

        binding.bottomBar.list.setHasFixedSize(true);
    }

    /**
     * UserService delivers the header image here as a Bitmap. Any other value type fails the cast.
     */
    @Override
    public void onSuccess(Object value) {
        headerBinding.image.setImageBitmap((Bitmap) value);
    }

    /**
     * Only a successful result for request 1 is handled. A result without a data URI is ignored,
     * and a result that is not OK never opens the image viewer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // request code used by pickImage()
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }

                openImage(uri);
            }
        }
    }

    /**
     * Back closes the drawer first. If the drawer is closed but the extended FAB is hidden, the
     * overlay is treated as open and is dismissed. Only when neither applies does the activity
     * handle back normally.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            if (!binding.extendedFab.isShown())
            {
                dismissOverlay();
            }
            else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Subscribes this activity for Bitmap values, which arrive in onSuccess or onError.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserService userService = (UserService) screenFactory.getService(UserService.class);
        userService.subscribeTo(Bitmap.class, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(SecondaryResourceIds.optionsMenu, menu);

        return true;
    }


    /**
     * Every drawer selection closes the drawer and reports the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout layout = (DrawerLayout) findViewById(ViewIds.drawerLayout);
        layout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * On request 2, a grant launches the picker with the same request code as pickImage. An empty
     * result array, as when the request is cancelled, counts as denied and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // permission needed before an image can be picked
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker imagePicker = new ImagePicker(screenFactory);
                    imagePicker.launch(this, 1);
                } else {
                    Toast.makeText(this, ExtendedResourceIds.permissionDenied, Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    /**
     * The click listeners are set again on each start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        binding.fab.setOnClickListener(this::onCloseButtonClick);
        binding.extendedFab.setOnClickListener(this::onAddClick);

        // The tutorial step is posted so it runs after layout, when the FAB has a real width and
        // height for the rectangular indicator. The listener removes itself on detach.
        ViewTreeObserver.OnWindowAttachListener windowAttachListener = new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {
                binding.extendedFab.post(() -> ShowcaseHelper.showStep(MyProjectsActivity.this, screenFactory, TutorialService.TutorialStep.CHOOSE_IMAGE, binding.extendedFab)
                        .setIndicator(new RectIndicator(binding.extendedFab.getWidth(), binding.extendedFab.getHeight()))
                        .show());
            }

            @Override
            public void onWindowDetached() {
                binding.extendedFab.getViewTreeObserver().removeOnWindowAttachListener(this);
            }
        };

        binding.extendedFab.getViewTreeObserver().addOnWindowAttachListener(windowAttachListener);
        // The close fab stays disabled unless the overlay is open.
        binding.fab.setEnabled(binding.revealLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * The value passed to onError is also cast to Bitmap and shown as the header icon.
     */
    @Override
    public void onError(Object value) {
        headerBinding.icon.setImageBitmap((Bitmap) value);
    }

    @Override
    public void showEmptyState() {
        binding.bottomBar.image.setVisibility(View.VISIBLE);
    }

    /**
     * The list adapter reports an empty list back through setProgressVisible on this view.
     */
    @Override
    public ProjectSubscriptionController createProjectPresenter(AppContext core) {
        return new ProjectListAdapter(core, this, binding.bottomBar.list);
    }

    @Override
    public void showFabAgain() {
        binding.extendedFab.show();
    }

    @Override
    public ScreenAdapter createAdapter(AppContext core) {
        return new ProjectsPresenterImpl(core, this);
    }

    /**
     * Reverses openProject in 300 ms. The circle shrinks from the layout's diagonal to half the
     * FAB's height, and the color fades back to transparent. Tap-to-close is removed first, so
     * taps during the shrink do nothing. The extended FAB comes back after 150 ms, halfway through
     * the animation. The layout is only made INVISIBLE when the animation ends, so it stays
     * visible while it shrinks. The end listener is added after start, which still works because
     * the animation ends later on the same thread.
     */
    @Override
    public void dismissOverlay() {
        binding.revealLayout.setOnClickListener(null);

        binding.fab.hide();
        binding.fab.setEnabled(false);

        AnimatorSet animatorSet = new AnimatorSet();

        int   colorFrom = ContextCompat.getColor(this, android.R.color.transparent);
        int colorTo = ContextCompat.getColor(this, ColorIds.overlayBackground);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);

        Animator animator = CircularRevealCompat.createCircularReveal(binding.revealLayout,
                binding.extendedFab.getX() + (float) binding.extendedFab.getWidth() / 2,
                binding.extendedFab.getY() + (float) binding.extendedFab.getHeight() / 2,
                (int) Math.hypot(binding.revealLayout.getWidth(), binding.revealLayout.getHeight()),
                binding.extendedFab.getHeight() / 2.0f
        );

        binding.extendedFab.postDelayed(this::showFab, 150);

        animatorSet.playTogether(
                animator,
                valueAnimator
        );

        animatorSet.setDuration(300);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.revealLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        // projectView is null if the overlay was never opened, for example when back is pressed
        // before any openProject.
        if (projectView != null) {
            projectView.detachAdapter();
        }
    }

    @Override
    public void setLoading(boolean loading) {
    }
}
