/*
 * Drives the pixel-sample page: the user types X and Y into two number inputs or picks a sample
 * from a list, and every change is pushed to NorsalinSampleService as a coordinate pair.
 * onCreateView binds the views, then subscribes to service updates and to ElveLioRequest events.
 * Service updates fill hints or overwrite clamped values. Each event's boolean flag shows or hides
 * the list and, when true, streams samples into the adapter. Picking a sample disables both inputs
 * and keeps the typed values in savedSampleX/Y until the selection is cleared; onDestroyView
 * disposes both subscriptions before the view bindings are released.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.TutorialOverlay;
import com.draveno.wooltasia.android.WooltasiaNumberInput;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.features.elvelio.ElveLioRequest;
import com.draveno.wooltasia.norsalin.NorsalinSampleService;
import com.draveno.wooltasia.norsalin.SampleUpdate;
import com.draveno.wooltasia.samples.SampleRepository2;
import com.draveno.wooltasia.tutorial.TutorialService;

import events.AppEvent;

import app.rx.DisposableUtils;

import schedulers.AppSchedulers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

import org.reactivestreams.Publisher;

import errors.ErrorHandler;

import streams.ObservableUtils;

import overlay.OverlayBounds;

import uithread.UiSchedulers;

/**
 * Norsalin page for the sample size: X/Y come either from the two inputs or from a sample picked
 * in the list, which then locks the inputs.
 */
public class PixelPageSampleFragment extends BaseFragment {

	@BindView(R.id.sample_list) RecyclerView sampleList;
	@BindView(R.id.sample_x) WooltasiaNumberInput sampleXInput;
	@BindView(R.id.sample_y) WooltasiaNumberInput sampleYInput;
	@BindView(R.id.group_sample) View sampleGroup;

	private Unbinder unbinder = null;
	private PixelSampleAdapter sampleAdapter;
	private Disposable updateDisposable;
	private Disposable sampleLoadDisposable;
	/**
	 * Typed X/Y captured when a selection starts; null whenever no sample is selected, so a
	 * restore puts back exactly what the user typed.
	 */
	private Integer savedSampleX;
	private Integer savedSampleY;

	/**
	 * Id of the picked sample, or null while the inputs are in manual mode; it gates both the
	 * save/restore in onSampleSelected and the adapter update in onSampleInputChanged.
	 */
	private UUID selectedSampleId = null;


	public static BaseFragment newInstance() {
		return new PixelPageSampleFragment();
	}

	private void setupTextWatcher(WooltasiaNumberInput input) {
		// Any edit of either input recomputes and republishes the coordinate pair.
		input.setTextWatcher(new TextChangeListener() {
			@Override
			public void onTextChanged(String text) {
				onSampleInputChanged();
			}
		});
	}

