/*
 * Shows steppers that edit the image filter settings held by BitmapService and writes each change
 * back to it. onCreateView inflates and binds the view and subscribes to whether filters are
 * unlocked. onViewCreated then loads the current settings into the steppers, converting each one
 * to a -100..100 scale. Tolerance is editable at once, while contrast, brightness and unsharp mask
 * only get a listener and become visible after an unlocked emission. onValueChanged reverses the
 * same range mappings, so each pair of ranges must be changed together.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.widget.WidgetStepper;
import com.draveno.wooltasia.logic.bitmap.BitmapService;
import com.draveno.wooltasia.user.CommonUserService;
import com.draveno.wooltasia.user.UserInfoService;

import io.reactivex.disposables.Disposable;

import schedulers.UiSchedulers;

import services.ErrorReporter;

import utils.DisposableUtils;
import utils.MathUtils;

/**
 * Registers itself as the listener of every stepper, so one callback serves all four and tells
 * them apart by reference.
 */
public class PageFilterFragment extends BaseFragment implements WidgetStepper.OnValueChangedListener {

	private Disposable loadDisposable;
	private Unbinder unbinder = null;

	@BindView( R.id.contrast_stepper ) WidgetStepper contrastStepper;
	@BindView( R.id.brightness_stepper ) WidgetStepper brightnessStepper;
	@BindView( R.id.unsharp_mask_stepper ) WidgetStepper unsharpMaskStepper;
	@BindView( R.id.tolerance_stepper ) WidgetStepper toleranceStepper;

	/**
	 * Runs on the UI thread for each emission of the unlocked flag. False leaves the three filter
	 * steppers without a listener and with their visibility unchanged, so edits to them are not
	 * written back.
	 */
	private void onFilterSettingsLoaded( Boolean isLoaded ) throws Exception {

		if ( isLoaded ) {
			contrastStepper.setOnValueChangedListener( this );
			contrastStepper.setVisibility( View.VISIBLE );

			brightnessStepper.setOnValueChangedListener( this );
			brightnessStepper.setVisibility( View.VISIBLE );

			unsharpMaskStepper.setOnValueChangedListener( this );
			unsharpMaskStepper.setVisibility( View.VISIBLE );
		}
	}

	/**
	 * Error handler of the unlock subscription; every error other than the not-logged-in case is
	 * passed to ErrorReporter.
	 */
	private static void handleLoadError( Throwable error ) throws Exception {

		// User not logged in, ignore exception
		if ( error instanceof CommonUserService.UserNotLoggedInException )
			return;

		ErrorReporter.report( error );
	}

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override @Nullable
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

		View rootView = inflater.inflate( R.layout.norsalin_page_filter, container, false );
		unbinder = ButterKnife.bind( this, rootView );

		// Tolerance is wired here, before the unlock result arrives, so it stays editable whether
		// or not filters are unlocked.
		toleranceStepper.setOnValueChangedListener( this );

		// observeOn moves emissions to the UI thread, where the stepper views may be touched.
		loadDisposable = appContext.getService( UserInfoService.class )
		                           .observeFiltersUnlocked()
		                           .observeOn( UiSchedulers.ui() )
		                           .subscribe( this::onFilterSettingsLoaded,
			                       PageFilterFragment::handleLoadError );

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Disposing before unbinding stops late emissions from reaching steppers that unbind has
		// set to null.
		DisposableUtils.dispose( loadDisposable );

		if ( unbinder != null )
			unbinder.unbind();
	}

	@Override
	public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {

		BitmapService bitmapService = appContext.getService( BitmapService.class );
		// Each setting is mapped from its own range onto the stepper's -100..100: brightness -1
		// pairs with -100 and 1 with 100, contrast .25 with -100 and 1.75 with 100, and unsharp
		// mask 0 with -100 and 1 with 100. The int cast drops any fraction.
		int brightnessValue = ( int ) MathUtils.mapRange( bitmapService.getBrightness(), -1, 1, -100, 100 );
		int contrastValue = ( int ) MathUtils.mapRange( bitmapService.getContrast(), .25f, 1.75f, -100, 100 );
		int unsharpMaskValue = ( int ) MathUtils.mapRange( bitmapService.getUnsharpMask(), 0, 1, -100, 100 );

		// Tolerance is shown without any mapping.
		toleranceStepper.setValue( bitmapService.getTolerance() );
		contrastStepper.setValue( contrastValue );
		brightnessStepper.setValue( brightnessValue );
		unsharpMaskStepper.setValue( unsharpMaskValue );
	}

	/**
	 * For the three filters, fromValue is on the -100..100 scale. Each branch maps it back with
	 * the ranges from onViewCreated reversed and stores it under a fixed filter key.
	 */
	@Override
	public void onValueChanged( WidgetStepper stepper, int fromValue ) {

		BitmapService bitmapService = appContext.getService( BitmapService.class );

		// Tolerance goes through unchanged, matching how onViewCreated shows it.
		if ( stepper == toleranceStepper )
			bitmapService.setTolerance( fromValue );

		if ( stepper == contrastStepper ) {
			float contrast = MathUtils.mapRange( fromValue, -100, 100, .25f, 1.75f );
			bitmapService.setFilter( "contrast", contrast );
		}

		if ( stepper == brightnessStepper ) {
			float brightness = MathUtils.mapRange( fromValue, -100, 100, -1f, 1f );
			bitmapService.setFilter( "brightness", brightness );
		}

		if ( stepper == unsharpMaskStepper ) {
			float unsharpMask = MathUtils.mapRange( fromValue, -100, 100, 0, 1f );
			bitmapService.setFilter( "unsharp_mask", unsharpMask );
		}
	}

	public static BaseFragment newInstance() {
		return new PageFilterFragment();
	}
}
