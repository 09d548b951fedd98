/*
 * Shows one project card in the list by writing each ProjectCardView call into the card's bound
 * views. The card's ProjectItemPresenter comes from createPresenter. Sync-state display is handed
 * to a SyncStateIconController on the badge view. Null text hides the matching view rather than
 * showing it empty.
 */
package com.draveno.wooltasia.myprojects;

import app.binding.ItemDetailBinding;
import app.screen.SubscribingPresenter;
import app.ui.SyncStateHandler;
import app.ui.SyncStateIconController;
import app.ui.ViewAnimations;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;
import com.draveno.wooltasia.common.project.SyncState;
import com.draveno.wooltasia.logic.bitmap.CoreImageUtil;

import imaging.PixelBitmapUtil;

import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class ProjectCardViewHolder extends BaseViewHolder implements ProjectCardView {

    /**
     * Static and shared by every holder, but rebuilt in each constructor with the current core
     * locale. All cards therefore format with the locale that was current when the last holder was
     * created.
     */
    private static DateTimeFormatter dateFormatter;

    private final ItemDetailBinding binding;
    private final SyncStateHandler syncDelegate;

    public ProjectCardViewHolder(View itemView) {
        super(itemView);

        binding = ItemDetailBinding.bind(itemView);
        AppContext core = WooltasiaContextHolder.getInstance().getCore();

        syncDelegate = new SyncStateIconController(core, binding.badge);

        dateFormatter = DateTimeFormat.mediumDateTime().withLocale(core.getLocale());
    }

    @Override
    public void setCreatedDate(Instant createdDate) {
        // A null date hides the date view instead of showing blank text.
        if (createdDate == null) {
            binding.name.setVisibility(View.GONE);
            return;
        }

        binding.name.setVisibility(View.VISIBLE);
        // The instant is turned into local time in the device's default zone before formatting.
        binding.name.setText(dateFormatter.print(new LocalDateTime(createdDate, DateTimeZone.getDefault())));
    }

    @Override
    public void hideImage() {
        binding.photo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTitle(String title) {
        binding.count.setText(title);
        binding.count.setVisibility(title != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBadgeVisible(boolean isVisible) {
        binding.content.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImageLoading(boolean isLoading) {
        binding.photo.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        binding.progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Recycles the shown bitmap to free its memory right away, then clears the view so it never
     * draws the recycled bitmap. The casts assume the photo only ever holds a BitmapDrawable. An
     * empty view, a drawable without a bitmap, or an already recycled bitmap leave the view as it
     * is.
     */
    @Override
    public void clearImage() {
        BitmapDrawable drawable = (BitmapDrawable) binding.photo.getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bmp = drawable.getBitmap();
        if (bmp == null) {
            return;
        }

        if (!bmp.isRecycled()) {
            bmp.recycle();
            binding.photo.setImageBitmap(null);
        }
    }

    @Override
    public void setDescription(String text) {
        binding.description.setText(text);
        binding.description.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImageHeightRatio(float ratio) {
        binding.photo.setHeightRatio(ratio);
    }

    @Override
    public void registerView() {
        ProjectCardUtil.prepareCard(this);
    }

    @Override
    public void showImage() {
        binding.photo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOverlayVisible(boolean isVisible) {
        binding.actions.setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setClickable(boolean isClickable) {

    }

    /**
     * A null id clears and hides the icon. Otherwise the id is turned into a Drawable through the
     * core's object mapping.
     */
    @Override
    public void setIcon(Integer imageResId) {
        if (imageResId == null) {
            binding.icon.setImageBitmap(null);
            binding.icon.setVisibility(View.GONE);
        }
        else {
            binding.icon.setImageDrawable((Drawable) WooltasiaContextHolder.getInstance().getCore().getMappedObject(imageResId, Drawable.class));
            binding.icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Alpha is set to 0 before the bitmap is set, so the new image fades in over 400 ms instead of
     * appearing at once.
     */
    @Override
    public void setImageBitmap(Object imageValue) {
        binding.photo.setAlpha(0);
        binding.photo.setImageBitmap((Bitmap) imageValue);
        ViewAnimations.fadeToAlpha(binding.photo, 1.0f, 400);
    }

    @Override
    public void setSubtitle(String subtitle) {
        binding.price.setText(subtitle);
        binding.price.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttached() {
    }

    /**
     * Each card gets its own ProjectItemPresenter bound to this holder.
     */
    @Override
    public SubscribingPresenter createPresenter(AppContext core) {
        return new ProjectItemPresenter(core, this);
    }

    @Override
    public CoreImageUtil createImageProcessor() {
        return new PixelBitmapUtil();
    }

    @Override
    public void setSyncState(SyncState state) {
        syncDelegate.setSyncState(state);
    }
}
