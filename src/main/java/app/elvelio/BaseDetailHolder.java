/*
 * Base for detail-row view holders; it passes the item view straight to BaseViewHolder.
 */
package app.elvelio;

import android.view.View;

import com.draveno.wooltasia.android.BaseViewHolder;

abstract class BaseDetailHolder extends BaseViewHolder {
    BaseDetailHolder(View itemView) {
        super(itemView);
    }
}
