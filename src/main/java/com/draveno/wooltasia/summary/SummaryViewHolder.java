/*
 * Package-private base that summary row holders extend; it adds nothing beyond BaseViewHolder's
 * constructor.
 */
package com.draveno.wooltasia.summary;

import android.view.View;

import com.draveno.wooltasia.android.BaseViewHolder;

abstract class SummaryViewHolder extends BaseViewHolder {

    SummaryViewHolder(View itemView) {
        super(itemView);
    }
}
