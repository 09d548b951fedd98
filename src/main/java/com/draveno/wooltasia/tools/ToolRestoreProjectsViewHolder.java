/*
 * Holds one restore-list row and sizes its image view from the proportions of the thumbnail's
 * bitmap before showing it.
 */
package com.draveno.wooltasia.tools;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.DynamicHeightImageView;

public class ToolRestoreProjectsViewHolder extends RecyclerView.ViewHolder {

    //
    // Variables for UI components
    //

    @BindView(R.id.project_image)
    DynamicHeightImageView projectImage;

    ToolRestoreProjectsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindImage(ProjectThumbnail thumbnail) {
        Bitmap bitmap = thumbnail.getBitmap();

        // With no bitmap the image is cleared, but the height ratio set by an earlier bind stays
        // in place.
        if (bitmap == null) {
            projectImage.setImageBitmap(null);
        } else {
            // The cast forces float division: a bitmap 200 wide and 300 high gives 1.5, where
            // integer division would give 1.
            float heightRatio = (float) bitmap.getHeight() / bitmap.getWidth();
            projectImage.setHeightRatio(heightRatio);
            projectImage.setImageBitmap(thumbnail.getBitmap());
        }
    }

}
