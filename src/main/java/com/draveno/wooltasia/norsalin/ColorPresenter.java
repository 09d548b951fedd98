/*
 * Shows each palette color update on the NorsalinView held in the presenter field, then hides it
 * after a delay. Every update resets the view, sets the color int and name, enables and shows the
 * panel, and starts a 1250 ms timer whose end calls onDelayElapsed on the main thread. The color
 * subscription lives only between onStart and onStop. A timer cut short by onStop is restarted in
 * full on the next onStart.
 */
package com.draveno.wooltasia.norsalin;

import color.PaletteRepository;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.logic.entity.ViewColor;

import app.log.AppLogger;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.rx.DisposableUtils;

import app.screen.ScreenAdapter;

import util.MainThreadScheduler;

/**
 * Presenter that shows the currently selected palette color
 * on the view that has been passed to the ctor.
 */
public class ColorPresenter extends ScreenAdapter
{
	private Disposable colorSubscription,
		hideTimer;

	private boolean hidePending;

	public ColorPresenter(final AppContext wtContext, final NorsalinView colorView)
	{
		super(wtContext, colorView);
	}

	private void handleError(final Throwable throwable)
	{
		AppLogger.logThrowableFor(this, throwable);
	}

	private void showColor(final ViewColor color)
	{
		// A newer color cancels the running timer, so the panel stays up for the full delay after
		// the latest color.
		DisposableUtils.dispose(hideTimer);
		((NorsalinView) presenter).resetView();
		((NorsalinView) presenter).setColor(color.getColorInt(), color.getColorName());
		((NorsalinView) presenter).setPanelEnabled(true);
		((NorsalinView) presenter).showPanel();
		startHideTimer();
	}

	private void startHideTimer()
	{
		// The timer waits on the io scheduler but reports on the main thread, because
		// onDelayElapsed touches the view.
		hideTimer = Completable.timer(1250L, TimeUnit.MILLISECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(MainThreadScheduler.get())
			.subscribe(((NorsalinView) presenter)::onDelayElapsed, this::handleError);
	}

	@Override
	public void onPostCreate()
	{
		super.onPostCreate();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		colorSubscription = wtContext.getService(PaletteRepository.class).paletteUpdates()
			.observeOn(MainThreadScheduler.get())
			.subscribe(this::showColor, AppLogger::logThrowable);
		// The remaining time is not kept: a timer stopped at 1000 ms restarts at the full 1250 ms.
		if (hidePending)
		{
			hidePending = false;
			startHideTimer();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		DisposableUtils.dispose(colorSubscription);
		// This is read before the dispose below, because a disposed timer would report isDisposed
		// as true.
		hidePending = hideTimer != null && !hideTimer.isDisposed();
		DisposableUtils.dispose(hideTimer);
	}
}
