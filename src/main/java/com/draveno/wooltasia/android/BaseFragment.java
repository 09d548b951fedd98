/*
 * Base fragment that forwards lifecycle callbacks to a ScreenAdapter when the fragment is a
 * LifecycleScreenView. The core context is fetched in onAttach, which Android runs before
 * onCreate, and onCreate uses it to create the adapter. Later callbacks reach the adapter only if
 * one was created. A started flag turns every onStart after the first into onRestart followed by
 * onStart, matching the activity's sequence. onViewCreated is reported as onPostCreate.
 */
package com.draveno.wooltasia.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.transition.TransitionManager;

import app.screen.BaseView;
import app.screen.LifecycleScreenView;
import app.screen.ScreenAdapter;
import app.screen.ScreenLifecycle;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

import transition.ChildExcludingTransition;

public abstract class BaseFragment extends Fragment {
    protected AppContext appContext;
    private ScreenAdapter screenAdapter;
    /**
     * False until the first onStart with an adapter; it is never reset, so it lasts for the whole
     * fragment instance.
     */
    private boolean started = false;

    /**
     * Returns the screen adapter cast to uiClass, and throws a RuntimeException when it is missing
     * or of another type.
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
        // Before onCreateView and after onDestroyView there is no view, so nothing is animated.
        if (this.getView() == null) {
            return;
        }

        // Excludes the root view itself but keeps its children, so only the contents animate; the
        // cast requires a ViewGroup root.
        TransitionManager.beginDelayedTransition(
                (ViewGroup)this.getView(),
                new ChildExcludingTransition().excludeTarget(this.getView(), true)
                        .excludeChildren(this.getView(), false));
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = WooltasiaContextHolder.getInstance().getCore();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments that do not implement LifecycleScreenView get no adapter, and all forwarding
        // below is skipped.
        if (this instanceof LifecycleScreenView) {
            this.screenAdapter = appContext.createEventHandle((LifecycleScreenView)this);
        }

        if (this.screenAdapter != null) {
            this.screenAdapter.onCreate();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.screenAdapter != null) {
            this.screenAdapter.onDestroy();
        }
    }

    public void onPause() {
        super.onPause();
        if (this.screenAdapter != null) {
            this.screenAdapter.onPause();
        }
    }

    public void onResume() {
        super.onResume();
        if (this.screenAdapter != null) {
            this.screenAdapter.onResume();
        }
    }

    public void onStart() {
        super.onStart();
        if (this.screenAdapter != null) {
            // Only later starts, for example after the fragment returns from the back stack, send
            // onRestart before onStart.
            if (this.started) {
                this.screenAdapter.onRestart();
            }

            this.screenAdapter.onStart();
            this.started = true;
        }
    }

    public void onStop() {
        super.onStop();
        if (this.screenAdapter != null) {
            this.screenAdapter.onStop();
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.screenAdapter != null) {
            this.screenAdapter.onPostCreate();
        }
    }

    /**
     * A fragment's view adapter is its screen adapter, as for BaseActivity.
     */
    public ScreenLifecycle getViewAdapter() {
        return this.screenAdapter;
    }
}
