/*
 * Shows one project image row. bind sets the divider from the branded flag, then starts an
 * asynchronous load of the project's pixel bitmap and keeps its Disposable. While the load is
 * subscribed, the progress indicator is visible and the image's height ratio is set. Results
 * arrive on the main thread, where the bitmap is shown with a stretch-in animation and errors are
 * logged. recycle disposes the stored load, so a reused holder does not receive a bitmap from its
 * earlier project.
 */
package com.draveno.wooltasia.sharing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import app.binding.ImageProgressBinding;
import app.log.AppLogger;
import app.rx.DisposableUtils;
import app.ui.ViewAnimations;

import com.draveno.wooltasia.sharing.model.SharedProject;
import com.draveno.wooltasia.sharing.model.SharedProjectImageDetail;

import imaging.PixelBitmapUtil;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;

import util.MainThreadScheduler;

public class ProjectImageViewHolder extends ProjectDetailViewHolder {

    private final ImageProgressBinding binding;
    private Disposable disposable;

    public ProjectImageViewHolder(View itemView) {
        super(itemView);
        binding = ImageProgressBinding.bind(itemView);
    }

    private void setLoading(boolean isLoading) {
        binding.progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // The cast requires the row's root view to be a ViewGroup.
        TransitionManager.beginDelayedTransition((ViewGroup) itemView);
    }

    private void onLoadingStarted(Disposable disposable) {
        setLoading(true);
    }

    private void onLoadingDone() {
        setLoading(false);
    }

    private void bindHeightRatio(SharedProject project, Disposable disposable) {
        binding.image.setHeightRatio(project.getHeightRatio());
    }

    private void showImage(Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
        ViewAnimations.stretchIn(binding.image);
        ViewAnimations.stretchIn(binding.divider);
    }

    @Override
    void recycle() {
        DisposableUtils.dispose(disposable);
    }

    void bind(SharedProjectImageDetail sharedProjectImageDetail) {
        SharedProject project = sharedProjectImageDetail.getProject();

        binding.divider.setVisibility(project.getBranded() ? View.VISIBLE : View.GONE);

        if (project.getBranded()) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            binding.divider.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // doFinally hides the progress on success, on an empty result, on error or on disposal, so
        // a recycled row doesn't keep showing it. Each bind replaces the stored disposable, and
        // recycle reaches only the latest one.
        disposable = ((Maybe<Bitmap>) new PixelBitmapUtil().loadImage(project.getBitmap(), project.getSizeX(), project.getSizeY()))
                .observeOn(MainThreadScheduler.mainThread())
                .doOnSubscribe(this::onLoadingStarted)
                .doFinally(this::onLoadingDone)
                .doOnSubscribe(disposable -> bindHeightRatio(project, disposable))
                .subscribe(
                        bitmap -> showImage(bitmap),
                        throwable -> AppLogger.logThrowable(throwable));
    }
}
