/*
 * Defines a summary entry that carries optional shop product variants; the two-argument
 * constructor leaves them null. Two entries have the same contents when their variants match by
 * ByteRuns.equal. Every shop offer entry counts as the same summary slot, sorted under index
 * "103".
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.pixelshop.JsonProductVariants;

import util.ByteRuns;

public class SummaryShopOfferDetail extends SummaryDetail {

    final JsonProductVariants jsonProductVariants;

    public SummaryShopOfferDetail(AppContext context, Project project) {
        this(context, project, null);
    }

    public SummaryShopOfferDetail(AppContext context, Project project, JsonProductVariants jsonProductVariants) {
        super(context, project);
        this.jsonProductVariants = jsonProductVariants;
    }

    @Override
    public boolean hasSameContents(ViewModel<?> other) {
        // The cast assumes the other model is also a shop offer entry; any other type throws
        // ClassCastException.
        SummaryShopOfferDetail that = (SummaryShopOfferDetail) other;
        return ByteRuns.equal(this.jsonProductVariants, that.jsonProductVariants);
    }

    @Override
    protected String getSortingIndex() {
        return "103";
    }

    @Override
    public boolean isSameInSummary(SummaryDetail other) {
        return other instanceof SummaryShopOfferDetail;
    }
}
