/*
 * Forms the view side of the project image presenter: it shows or clears a bitmap, redraws, and
 * supplies the decoding image utility.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.logic.bitmap.CoreImageUtil;

import app.screen.LoadingView;

public interface SummaryProjectImageView extends LoadingView {
    void setImage(Object cachedBitmap);

    void refresh();

    void clear();

    CoreImageUtil getCoreImageUtil();
}
