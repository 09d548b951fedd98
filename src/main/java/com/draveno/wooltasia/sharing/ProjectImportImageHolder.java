package com.draveno.wooltasia.sharing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.DynamicHeightImageView;
import com.draveno.wooltasia.sharing.model.SharedProject;
import com.draveno.wooltasia.sharing.model.SharedProjectImageDetail;

import io.reactivex.disposables.Disposable;

import animation.ViewAnimations;

import bitmaps.BitmapLoader;

import errors.ErrorReporter;

import schedulers.AppSchedulers;

import subscriptions.SubscriptionUtils;

/**
 * Visual holder of a shared project resource, which shows the {@code SharedProject} image.
 */
public class ProjectImportImageHolder extends BaseItemHolder<SharedProjectImageDetail> {

    //
    // Variables for UI elements
    //

    @BindView(R.id.project_image)
    DynamicHeightImageView imageView;

    @BindView(R.id.branding)
    View branding;

    @BindView(R.id.progress)
    ProgressBar progressBar;


    //
    // REACTIVE CALLS => RX JAVA
    //

    private Disposable loadSubscription;

    /**
     * Fields are bound once per holder, and the same views are reused on every later bind call.
     */
    public ProjectImportImageHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * Change visibility of loading progress bar.
     * @param isLoading whether the project has started or ended the load operation of its image
     *                    data
     */
    private void setLoading(boolean isLoading) {
        // GONE rather than INVISIBLE, so the bar takes no space once loading ends. The transition
        // runs on the whole item view.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        TransitionManager.beginDelayedTransition((ViewGroup) itemView);
    }


    //
    // REACTIVE METHODS
    //

    /**
     * Callback triggered when the bitmap load has started.
     * @param disposable the {@link Disposable} of the load subscription
     *
     * @throws Exception if an error occurs when updating the UI
     */
    private void onLoadStart(Disposable disposable) throws Exception {
        setLoading(true);
    }

    /**
     * Callback triggered when the bitmap load has ended.
     *
     * @throws Exception if an error occurs when updating the UI
     */
    private void onLoadEnd() throws Exception {
        setLoading(false);
    }

    /**
     * Assign the shared project image height ratio.
     *
     * @param project the backed shared project
     * @param image   the {@link Disposable} of the load subscription
     *
     * @throws Exception if an error occurs when updating the UI
     */
    private void applyHeightRatio(SharedProject project, Disposable image) throws Exception {
        // The ratio comes from the project data, not from the loaded bitmap.
        imageView.setHeightRatio(project.getHeightRatio());
    }

    /**
     * Load the backed shared project image into the image view.
     *
     * @param bitmap the shared project bitmap
     *
     * @throws Exception if an error occurs when dispatching loaded bitmap
     */
    private void showImage(Bitmap bitmap) throws Exception {
        imageView.setImageBitmap(bitmap);
        ViewAnimations.reveal(imageView);
        ViewAnimations.reveal(branding);
    }

    @Override
    void dispose() {
        // Cancels the load stored by the latest bind call.
        SubscriptionUtils.dispose(loadSubscription);
    }

    void bind(SharedProjectImageDetail data) {
        SharedProject project = data.getProject();
        // Set on every bind because a reused holder may have shown a branded project before.
        branding.setVisibility(project.isBranded() ? View.VISIBLE : View.GONE);
        if (project.isBranded()) {
            // Branded items draw the branding on a hardware layer composited with SRC_OVER, so it
            // is drawn over the content beneath it.
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            branding.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // Replaces the stored subscription, and dispose() cancels only this one. The callbacks are
        // passed in this order: onLoadStart, onLoadEnd, applyHeightRatio, then showImage together
        // with ErrorReporter::report.
        loadSubscription = new BitmapLoader()
                .load(project.getUrl(), project.getWidth(), project.getHeight())
                .observeOn(AppSchedulers.main())
                .doOnSubscribe(this::onLoadStart)
                .doFinally(this::onLoadEnd)
                .doOnSubscribe(bitmap -> applyHeightRatio(project, bitmap))
                .subscribe(this::showImage, ErrorReporter::report);
    }

}
