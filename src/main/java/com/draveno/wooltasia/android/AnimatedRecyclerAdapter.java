/*
 * Animates RecyclerView rows as they are bound. Each row fades in and slides to its resting place
 * from the current scroll offset. The final onBindViewHolder sends each bind through
 * animateHolder, which first calls the subclass's bindItem and then starts the animators from
 * createAnimators. The attach and detach callbacks register and remove a ScrollTracker, whose
 * latest dy is the slide distance. Recycling resets the view's properties and cancels its
 * animations before releaseItem runs.
 */
package com.draveno.wooltasia.android;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemListAdapter;
import app.ui.ViewAnimations;

public abstract class AnimatedRecyclerAdapter extends ItemListAdapter {
    /**
     * Adapter position of the last row that was animated; -1 means none yet.
     */
    private int lastAnimatedPosition = -1;
    /**
     * When set, rows at or above lastAnimatedPosition are reset instead of animated again.
     */
    private boolean skipOldItems = false;
    /**
     * Supplies the start offset for translationY; it only updates while the adapter is attached to
     * a RecyclerView.
     */
    private ScrollTracker scrollTracker = new ScrollTracker(0.5f);
    private Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Binding always happens first, so a row that shouldAnimate rejects is still bound but keeps
     * whatever view properties it already had.
     */
    private void animateHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
        int viewType = getItemViewType(position);
        if (!shouldAnimate(position, viewType)) {
            return;
        }

        int adapterPosition = holder.getAdapterPosition();
        // Uses the holder's current adapter position rather than the bind position, so an item
        // moved by earlier changes is compared by where it is now.
        boolean skipAnimation = skipOldItems && adapterPosition <= lastAnimatedPosition;
        if (skipAnimation) {
            ViewProperties.reset(holder.itemView);
        } else {
            // Existing animators are cancelled before reconfiguring, and every animator gets the
            // same decelerate interpolator and 400 ms duration.
            Animator[] animatorsArray = createAnimators(holder.itemView);

            for (Animator animator : animatorsArray) {
                animator.cancel();
                animator.setInterpolator(interpolator);
                animator.setDuration(400L).start();
            }

            this.lastAnimatedPosition = adapterPosition;
        }
    }

    public Animator[] createAnimators(View view) {
        Animator anim1 = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        // Slides from the last scroll delta to 0. For example, if the last onScrolled had dy 24,
        // the row starts 24 px down. When the list is idle the offset is 0, so the row only fades.
        Animator anim2 = ObjectAnimator.ofFloat(view, "translationY", scrollTracker.getScrollOffset(), 0);
        return new Animator[]{anim1, anim2};
    }

    protected boolean shouldAnimate(int position, int viewType) {
        return true;
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public abstract void releaseItem(RecyclerView.ViewHolder holder);

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(this.scrollTracker);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.animateHolder(holder, position);
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this.scrollTracker);
    }

    /**
     * Returning true tells RecyclerView to recycle the holder even though it reported transient
     * state.
     */
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        ViewProperties.reset(holder.itemView);
        ViewAnimations.cancelAnimations(holder.itemView);
        return true;
    }

    /**
     * Reset and cancel run before releaseItem, so the subclass sees the view in its default state.
     */
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewProperties.reset(holder.itemView);
        ViewAnimations.cancelAnimations(holder.itemView);
        this.releaseItem(holder);
    }
}
