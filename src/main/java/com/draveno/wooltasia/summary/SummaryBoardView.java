/*
 * Lists board plate sizes in a vertical RecyclerView and shows a progress bar while loading; it is
 * driven by the BoardSizePresenter that createViewAdapter creates. attachView builds the
 * BeadPlateAdapter with the view adapter cast to BoardSelectionListener, so that taps on a size
 * reach the presenter directly. That cast works only if the presenter implements the listener.
 */
package com.draveno.wooltasia.summary;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.beads.BeadPlateAdapter;
import app.beads.PlateSize;
import app.binding.ListProgressBinding;
import app.resources.PrimaryResourceIds;
import app.screen.ScreenAdapter;
import app.screen.ScreenAdapterFactory;
import app.screen.ScreenLifecycle;

import com.draveno.wooltasia.android.BaseConstraintView;
import com.draveno.wooltasia.common.context.AppContext;

import java.util.List;

public class SummaryBoardView extends BaseConstraintView implements SummaryView {

	private ListProgressBinding binding;
	private BeadPlateAdapter adapter;

	public SummaryBoardView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		binding = ListProgressBinding.bind(this);
	}

	@Override
	public ScreenAdapter getBaseScreenAdapter() {
		return ScreenAdapterFactory.getScreenAdapter(this);
	}

	@Override
	protected int getLayoutResId() {
		return PrimaryResourceIds.list_progress;
	}

	@Override
	public ScreenAdapter getScreenAdapter() {
		return ScreenAdapterFactory.requireScreenAdapter(this);
	}

	@Override
	public void attachView() {
		adapter = new BeadPlateAdapter((BoardSelectionListener) getViewAdapter());
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.setHasFixedSize(false);
	}

	@Override
	public void setBoardSizes(List<PlateSize> result) {
		// Sizes that arrive before attachView has built the adapter are dropped, not queued.
		if(adapter == null){
			return;
		}
		adapter.setItems(result);
	}

	@Override
	public void setLoading(boolean isLoading) {
		binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		// Using INVISIBLE instead of GONE keeps the list's layout space while the progress bar is
		// shown.
		binding.recyclerView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public ScreenLifecycle createViewAdapter(AppContext appContext) {
		return new BoardSizePresenter(appContext, this);
	}
}
