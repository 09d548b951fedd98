/*
 * Lets the user pick a palette and then shows that palette's colors in a grid; only the PIXEL
 * version is allowed. onCreateView only binds the views. Each onStart builds the grid and palette
 * adapters, starts loading palettes and shows the color tutorial, and onStop disposes both the
 * palette and color loads. Palettes are appended as they arrive, with a progress bar until loading
 * ends. Clicking one cancels any earlier color load and starts a new one, whose result fills the
 * grid.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import colors.ColorBag;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.AutoFitRecyclerView;
import com.draveno.wooltasia.android.TutorialOverlay;
import com.draveno.wooltasia.common.context.Version;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.norsalin.NorsalinActivity;
import com.draveno.wooltasia.norsalin.NorsalinSampleService;
import com.draveno.wooltasia.tutorial.TutorialService;

import geometry.Dimension;

import io.reactivex.disposables.Disposable;

import palettes.PaletteService;

import schedulers.UiSchedulers;

import services.ErrorReporter;

import utils.DisposableUtils;

import viewadapter.ViewAdapterHost;

public class PagePixelColorFragment extends BaseFragment implements ViewAdapterHost {

	@BindView(R.id.color_grid_info) TextView colorGridInfo;
	@BindView(R.id.color_grid) AutoFitRecyclerView colorGrid;
	@BindView(R.id.palette_list) RecyclerView paletteList;
	@BindView(R.id.progress_color_grid) ProgressBar progressColorGrid;
	@BindView(R.id.progress_palette_list) ProgressBar progressPaletteList;

	/**
	 * Held so onStop can cancel the palette load and loadColorsForPalette can cancel an earlier
	 * color load.
	 */
	private Disposable paletteDisposable;
	private Disposable colorDisposable;
	private Unbinder unbinder = null;
	/**
	 * Created in setupColorGrid, so it stays null until onStart, and palette clicks are ignored
	 * while it is null.
	 */
	private ColorGridAdapter colorAdapter = null;
	private PaletteListAdapter paletteAdapter = null;

	private static void onColorsLoaded ( ColorBag colorBag ) throws Exception {
	}

	/**
	 * Runs inside doOnSuccess, so the RuntimeException below reaches ErrorReporter through the
	 * subscription's error path.
	 */
	private void addColors ( ColorBag colorBag ) throws Exception {

		if ( colorAdapter == null )
			throw new RuntimeException( "gridAdapter was null at this point, this must not happen" );

		colorAdapter.addColors( colorBag );
	}

	private void showPaletteList () throws Exception {

		paletteList.setVisibility( View.VISIBLE );
		progressPaletteList.setVisibility( View.GONE );
	}

	/**
	 * Runs for each palette the load emits and appends it to the list; it does nothing when no
	 * adapter exists.
	 */
	private void onPaletteSelected ( Palette selectedPalette ) {

		if ( paletteAdapter == null )
			return;

		paletteAdapter.addPalette( selectedPalette );
	}

	/**
	 * Swaps the progress bar for the grid and records in preferences that colors were loaded.
	 * unbinder is null only after onDestroyView, which is what the guard relies on.
	 */
	private void showColorGrid () throws Exception {

		// Views are already unbound
		if ( unbinder == null )
			return;

		colorGrid.setVisibility( View.VISIBLE );
		progressColorGrid.setVisibility( View.GONE );

		preferences.putBoolean( "norsalin_colors_loaded", true );
	}

	/**
	 * Shows the color setup tutorial pointing at the color grid.
	 */
	private void showColorTutorial () {

		NorsalinActivity activity = ( NorsalinActivity ) getActivity();

		if ( activity == null )
			return;

		TutorialOverlay
			.create( activity,
			    appContext,
			    TutorialService.TutorialStep.SETUP_COLORS,
			    colorGrid,
			    () -> activity.onColorsTutorialFinished() )
			.setTargetSize( new Dimension( colorGrid.getWidth(), colorGrid.getHeight() ) )
			.show();
	}

	/**
	 * Rebuilt on every onStart; throws if the fragment has no context or the app version is not
	 * PIXEL.
	 */
	private void setupColorGrid() {

		if ( getContext() == null )
			throw new RuntimeException( "fragment not initialized correctly!" );

		if ( appContext.getVersion() != Version.PIXEL )
			throw new AssertionError();

		colorAdapter = new ColorGridAdapter( getContext() );
		// The adapter reports load progress through this listener, which rewrites the info text.
		colorAdapter.setOnLoadProgressListener( PagePixelColorFragment.this::showColorGridInfo );

		// Change animations are turned off, so items updated in place are redrawn without the
		// default change animation.
		SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
		itemAnimator.setSupportsChangeAnimations( false );

		colorGrid.setColumnWidthDip( 40 );
		colorGrid.setItemAnimator( itemAnimator );
		colorGrid.setAdapter( colorAdapter );
		colorGrid.setHasFixedSize( true );
	}

	private void setupPaletteList() {

		if ( getContext() == null )
			throw new RuntimeException( "fragment not initialized correctly!" );

		// The anonymous subclass routes palette clicks to loadColorsForPalette.
		paletteAdapter = new PaletteListAdapter( getContext() ) {
			@Override
			void onPaletteClick( Palette palette ) {

				// Ignore click until the color grid adapter exists
				if ( colorAdapter == null )
					return;

				loadColorsForPalette( palette );
			}
		};

		Valtanex craft = appContext.getService(NorsalinSampleService.class).getValtanex();

		paletteList.setAdapter( paletteAdapter );
		paletteList.setLayoutManager( new LinearLayoutManager( getContext(), LinearLayoutManager.VERTICAL, false ) );
		paletteList.setHasFixedSize( true );

		// INVISIBLE keeps the list's space in the layout while the progress bar shows.
		paletteList.setVisibility( View.INVISIBLE );
		progressPaletteList.setVisibility( View.VISIBLE );

		// doOnTerminate runs on completion or error but not on dispose. A load stopped by onStop
		// therefore leaves the list hidden until the next onStart starts over.
		paletteDisposable = appContext
				                    .getService( PaletteService.class )
				                    .loadPalettes( craft )
				                    .observeOn( UiSchedulers.ui() )
				                    .doOnTerminate( this::showPaletteList) // show the palette list once loading has stopped
				                    .subscribe( this::onPaletteSelected, ErrorReporter::report);
	}

	/**
	 * Writes progress and total into the text that appContext.getString returns for the given id.
	 */
	private void showColorGridInfo(Integer progress, Integer total) {
		colorGridInfo.setText( appContext.getString( 159, progress, total ) );
	}

	/**
	 * Disposing first cancels any earlier color load, so only the latest clicked palette's colors
	 * reach the grid.
	 */
	public void loadColorsForPalette( Palette palette ) {

		// Cancel the previous color load
		DisposableUtils.dispose( colorDisposable );

		colorGrid.setVisibility( View.INVISIBLE );
		progressColorGrid.setVisibility( View.VISIBLE );

		colorGridInfo.setText( appContext.getString( 158 ) );
		colorGridInfo.setVisibility( View.VISIBLE );

		// The two doOnSuccess steps run in order: first the grid is made visible, then the colors
		// are added to its adapter.
		colorDisposable = appContext
			                         .getService( PaletteService.class )
			                         .loadColors( palette, true )
			                         .observeOn( UiSchedulers.ui() )
			                         .doOnSuccess( colorBag -> showColorGrid() )  // show the color grid once colors have arrived
			                         .doOnSuccess( this::addColors )
			                         .subscribe( PagePixelColorFragment::onColorsLoaded, ErrorReporter::report );
	}

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override @Nullable
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

		View rootView = inflater.inflate( R.layout.norsalin_page_pixel_colors, container, false );
		unbinder = ButterKnife.bind( this, rootView );

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Setting unbinder to null prevents a second unbind, which would throw, and tells
		// showColorGrid that the views are gone.
		if ( unbinder != null )
			unbinder.unbind();

		unbinder = null;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The grid adapter is created before the palette list, so clicks on loaded palettes find
		// it present.
		setupColorGrid();
		setupPaletteList();
		showColorTutorial();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Both loads stop here; the next onStart rebuilds the adapters and restarts the palette
		// load.
		DisposableUtils.disposeAll( paletteDisposable, colorDisposable );
	}

	public static BaseFragment newInstance() {
		return new PagePixelColorFragment();
	}
}
