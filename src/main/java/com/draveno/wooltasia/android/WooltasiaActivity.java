/*
 * Base activity that gets the app component when it is created and asks it for a screen adapter.
 * It then forwards each lifecycle callback, options-menu preparation and up navigation to that
 * adapter, skipping the call when there is none. It keeps an ordered set of named flags: the
 * created flag is added in onCreate, the started flag is added in onStart and removed in onStop,
 * and the whole set is cleared in onDestroy. Touch input is blocked while the component reports
 * touch disabled. A screen change animates the content view with a screen transition, and view and
 * screen adapter handling goes to static helpers keyed by this activity.
 */
package com.draveno.wooltasia.android;

import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppComponent;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.AppContextProvider;

import java.util.HashSet;
import java.util.LinkedHashSet;

import logging.Logger;
import screen.ScreenAdapter;
import screen.ScreenAdapters;
import screen.ScreenUi;
import screen.ViewAdapter;
import screen.ViewAdapters;
import screen.WooltasiaView;
import transitions.ScreenTransition;

public abstract class WooltasiaActivity extends AppCompatActivity implements WooltasiaView {

    /**
     * Filled by the binding class with an optional lookup, so this stays null when the layout has
     * no R.id.toolbar.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * Assigned in onCreate before the adapter is requested; dispatchTouchEvent reads it without a
     * null check.
     */
    protected AppComponent appComponent;

    /**
     * May stay null when the component supplies no adapter, which is why every forwarding call
     * below checks it first.
     */
    private ScreenAdapter<? extends WooltasiaView> adapter;

    /**
     * Insertion-ordered set of flag names; adding a name twice keeps one entry.
     */
    private volatile HashSet<String> activeFlags = new LinkedHashSet<>();

    /**
     * Either branch runs for each call, so removing an absent flag or re-adding a present one
     * leaves the set unchanged but still writes a log line.
     */
    @Override
    public void setFlag(String flagName, boolean enabled) {
        if (!enabled) {
            activeFlags.remove(flagName);
            Logger.debug("remove flag <%s>", flagName);
        }
        if (enabled) {
            activeFlags.add(flagName);
            Logger.debug("add flag <%s>", flagName);
        }
    }

    /**
     * Returning true marks the event as consumed; only when touch is enabled does the normal
     * dispatch result decide.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touch events are swallowed while touch input is disabled
        return !appComponent.isTouchEnabled() || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScreenChanged() {
        beginScreenTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent = AppContextProvider.getInstance().getAppComponent();
        // The unchecked cast keeps whatever the component returns; a null result is logged and
        // leaves adapter null for the rest of the lifecycle.
        if ((adapter = (ScreenAdapter<? extends WooltasiaView>) appComponent.createScreenAdapter(this)) == null) {
            Logger.warn(this, "implement screen adapter");
        }
        if (adapter != null) adapter.onCreate();
        // Added after the adapter's onCreate, so the adapter sees the flag set without this entry
        // during its own creation.
        setFlag("wooltasia_activity_created", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flags are cleared before the adapter is told, so the adapter's onDestroy sees an empty
        // flag set.
        activeFlags.clear();
        if (adapter != null) adapter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) adapter.onPause();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (adapter != null) adapter.onPostCreate();
    }

    /**
     * Final so subclasses cannot bypass the adapter; super's result is ignored, and true is
     * returned for any non-null menu so it is shown.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            if (adapter != null) adapter.onPrepareOptionsMenu(menu);
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null) adapter.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) adapter.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (adapter != null) adapter.onStart();
        setFlag("wooltasia_activity_started", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) adapter.onStop();
        // Removing the flag here means it is present only between onStart and onStop.
        setFlag("wooltasia_activity_started", false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The adapter is notified first, then the back press does the actual navigation; the
        // method reports the up action as handled in every case.
        if (adapter != null) {
            adapter.onNavigateUp();
        }
        onBackPressed();
        return true;
    }

    /**
     * Returns the current adapter as the requested UI type. A null adapter, or one whose class
     * does not implement tClass, makes it throw a RuntimeException naming that class.
     */
    protected <T extends ScreenUi> T getUI(Class<T> tClass) {
        if (adapter != null && tClass.isAssignableFrom(adapter.getClass())) {
            T cast = tClass.cast(adapter);
            if (cast != null) {
                return cast;
            }
        }
        throw new RuntimeException(
            String.format("cannot use getUI() when no adapter with class '%s' has been set", tClass)
        );
    }

    /**
     * Ending running transitions first stops an old animation from overlapping the new one; the
     * delayed transition then animates changes made to the content view before the next layout
     * pass.
     */
    protected void beginScreenTransition() {
        ViewGroup transitionRoot = findViewById(android.R.id.content);
        TransitionManager.endTransitions(transitionRoot);
        Transition autoTransition = new ScreenTransition();
        TransitionManager.beginDelayedTransition(transitionRoot, autoTransition);
    }

    /**
     * A null toolbar is ignored; otherwise the up arrow is shown, and tapping it reaches
     * onSupportNavigateUp.
     */
    protected void setupToolbar(@Nullable Toolbar toolbar) {
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public ViewAdapter createViewAdapter(AppContext appContext) {
        return ViewAdapters.create(this, appContext);
    }

    @Override
    public void bindScreen() {
        ScreenAdapters.bind(this);
    }

    @Override
    public void unbindViewAdapter() {
        ViewAdapters.unbind(this);
    }

    @Override
    public ViewAdapter getViewAdapter() {
        return ViewAdapters.get(this);
    }

    @Override
    public ScreenAdapter screenAdapterFor(AppContext appContext) {
        return ScreenAdapters.create(this, appContext);
    }
}
