/*
 * Lets the user view and edit the width and height of the sample format, shown in the unit chosen
 * in settings and saved in centimetres through NorsalinSampleService. onCreateView binds the
 * views, reads the unit and its label, subscribes to format updates and sets up a horizontal list
 * of formats. Each format emission converts the values into the selected unit for display and then
 * attaches the input listeners. Losing focus or pressing done converts the typed numbers back to
 * centimetres and saves them, and onResume shows the format tutorial on every resume.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaNumberInput;
import com.draveno.wooltasia.android.TutorialOverlay;
import com.draveno.wooltasia.core.math.metric.Unit;
import com.draveno.wooltasia.norsalin.NorsalinActivity;
import com.draveno.wooltasia.norsalin.NorsalinSampleService;
import com.draveno.wooltasia.settings.SettingsService;
import com.draveno.wooltasia.tutorial.TutorialService;

import geometry.Dimension;

import io.reactivex.disposables.Disposable;

import numbers.Rounding;

import schedulers.UiSchedulers;

import services.ErrorReporter;
import services.UnitLabelProvider;

import utils.DisposableUtils;

public class PageFormatFragment extends BaseFragment {

	private Disposable loadDisposable = null;
	private Unbinder unbinder = null;
	private FormatAdapter formatAdapter;

	/**
	 * Read in loadUnitLabels; both display and save convert with it, so it must be set before the
	 * first format emission.
	 */
	private Unit selectedUnit;

	@BindView( R.id.format_width ) WooltasiaNumberInput formatWidth;
	@BindView( R.id.format_height ) WooltasiaNumberInput formatHeight;
	@BindView( R.id.format_list ) RecyclerView formatList;
	@BindView( R.id.height_unit ) TextView heightUnit;
	@BindView( R.id.width_unit ) TextView widthUnit;
	@BindView( R.id.format_group ) View formatGroup;

	public static BaseFragment newInstance() {
		return new PageFormatFragment();
	}

	private void setupInputListeners() {
		attachInputListeners( formatWidth );
		attachInputListeners( formatHeight );
	}

	/**
	 * Listeners are only attached once a format has been shown, so edits made before that are not
	 * saved. setOnFocusChangeListener replaces the earlier focus listener on repeated calls.
	 */
	private void attachInputListeners( WooltasiaNumberInput numberInput ) {
		numberInput.setOnFocusChangeListener( ( v, f ) -> PageFormatFragment.this.onInputFocusChanged( v, f ) );
		numberInput.setActionDoneListener( v -> PageFormatFragment.this.onInputDone( v ) );
	}

	private void setupFormatList() {
		formatAdapter = new FormatAdapter( appContext );

		formatList.setLayoutManager( new LinearLayoutManager( getContext(), LinearLayoutManager.HORIZONTAL, false ) );
		formatList.setAdapter( formatAdapter );
	}

	/**
	 * The disposable is kept so onDestroyView can stop updates before the input views are unbound.
	 */
	private void subscribeFormatUpdates() {

		loadDisposable = appContext
				                 .getService( NorsalinSampleService.class )
				                 .observeFormat()
				                 .observeOn( UiSchedulers.ui() )
				                 .subscribe( this::showFormatValues, ErrorReporter::report );
	}

	/**
	 * Runs before subscribeFormatUpdates, so selectedUnit is already set when the first format
	 * value arrives.
	 */
	private void loadUnitLabels() {

		selectedUnit = appContext.getService( SettingsService.class ).getUnitPreference().getValue();
		String unitName = appContext.getService( UnitLabelProvider.class ).getLabel( selectedUnit );
		heightUnit.setText( unitName );
		widthUnit.setText( unitName );
	}

	/**
	 * Saves only when focus leaves the field; gaining focus does nothing.
	 */
	private void onInputFocusChanged( View view, boolean hasFocus ) {

		if ( hasFocus )
			return;

		saveFormatValues();
	}

	private void onInputDone( TextView textInput ) {

		saveFormatValues();
	}

	/**
	 * formatValues holds width at index 0 and height at index 1. Each is converted into
	 * selectedUnit and passed through Rounding.round with 2 before it is shown.
	 */
	private void showFormatValues( float[] formatValues ) throws Exception {

		formatWidth.setNumberSilent( Rounding.round( Unit.convertTo( selectedUnit, formatValues[ 0 ] ), 2 ) );
		formatHeight.setNumberSilent( Rounding.round( Unit.convertTo( selectedUnit, formatValues[ 1 ] ), 2 ) );
		setupInputListeners();
	}

	private void saveFormatValues() {

		// unbind sets these fields to null, so a focus or done event that arrives after the view
		// is gone saves nothing.
		if ( formatWidth == null || formatHeight == null )
			return;

		NorsalinSampleService sampleService = appContext.getService( NorsalinSampleService.class );

		// Typed numbers are converted from the displayed unit back to centimetres, with 0f passed
		// as the fallback to getNumber. The new array keeps the width-then-height order that
		// showFormatValues reads.
		float width = Unit.convert( selectedUnit, Unit.CENTIMETER, formatWidth.getNumber( 0f ) );
		float height = Unit.convert( selectedUnit, Unit.CENTIMETER, formatHeight.getNumber( 0f ) );
		sampleService.setFormat( new float[] { width, height } );
	}

	private void showFormatTutorial() {

		// The cast assumes a NorsalinActivity host. Any other host throws ClassCastException.
		NorsalinActivity activity = ( NorsalinActivity ) getActivity();

		if ( activity == null )
			return;

		// Highlights formatGroup at its current width and height with a padding of 24; the finish
		// callback returns to the activity.
		TutorialOverlay.create( activity,
		                   appContext,
		                   TutorialService.TutorialStep.SETUP_FORMAT,
		                   formatGroup,
		                   () -> activity.onFormatTutorialFinished() )
		               .setTargetSize( new Dimension( formatGroup.getWidth(),
		                                                  formatGroup.getHeight() ) )
		               .setPadding( 24 )
		               .show();
	}

	@Override @Nullable
	public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

		View rootView = inflater.inflate( R.layout.norsalin_page_format, container, false );
		unbinder = ButterKnife.bind( this, rootView );

		// Order matters: selectedUnit and the labels are set before the subscription that relies
		// on them.
		loadUnitLabels();
		subscribeFormatUpdates();
		setupFormatList();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		DisposableUtils.dispose( loadDisposable );

		if ( unbinder != null )
			unbinder.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();

		if ( getActivity() == null )
			return;

		showFormatTutorial();
	}
}
