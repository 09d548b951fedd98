package com.draveno.wooltasia.android;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import app.screen.LoadingView;
import app.screen.ViewAttacher;

import com.draveno.wooltasia.common.context.ReleaseContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;

/**
 * convenience implementation of RecyclerView's ViewHolder class which provides universal access to the {@link WooltasiaContextHolder#getCore() framework's core}
 * @see WooltasiaContextHolder
 * @see #context
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements LoadingView
{
    protected final ReleaseContext context;

    public BaseViewHolder(View itemView) {
        super(itemView);

        // WooltasiaContextHolder must be initialized before any holder is built. A core that is
        // not a ReleaseContext fails this cast.
        context = (ReleaseContext) WooltasiaContextHolder.getInstance().getCore();
    }

    @Override
    public void showLoading() {
        ViewAttacher.attach(this);
    }

    /**
     * Begins a delayed transition on the item, so the changes that follow the load animate.
     */
    @Override
    public void hideLoading() {
        TransitionManager.beginDelayedTransition((ViewGroup) itemView);
    }
}
