package com.draveno.wooltasia.samples;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.binding.AppBarListBinding;
import app.elvelio.SampleDetailView;

import com.draveno.wooltasia.android.BaseActivity;

import java.util.UUID;

import app.util.Dimensions;

/**
 * Lists samples and forwards the chosen sample id to SampleDetailView.
 */
public class SamplesActivity extends BaseActivity
		implements SampleAdapter.OnSampleSelectedListener {

	public static Intent createIntent(Context context) {
		return new Intent(context, SamplesActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AppBarListBinding binding = AppBarListBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		this.setupToolbar(binding.toolbar);
		SampleAdapter adapter = new SampleAdapter(screenFactory, this);
		binding.list.setAdapter(adapter);
		// The converted pixel value is passed as the first constructor argument, which
		// StaggeredGridLayoutManager takes as its span count.
		int widthPx = Dimensions.dpToPx(this, 160);
		StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(widthPx, StaggeredGridLayoutManager.VERTICAL);
		binding.list.setLayoutManager(lm);
		// Tells RecyclerView that adapter changes never change the list's own size.
		binding.list.setHasFixedSize(true);
		// Reloading is done by attaching this screen to SampleDetailView again.
		binding.fab.setOnClickListener(this::onRefreshClicked);
	}

	private void onRefreshClicked(View view) {
		loadSamples();
	}

	private void loadSamples() {
		getUI2(SampleDetailView.class).attachView(this);
	}

	@Override
	public void onSampleSelected(UUID sample) {
		getUI2(SampleDetailView.class).selectSample(sample);
	}
}
