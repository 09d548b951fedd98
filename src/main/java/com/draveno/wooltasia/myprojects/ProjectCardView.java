/*
 * Lists what a project presenter can set on one project card: date, title, description, subtitle,
 * icon, badge, sync state and image. The image has loading, showing, hiding and clearing states.
 */
package com.draveno.wooltasia.myprojects;

import com.draveno.wooltasia.common.project.SyncState;
import com.draveno.wooltasia.logic.bitmap.CoreImageUtil;

import app.screen.LoadingView;

import org.joda.time.Instant;

public interface ProjectCardView extends LoadingView {
    void setCreatedDate(Instant createdDate);

    void hideImage();

    void setTitle(String title);

    void setBadgeVisible(boolean isVisible);

    void setImageLoading(boolean isLoading);

    void clearImage();

    void setDescription(String description);

    void setImageHeightRatio(float ratio);

    void registerView();

    void showImage();

    void setOverlayVisible(boolean isVisible);

    void setClickable(boolean isClickable);

    void setIcon(Integer imageResId);

    /**
     * Takes the decoded image as a plain Object; the holder casts it to Bitmap.
     */
    void setImageBitmap(Object imageValue);

    void setSubtitle(String subtitle);

    void onAttached();

    CoreImageUtil createImageProcessor();

    void setSyncState(SyncState state);
}
