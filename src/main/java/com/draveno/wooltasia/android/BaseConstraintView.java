/*
 * Base ConstraintLayout view that inflates its own layout and drives a ScreenLifecycle view
 * adapter. The constructor takes the core context and runs init. Init inflates the subclass layout
 * into this view, creates the adapter, lets the subclass find its child views, and then creates
 * the adapter again through initViewAdapter and calls its onCreate. Screen adapters are reached
 * through ScreenAdapterFactory, keyed by this view.
 */
package com.draveno.wooltasia.android;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;

import app.log.AppLogger;
import app.screen.BaseView;
import app.screen.ScreenAdapter;
import app.screen.ScreenAdapterFactory;
import app.screen.ScreenLifecycle;
import app.screen.ScreenView;
import app.screen.ViewAdapterFactory;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

public abstract class BaseConstraintView extends ConstraintLayout implements ScreenView {
    /**
     * Set in the constructor before init, so it is available to every step of init.
     */
    protected final AppContext appContext;
    private ScreenLifecycle viewAdapter;

    public BaseConstraintView(Context context) {
        super(context);
        this.appContext = WooltasiaContextHolder.getInstance().getCore();
        this.init();
    }

    /**
     * Runs inside the superclass constructor, so getLayoutResId and initViews run before any
     * subclass field initializers. Those hooks must not depend on subclass fields.
     */
    private void init() {
        // The third argument attaches the inflated layout directly under this view, so initViews
        // can find children with findViewById.
        View.inflate(this.getContext(), this.getLayoutResId(), this);
        this.viewAdapter = this.appContext.createEventSource(this);
        this.initViews();
        this.initViewAdapter();
    }

    /**
     * Returns the view adapter cast to uiClass, and throws a RuntimeException if none exists or it
     * is of another type.
     */
    protected <T> T getUI(Class<T> uiClass) {
        if (this.viewAdapter == null || !uiClass.isAssignableFrom(this.viewAdapter.getClass())) {
            throw new RuntimeException(String.format(
                    "cannot use getUI() when no adapter with class '%s' has been set", uiClass));
        }

        T baseView = uiClass.cast(this.viewAdapter);
        if (baseView != null) {
            return baseView;
        }
        else {
            throw new RuntimeException(String.format(
                    "cannot use getUI() when no adapter with class '%s' has been set", uiClass));
        }
    }

    /**
     * Replaces the adapter field with a newly created one and starts it, so onCreate is called on
     * the adapter that the view keeps.
     */
    public void initViewAdapter() {
        this.viewAdapter = this.appContext.createEventSource(this);
        this.viewAdapter.onCreate();
    }

    public ScreenAdapter getBaseScreenAdapter() {
        // Goes through getScreenAdapter on the factory, while getScreenAdapter below goes through
        // requireScreenAdapter.
        return ScreenAdapterFactory.getScreenAdapter(this);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initViews();

    public ScreenAdapter getScreenAdapter() {
        return ScreenAdapterFactory.requireScreenAdapter(this);
    }

    @Override
    public ScreenLifecycle getViewAdapter() {
        // Throws instead of returning null, unlike BaseActivity and BaseFragment.
        if (this.viewAdapter == null) {
            throw new RuntimeException("implement method when accessing screenAdapter!");
        }
        else {
            return this.viewAdapter;
        }
    }

    @Override
    public void showLoading() {
        ScreenAdapterFactory.releaseScreenAdapter(this);
    }

    /**
     * Begins a delayed transition on this view, so the changes that follow the load animate.
     */
    @Override
    public void hideLoading() {
        TransitionManager.beginDelayedTransition(this);
    }

    /**
     * Logs the flag change; a view keeps no flags of its own.
     */
    @Override
    public void showError(String flag, boolean show) {
        AppLogger.logDebug("%s flag <%s>", show ? "add" : "remove", flag);
    }

    @Override
    public void attachView() {
        ViewAdapterFactory.releaseViewAdapter(this);
    }

    @Override
    public ScreenAdapter createAdapter(AppContext appContext) {
        return ScreenAdapterFactory.createScreenAdapter(this, appContext);
    }
}
