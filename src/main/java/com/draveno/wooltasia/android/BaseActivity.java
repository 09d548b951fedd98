/*
 * Base activity that forwards every lifecycle callback to a ScreenAdapter and records named flags.
 * In onCreate it takes the core context from WooltasiaContextHolder, asks it for an event handle
 * for this activity, and calls the adapter's onCreate. Each later lifecycle call goes to the
 * adapter after the super call, only when an adapter exists. The flag set gains
 * "wooltasia_activity_created" on create and holds "wooltasia_activity_started" between onStart
 * and onStop. The set is cleared on destroy.
 */
package com.draveno.wooltasia.android;

import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.TransitionManager;

import app.log.AppLogger;
import app.screen.BaseView;
import app.screen.ScreenAdapter;
import app.screen.ScreenAdapterFactory;
import app.screen.ScreenLifecycle;
import app.screen.ScreenView;
import app.screen.ViewAdapterFactory;
import app.theme.ThemedContext;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

import java.util.HashSet;
import java.util.LinkedHashSet;

import transition.ChildExcludingTransition;

public abstract class BaseActivity extends AppCompatActivity implements ScreenView {
    /**
     * Named flags, kept in insertion order; showError adds and removes them.
     */
    private final HashSet flags;
    /**
     * Core context from onCreate; dispatchTouchEvent reads its flag, so it must not be null when
     * touches arrive.
     */
    protected ThemedContext screenFactory;
    private ScreenAdapter screenAdapter;

    public BaseActivity() {
        this.flags = new LinkedHashSet();
    }

    /**
     * Returns the screen adapter cast to uiClass, and throws a RuntimeException if no adapter was
     * set or it is not of that class.
     */
    protected <T> T getUI(Class<T> uiClass) {
        if (this.screenAdapter == null || !uiClass.isAssignableFrom(this.screenAdapter.getClass())) {
            throw new RuntimeException(String.format(
                    "cannot use getUI() when no adapter with class '%s' has been set", uiClass));
        }

        T baseView = uiClass.cast(this.screenAdapter);
        if (baseView != null) {
            return baseView;
        }
        else {
            throw new RuntimeException(String.format(
                    "cannot use getUI() when no adapter with class '%s' has been set", uiClass));
        }
    }

    protected void animateContentChange() {
        ViewGroup container = this.findViewById(android.R.id.content);
        // Ends any running transition on the content root first, so the new delayed transition
        // starts from settled views.
        TransitionManager.endTransitions(container);
        TransitionManager.beginDelayedTransition(
                container, new ChildExcludingTransition());
    }

    protected void setupToolbar(Toolbar toolbar) {
        // A null toolbar leaves the action bar untouched.
        if (toolbar == null) {
            return;
        }

        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // Enables the up arrow; pressing it reaches onSupportNavigateUp.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void showLoading() {
        ScreenAdapterFactory.releaseScreenAdapter(this);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the core flag is false, every touch is consumed without being dispatched, so the
        // screen ignores input. While it is true, touches dispatch normally.
        return !this.screenFactory.getFlag() || super.dispatchTouchEvent(event);
    }

    @Override
    public void showError(String flag, boolean show) {
        // A flag that is not present is removed without error, and an added duplicate leaves the
        // set unchanged; both cases still log.
        if (!show) {
            this.flags.remove(flag);
            AppLogger.logDebug("remove flag <%s>", flag);
        }

        if (show) {
            this.flags.add(flag);
            AppLogger.logDebug("add flag <%s>", flag);
        }
    }

    @Override
    public void hideLoading() {
        this.animateContentChange();
    }

    @Override
    public void attachView() {
        ViewAdapterFactory.releaseViewAdapter(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context must be fetched before createEventHandle, and createEventHandle must run
        // before any adapter forwarding below.
        this.screenFactory = WooltasiaContextHolder.getInstance().getCore();
        this.screenAdapter = this.screenFactory.createEventHandle(this);
        // A missing adapter is only logged. All forwarding then becomes a no-op, and getUI throws.
        if (this.screenAdapter == null) {
            AppLogger.logFor(this, "implement screen adapter");
        }

        if (this.screenAdapter != null) {
            this.screenAdapter.onCreate();
        }

        // Marks creation in the flag set; it is never removed until onDestroy clears all flags.
        this.showError("wooltasia_activity_created", true);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clears flags before telling the adapter, so the adapter's onDestroy sees an empty set.
        this.flags.clear();
        if (this.screenAdapter != null) {
            this.screenAdapter.onDestroy();
        }
    }

    protected void onPause() {
        super.onPause();
        if (this.screenAdapter != null) {
            this.screenAdapter.onPause();
        }
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this.screenAdapter != null) {
            this.screenAdapter.onPostCreate();
        }
    }

    /**
     * Final so that subclasses cannot bypass the adapter. A null menu returns false, which hides
     * the menu; otherwise the adapter adjusts it and true shows it.
     */
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu == null) {
            return false;
        }
        else {
            if (this.screenAdapter != null) {
                this.screenAdapter.onPrepareToolbarMenu(menu);
            }

            return true;
        }
    }

    protected void onRestart() {
        super.onRestart();
        if (this.screenAdapter != null) {
            this.screenAdapter.onRestart();
        }
    }

    protected void onResume() {
        super.onResume();
        if (this.screenAdapter != null) {
            this.screenAdapter.onResume();
        }
    }

    protected void onStart() {
        super.onStart();
        if (this.screenAdapter != null) {
            this.screenAdapter.onStart();
        }

        this.showError("wooltasia_activity_started", true);
    }

    protected void onStop() {
        super.onStop();
        if (this.screenAdapter != null) {
            this.screenAdapter.onStop();
        }

        // Paired with the add in onStart, so the started flag is present only while the activity
        // is visible.
        this.showError("wooltasia_activity_started", false);
    }

    public boolean onSupportNavigateUp() {
        if (this.screenAdapter != null) {
            // The adapter is told before onBackPressed, and true is always returned, whatever the
            // adapter does.
            this.screenAdapter.onNavigateUp();
        }

        this.onBackPressed();
        return true;
    }

    /**
     * An activity's view adapter is its screen adapter.
     */
    @Override
    public ScreenLifecycle getViewAdapter() {
        return this.screenAdapter;
    }

    @Override
    public ScreenLifecycle createViewAdapter(AppContext appContext) {
        return ViewAdapterFactory.createViewAdapter(this, appContext);
    }

    @Override
    public ScreenAdapter createAdapter(AppContext appContext) {
        return ScreenAdapterFactory.createScreenAdapter(this, appContext);
    }
}
