/*
 * Android screen that lists samples in a vertical staggered grid and keeps its SampleAdapter in
 * step with callbacks. Tapping the floating button asks the SampleDetailView UI to observe samples
 * with this activity as listener. Loaded, added and deleted samples reach the adapter through the
 * ElveLioListView methods. Selecting a sample navigates to the booklet screen with its id.
 */
package com.draveno.wooltasia.samples;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.binding.AppBarListBinding;
import app.elvelio.ElveLioListView;
import app.elvelio.ElveLioPresenter;
import app.elvelio.SampleDetailView;
import app.screen.ScreenAdapter;
import app.screen.UiService;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.ui.ScreenId;

import java.util.List;
import java.util.UUID;

import app.display.PixelConverter;

public class SamplesActivity extends BaseActivity
		implements SampleAdapter.OnSampleSelectedListener, ElveLioListView {

	/**
	 * Created in onCreate; the list callbacks below use it, so they depend on onCreate having run.
	 */
	private SampleAdapter adapter;

	public static Intent createIntent(Context context) {
		return new Intent(context, SamplesActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AppBarListBinding binding = AppBarListBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		this.setupToolbar(binding.toolbar);
		adapter = new SampleAdapter(screenFactory, this);
		binding.list.setAdapter(adapter);
		// As many 160dp columns as fit across the screen; StaggeredGridLayoutManager takes the
		// span count as its first constructor argument.
		int widthPx = PixelConverter.toPixels(this, 160);
		// Math.max keeps at least one column. If 160 converts to 480 px, a 1080 px wide screen
		// gets 1080 / 480 = 2 columns, and a 400 px wide one gets 1 instead of 0.
		StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(Math.max(1, getResources().getDisplayMetrics().widthPixels / widthPx), StaggeredGridLayoutManager.VERTICAL);
		binding.list.setLayoutManager(lm);
		// Tells RecyclerView that adapter changes never change the list view's own size, so it can
		// skip relayout of the view itself.
		binding.list.setHasFixedSize(true);
		binding.fab.setOnClickListener(this::onRefreshClicked);
	}

	private void onRefreshClicked(View view) {
		loadSamples();
	}

	/**
	 * Passes this activity as the listener for the detail view's sample observation.
	 */
	private void loadSamples() {
		((SampleDetailView) getUI(SampleDetailView.class)).observeSamples(this);
	}

	@Override
	public void onSampleSelected(UUID sample) {
		// Only the id is passed; the booklet screen receives it as its navigation argument.
		screenFactory.getService(UiService.class).navigateTo(ScreenId.SAMPLE_BOOKLET, sample);
	}

	/** ElveLioPresenter lists the stored samples and adds the ones made through observeSamples. */
	@Override
	public ScreenAdapter createAdapter(AppContext appContext) {
		return new ElveLioPresenter(appContext, this);
	}

	@Override
	public void onSamplesLoaded(List samples) {
		adapter.setSamples(samples);
	}

	@Override
	public void onSampleAdded(Sample sample) {
		adapter.addSample(sample);
	}

	/**
	 * Delegates to the detail view; the adapter changes only when onSampleDeleted is called.
	 */
	@Override
	public void deleteSample(UUID id) {
		((SampleDetailView) getUI(SampleDetailView.class)).deleteSample(id);
	}

	@Override
	public void onSampleDeleted(UUID id) {
		adapter.removeSample(id);
	}
}
