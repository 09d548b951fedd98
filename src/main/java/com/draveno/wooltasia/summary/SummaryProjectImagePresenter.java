/*
 * Presents one project image. On the first refresh that has changes, it decodes the model's bitmap
 * data through the view's image utility, then shows and keeps the result on the main thread; later
 * refreshes reuse the kept bitmap. Release disposes any pending decode and clears the view.
 * createObservable always answers false, so the image is never asked to reload.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;

import app.log.AppLogger;
import app.rx.DisposableUtils;
import app.screen.SubscribingPresenter;

import util.MainThreadScheduler;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

/**
 * One is created for each SummaryImageViewHolder.
 */
public class SummaryProjectImagePresenter extends SubscribingPresenter {
    /**
     * Holds the pending decode. It is disposed before a new decode starts and again on release.
     */
    private Disposable bitmapSubscription;
    /**
     * Set only after a decode succeeds. While it is null, each refresh with changes starts a new
     * decode.
     */
    private Object cachedBitmap;

    public SummaryProjectImagePresenter(AppContext context, SummaryProjectImageView view) {
        super(context, view);
    }

    @Override
    public void refresh(Object model, boolean noChanges) {
        renderImage((SummaryProjectImage) model, noChanges);
    }

    @Override
    public void release() {
        // Disposing first stops a decode still in flight from putting an image on the view that is
        // about to be cleared.
        DisposableUtils.dispose(bitmapSubscription);
        ((SummaryProjectImageView) view).clear();
    }

    public void renderImage(SummaryProjectImage model, boolean noChanges) {
        if (noChanges) {
            return;
        }

        if (cachedBitmap == null) {
            if (model.getBitmapData() == null) {
                // The bitmap data must be loaded into the model before the first render that has
                // changes.
                throw new IllegalStateException("project bitmap was not loaded");
            }

            DisposableUtils.dispose(bitmapSubscription);
            // The view refresh that follows runs right after subscribing, before the decode result
            // arrives; cacheBitmap sets the image later. A decode error is only logged, so the
            // view has no image and the cache stays null.
            bitmapSubscription = ((SummaryProjectImageView) view).getCoreImageUtil()
                    .loadImage(model.getBitmapData(), model.getSizeX(), model.getSizeY())
                    .observeOn(MainThreadScheduler.scheduler())
                    .subscribe(
                            this::cacheBitmap,
                            error -> AppLogger.logThrowable((Throwable) error)
                    );
        } else {
            ((SummaryProjectImageView) view).setImage(cachedBitmap);
        }

        ((SummaryProjectImageView) view).refresh();
    }

    private void cacheBitmap(Object bitmap) {
        ((SummaryProjectImageView) view).setImage(bitmap);
        cachedBitmap = bitmap;
    }

    @Override
    public Single createObservable(Object model) {
        return shouldReloadImage((SummaryProjectImage) model);
    }

    public Single shouldReloadImage(SummaryProjectImage model) {
        //don't reload the project image ever
        return Single.just(false);
    }
}
