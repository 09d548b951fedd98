package com.draveno.wooltasia.android;

import android.view.View;

import app.screen.BaseView;
import app.screen.ScreenLifecycle;
import app.screen.ViewHost;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

/**
 * base class for adapters connecting a screen to a native host view.
 * <p></p>
 * the screen's lifecycle is created by calling <code>attachAdapter()</code>
 * and destroyed by calling <code>detachAdapter()</code>.
 * <p></p>
 * to access the screen's lifecycle as a specific type, use <code>getAdapterOfType()</code>.
 */
public abstract class ViewAdapterBase extends ContextAware implements ViewHost
{
    protected View view;

    private ScreenLifecycle viewAdapter;

    public ViewAdapterBase(AppContext context, View view) {
        super(context);

        this.view = view;
    }

    /**
     * Throws unless an adapter is attached and its class is type or a subtype of it.
     */
    protected BaseView getAdapterOfType(Class type) {
        if (viewAdapter == null || !type.isAssignableFrom(viewAdapter.getClass())) {
            throw new RuntimeException(String.format("cannot use getUI() when no adapter with class '%s' has been set" , type));
        }

        BaseView adapter = (BaseView) type.cast(viewAdapter);
        if (adapter != null) {
            return adapter;
        }

        throw new RuntimeException(String.format("cannot use getUI() when no adapter with class '%s' has been set" , type));
    }

    /**
     * Must run before getViewAdapter or getAdapterOfType. Calling it again replaces the stored
     * lifecycle without calling onDestroy on the old one.
     */
    public void attachAdapter() {
        viewAdapter = wtContext.createEventSource(this);
        viewAdapter.onCreate();
    }

    public void detachAdapter() {
        // Does nothing when nothing is attached, so it may be called more than once.
        if (viewAdapter != null) {
            viewAdapter.onDestroy();
            viewAdapter = null;
        }
    }

    @Override
    public ScreenLifecycle getViewAdapter() {
        // Unusable between construction and attachAdapter, and after detachAdapter.
        if (viewAdapter == null) {
            throw new RuntimeException("implement method when accessing screenAdapter!");
        }

        return viewAdapter;
    }

}
