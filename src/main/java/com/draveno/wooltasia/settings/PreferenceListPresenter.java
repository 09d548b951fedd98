/*
 * Loads the settings list when the screen is created and pushes it into the adapter. The
 * PreferenceScreenContract service from the context builds the list on the io scheduler, the
 * result passes through a PreferenceViewBase transformer on the computation scheduler, and it is
 * delivered to the adapter on the main thread. onDestroy disposes the subscription.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import app.log.AppLogger;
import app.rx.DisposableUtils;
import app.screen.ScreenAdapter;

import io.reactivex.disposables.Disposable;

import util.MainThreadScheduler;

import app.project.SchedulerProvider;

public class PreferenceListPresenter extends ScreenAdapter {
    private PreferenceAdapter adapter;
    private PreferenceViewBase observer;
    private Disposable subscription;

    public PreferenceListPresenter(AppContext wtContext, PreferenceListView view) {
        super(wtContext, view);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The adapter and transformer must exist before the pipeline subscribes, because it
        // delivers into adapter.getResult() and composes with the transformer.
        adapter = ((PreferenceListView) presenter).createPreferenceAdapter(wtContext);
        observer = new PreferenceViewBase();

        subscription =
                ((PreferenceScreenContract) (wtContext.getService(PreferenceScreenContract.class)))
                        .loadSettings()
                        .toFlowable()
                        .subscribeOn(SchedulerProvider.io())
                        .onBackpressureBuffer()
                        .observeOn(SchedulerProvider.computation())
                        .compose(observer)
                        .onBackpressureBuffer()
                        .observeOn(MainThreadScheduler.mainThread())
                        .subscribe(adapter.getResult(), error -> AppLogger.logThrowable((Throwable) error));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops delivery to an adapter whose screen is gone.
        DisposableUtils.dispose(subscription);
    }
}
