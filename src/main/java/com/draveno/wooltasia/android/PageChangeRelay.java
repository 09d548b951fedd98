/*
 * Turns ViewPager2 page callbacks into two RxJava BehaviorSubjects: one for the selected page
 * position, one for the scroll state. Each subject keeps its latest value for new subscribers.
 */
package com.draveno.wooltasia.android;

import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.subjects.BehaviorSubject;

public class PageChangeRelay extends ViewPager2.OnPageChangeCallback {
    private BehaviorSubject pageSelections = BehaviorSubject.create();
    private BehaviorSubject scrollStates = BehaviorSubject.create();

    /**
     * Pushes a position and a state together, as if both callbacks had fired; the position goes
     * first.
     */
    public void publishPageChange(int position, int state) {
        this.pageSelections.onNext(position);
        this.scrollStates.onNext(state);
    }

    public void onPageScrollStateChanged(int state) {
        this.scrollStates.onNext(state);
    }

    public void onPageSelected(int position) {
        this.pageSelections.onNext(position);
    }

    /**
     * Intentionally does nothing; scroll offsets are not published.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
