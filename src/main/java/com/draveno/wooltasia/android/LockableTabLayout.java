package com.draveno.wooltasia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/** Extends {@code TabLayout} and prevents interacting with the tab strip if {@code locked}. */
public class LockableTabLayout extends TabLayout {
    private boolean locked = false;

    public LockableTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, every touch is intercepted so taps and swipes never reach the tabs.
        // Short-circuiting skips the default interception.
        return locked || super.onInterceptTouchEvent(ev);
    }

    /** Enables or disables interactivity with the tab strip. */
    public void setLocked( boolean locked ) {
        // Takes effect from the next touch event.
        this.locked = locked;
    }
}
