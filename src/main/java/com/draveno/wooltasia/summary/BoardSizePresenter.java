/*
 * Holds the board sizes shown by a summary view and republishes each board selection to
 * subscribers. onBoardSelected pushes every choice into a BehaviorSubject, so a subscriber that
 * arrives late still gets the most recent one. setBoardSizes replaces the held list, ends the
 * view's loading state and hands it the list.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;

import app.beads.PlateSize;
import io.reactivex.subjects.BehaviorSubject;
import app.screen.BaseView;
import app.screen.ScreenLifecycle;
import util.Result;

import java.util.ArrayList;
import java.util.List;

public class BoardSizePresenter extends ScreenLifecycle implements BaseView, BoardSelectionListener {
	private final List boardSizes;

	private final BehaviorSubject selectionSubject;

	public BoardSizePresenter(AppContext context, SummaryView view) {
		super(context, view);

		this.boardSizes = new ArrayList();
		this.selectionSubject = BehaviorSubject.create();
	}

	@Override
	public void onBoardSelected(PlateSize plateSize) {
		// A null size is sent as Result.empty() rather than as null, because RxJava subjects
		// reject null items with a NullPointerException.
		this.selectionSubject.onNext((plateSize != null) ? Result.of(plateSize) : Result.empty());
	}

	public BehaviorSubject getSelectionSubject() {
		return this.selectionSubject;
	}

	public void setBoardSizes(List list) {
		// Clearing and refilling keeps the same list object that the view was given before.
		this.boardSizes.clear();
		this.boardSizes.addAll(list);

		((SummaryView) this.presenter).setLoading(false);
		((SummaryView) this.presenter).setBoardSizes(this.boardSizes);
	}
}
