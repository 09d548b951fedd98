/*
 * Keeps the chosen handedness in a BehaviorSubject that starts as right-handed, and pushes that
 * value to the hand selection view. selectLeftHand and selectRightHand call applyHandedness only
 * when the choice actually changes. onCreate replays the stored value so that the view matches it.
 * applyHandedness emits the value first, then sets the images, tints, scale animations and info
 * texts for both hands.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.subjects.BehaviorSubject;

import app.screen.ScreenLifecycle;

public class HandednessPresenter extends ScreenLifecycle implements HandednessController {

	private final BehaviorSubject handednessSubject;

	public HandednessPresenter(AppContext context, HandSelectionView view) {
		super(context, view);
		handednessSubject = BehaviorSubject.createDefault(Handedness.RIGHT_HANDED);
	}

	/**
	 * createDefault seeds the subject, so getValue only returns null after the subject has
	 * terminated; that case is turned into an exception.
	 */
	private Handedness getCurrentHandedness() {
		final Handedness r = (Handedness) handednessSubject.getValue();
		if(r == null){
			throw new RuntimeException("no default handedness defined!");
		}
		return r;
	}

	private void applyHandedness(Handedness handedness) {
		handednessSubject.onNext(handedness);
		boolean isLeftHanded = handedness == Handedness.LEFT_HANDED;
		boolean isRightHanded = handedness == Handedness.RIGHT_HANDED;
		// The selected hand gets colour index 9 and the other hand gets 19; for example,
		// LEFT_HANDED gives left 9 and right 19.
		int colorLeft = handedness == Handedness.LEFT_HANDED ? 9 : 19;
		int colorRight = handedness == Handedness.RIGHT_HANDED ? 9 : 19;

		((HandSelectionView)presenter).setLeftHandImage(isLeftHanded);
		((HandSelectionView)presenter).setRightHandImage(isRightHanded);

		((HandSelectionView)presenter).setLeftHandColor(colorLeft);
		((HandSelectionView)presenter).setRightHandColor(colorRight);

		// the unselected hand is shown slightly smaller
		final float leftFrom = isLeftHanded ? 1f : 0.85f;
		final float rightFrom = isRightHanded ? 1f : 0.85f;

		((HandSelectionView)presenter).animateLeftHand(-leftFrom, leftFrom, isLeftHanded);
		((HandSelectionView)presenter).animateRightHand(rightFrom, rightFrom, isRightHanded);

		((HandSelectionView)presenter).setLeftInfoVisible(isLeftHanded);
		((HandSelectionView)presenter).setRightInfoVisible(isRightHanded);
	}

	private void restoreHandedness(){
		applyHandedness(getCurrentHandedness());
	}

	@Override
	public void selectRightHand() {
		// Skipping when the hand is already right-handed avoids re-emitting and re-animating the
		// same state.
		if(getCurrentHandedness() != Handedness.RIGHT_HANDED){
			applyHandedness(Handedness.RIGHT_HANDED);
		}
	}

	@Override
	public void selectLeftHand() {
		if(getCurrentHandedness() != Handedness.LEFT_HANDED){
			applyHandedness(Handedness.LEFT_HANDED);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		restoreHandedness();
	}

	/**
	 * Observers of this subject get the latest handedness replayed on subscribe, then every later
	 * change.
	 */
	public BehaviorSubject getHandednessSubject() {
		return handednessSubject;
	}
}