	private void setupSampleList() {

		// The layout manager below needs a Context, so a call before the fragment is attached
		// aborts here.
		if(getContext() == null) {
			throw new RuntimeException("wrong fragment initialization");
		}

		sampleAdapter = new PixelSampleAdapter(services);
		sampleAdapter.setOnSampleSelected(this::onSampleSelected);
		sampleList.setAdapter(sampleAdapter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		sampleList.setLayoutManager(layoutManager);
		sampleList.setHasFixedSize(true);

		// Each flag first sets list visibility on the UI thread, then flatMap swaps it for a
		// stream of samples (empty when false); the second observeOn keeps adapter inserts on the
		// UI thread whatever thread the repository emits on.
		sampleLoadDisposable = services.get(AppEvent.class)
				.observe(ElveLioRequest.class)
				.subscribeOn(AppSchedulers.background())
				.observeOn(UiSchedulers.ui())
				.doOnNext(this::setListVisible)
				.flatMap(this::loadSamples)
				.observeOn(UiSchedulers.ui())
				.subscribe(this::addSampleToList, ErrorHandler::handleError);
	}

	private void subscribeToUpdates() {
		// LATEST keeps only the newest pending update when the UI thread lags behind, so
		// intermediate updates can be dropped but the last one is delivered.
		updateDisposable = services.get(NorsalinSampleService.class).observeUpdates()
			.toFlowable(BackpressureStrategy.LATEST)
			.observeOn(UiSchedulers.ui())
			.subscribe(this::onSampleUpdate, ErrorHandler::handleError);
	}

	/**
	 * Example: with 10 and 20 typed, picking sample A (30, 40) saves 10/20 and shows 30/40;
	 * picking B next keeps the saved 10/20 because an id is already set; passing null re-enables
	 * the inputs, restores 10/20 and clears the saved pair.
	 */
	private void onSampleSelected(Sample sample) {

		if(sample != null) {

			sampleXInput.setEnabled(false);
			sampleYInput.setEnabled(false);

			// remember the manual input so it can be restored when the selection is cleared
			if(selectedSampleId == null) {

				savedSampleX = sampleXInput.getInteger();
				savedSampleY = sampleYInput.getInteger();
			}

			selectedSampleId = sample.getId();
			sampleXInput.setNumber(sample.getUnitSampleX());
			sampleYInput.setNumber(sample.getUnitSampleY());

			services.get(NorsalinSampleService.class).selectSample(sample);
			// Republishes right after selection so the service sees the sample's pair at once.
			onSampleInputChanged();
		}
		else {

			sampleXInput.setEnabled(true);
			sampleYInput.setEnabled(true);

			// Clearing while already in manual mode has nothing saved to restore, so the typed
			// values stay as they are.
			if(selectedSampleId != null) {

				selectedSampleId = null;
				sampleXInput.setNumber(savedSampleX);
				sampleYInput.setNumber(savedSampleY);
				savedSampleX = null;
				savedSampleY = null;
			}
		}
	}

	private void setListVisible(Boolean listVisible)
			throws Exception {

		sampleList.setVisibility(listVisible ? View.VISIBLE : View.GONE);
	}

	private Publisher<Sample> loadSamples(Boolean listVisible)
			throws Exception {

		// A hidden list loads nothing: the empty publisher makes flatMap emit no samples for this
		// flag.
		if(!listVisible) {
			return ObservableUtils.empty();
		}

		// flatMapPublisher turns the repository's single result into individual samples through
		// ObservableUtils.unwrap.
		return services
				.get(SampleRepository2.class)
				.observeSamples()
				.flatMapPublisher(ObservableUtils::unwrap);
	}

	private void addSampleToList(Sample sample)
			throws Exception {

		sampleAdapter.addSample(sample);
	}

	private void onSampleUpdate(SampleUpdate sampleUpdate)
		throws Exception {

		values.UpdateValue value = sampleUpdate.getValue();

		// The update carries a generic value; anything other than a Sample fails fast with an
		// AssertionError before the cast below.
		if(!(value instanceof Sample)) {
			throw new AssertionError(String.format("pixelSizeProvider must be of type <%s>", Sample.class));
		}

		Sample sample = (Sample) value;

		SampleUpdate.Type type = sampleUpdate.getType();
		// CLAMP_X_Y sets both flags; e.g. CLAMP_Y sets only clampY, so only the Y input is
		// overwritten below.
		boolean clampX = type == SampleUpdate.Type.CLAMP_X || type == SampleUpdate.Type.CLAMP_X_Y;
		boolean clampY = type == SampleUpdate.Type.CLAMP_Y || type == SampleUpdate.Type.CLAMP_X_Y;

		// Empty inputs show the sample's value as an example instead of receiving a real number.
		if(!sampleXInput.hasValue()) {
			sampleXInput.setExampleValue(sample.getUnitSampleX());
		}

		if(!sampleYInput.hasValue()) {
			sampleYInput.setExampleValue(sample.getUnitSampleY());
		}

		if(clampX) {
			sampleXInput.setNumber(sample.getUnitSampleX());
		}

		if(clampY) {
			sampleYInput.setNumber(sample.getUnitSampleY());
		}
	}

	private void onSampleInputChanged() {

		Integer sampleX = sampleXInput.getInteger();
		Integer sampleY = sampleYInput.getInteger();

		// The adapter only tracks typed values; while a sample is selected the inputs show that
		// sample and are not forwarded. If sampleAdapter is still null, this step is skipped.
		if(selectedSampleId == null && sampleAdapter != null) {
			sampleAdapter.setSampleInputs(sampleX, sampleY);
		}

		// The service receives the pair on every change, with a null element wherever getInteger
		// returns null.
		services.get(NorsalinSampleService.class).setCoordinates(new Integer[]{
			sampleX,
			sampleY
		});
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.norsalin_page_sample_pixel, container, false);
		// Binding must come before the setup calls below, which all read the bound views.
		unbinder = ButterKnife.bind(this, layout);

		subscribeToUpdates();
		setupSampleList();
		setupTextWatcher(sampleXInput);
		setupTextWatcher(sampleYInput);
        return layout;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Disposing both streams stops callbacks that would touch the views the unbind below
		// clears.
		DisposableUtils.disposeAll(updateDisposable, sampleLoadDisposable);
		if (unbinder != null){
			unbinder.unbind();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Without an activity the tutorial overlay cannot be created, so it is skipped.
		if (getActivity() == null) {
			return;
		}

		// Highlights the sample group for the SETUP_SAMPLE tutorial step, with bounds taken from
		// the group's width and height at the moment of resume.
		TutorialOverlay.create(getActivity(), services, TutorialService.TutorialStep.SETUP_SAMPLE, sampleGroup)
				.setBounds(new OverlayBounds(sampleGroup.getWidth(), sampleGroup.getHeight()))
				.setRadius(24)
				.show();
	}
}
