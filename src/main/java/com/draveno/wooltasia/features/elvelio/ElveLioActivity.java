/*
 * Runs a swipeable pager where page 0 holds a host fragment and each later page shows one sample,
 * built by SamplePageAdapter. ElveLioPresenter, created in createAdapter with this activity as its
 * view, reports changes through the list-view callbacks. onSamplesLoaded replaces the list and
 * then jumps to any sample id passed in by createIntent. onSampleAdded appends and scrolls to the
 * new page, and onSampleDeleted steps back before dropping the page. attachView creates binding
 * and pagerAdapter, which every other method uses, so it has to run before any callback.
 */
package com.draveno.wooltasia.features.elvelio;

import app.binding.FabPagerBinding;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;

import app.elvelio.DepthPageTransformer;
import app.elvelio.SampleDetailView;
import app.elvelio.ElveLioListView;
import app.elvelio.ElveLioPresenter;

import app.screen.ScreenAdapter;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.UUID;

public class ElveLioActivity extends BaseActivity implements ElveLioListView, ViewPager.OnPageChangeListener
{
	private FabPagerBinding binding;
	private SamplePageAdapter pagerAdapter;
	/**
	 * Sample id from the launching intent, held until the first sample list arrives and cleared
	 * once consumed.
	 */
	private UUID pendingSampleId;

	public static Intent createIntent(Context context, UUID pendingSelection)  {
		Intent intent = new Intent(context, ElveLioActivity.class);
		// The "sample_id" key must match the one read in attachView; with a null selection the
		// extra is left out and the pager stays on page 0.
		if (pendingSelection != null) intent.putExtra("sample_id", pendingSelection);
		return intent;
	}

	// UI events

	BehaviorSubject pageSubject = BehaviorSubject.create();

	private void onActionClick(View v)
	{
		openSampleMenu();
	}

	// commands
	private void removeSample(final UUID sampleId)
	{
		pagerAdapter.removeSample(sampleId);
	}

	private void selectPendingSample() {
		UUID id = pendingSampleId;

		if (id == null) return;

		// The index already counts the leading host page, so the first sample is 1 and a missing
		// id gives -1, which the check skips.
		int index = pagerAdapter.indexOfSample(id);
		if (index > 0)
			binding.pager.setCurrentItem(index, true);

		// Cleared even when nothing matched, so a later list reload does not jump again.
		pendingSampleId = null;
	}

	protected void openSampleMenu() {
		SampleDetailView view = (SampleDetailView)getUI(SampleDetailView.class);
		view.observeSamples(this);
	}

	// ui methods

	@Override
	public void deleteSample(final UUID sampleId) {
		SampleDetailView view = (SampleDetailView)getUI(SampleDetailView.class);
		view.deleteSample(sampleId);
	}

	@Override
	public void onSampleDeleted(final UUID sampleId)
	{
		// animate to the left side ("previous" page fragment)
		binding.pager.setCurrentItem(Math.max(0, binding.pager.getCurrentItem() - 1));

		// remove the page after a short delay
		binding.pager.postDelayed(() -> removeSample(sampleId), 150);
	}

	@Override
	public void onSamplesLoaded(List samples)
	{
		pagerAdapter.setSamples(samples);
		selectPendingSample();
	}

	@Override
	public void attachView()
	{
		pendingSampleId = (UUID) getIntent().getSerializableExtra("sample_id");

		binding = FabPagerBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		pagerAdapter = new SamplePageAdapter(getSupportFragmentManager());

		ViewPager.PageTransformer pageTransform = new DepthPageTransformer();
		binding.pager.setAdapter(pagerAdapter);
		binding.pager.setPageTransformer(true, pageTransform);
		binding.pager.setOffscreenPageLimit(1);
		binding.pager.addOnPageChangeListener(this);

		binding.fab.setOnClickListener(this::onActionClick);
	}


	@Override
	public void onBackPressed()
	{
		if (binding.pager.getCurrentItem() > 0)
			binding.pager.setCurrentItem(0, true);
		else
			super.onBackPressed();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// Every selected position goes into pageSubject, which as a BehaviorSubject also hands the
		// latest one to later subscribers.
		pageSubject.onNext(position);

		if (position != 0)
		{
			if (binding.fab.isShown())
				binding.fab.hide();
		}
		else
		{
			if (!binding.fab.isShown())
				binding.fab.show();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onSampleAdded(Sample sample)
	{
		pagerAdapter.addSample(sample);
		binding.pager.setCurrentItem(pagerAdapter.getCount() - 1, true);
	}

	@Override
	public ScreenAdapter createAdapter(AppContext appContext) {
		return new ElveLioPresenter(appContext, this);
	}


}
