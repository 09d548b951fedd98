package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SampleDetail;

/**
 * A row that tells which page of the sample booklet is shown.
 */
public abstract class SamplePageIndicatorDetail extends SampleDetail {

    private final int pageNumber;
    private final int pageCount;

    /**
     * @param pageOffset the pager position of the sample; the booklet's host page is position 0,
     *                   so the first sample is page 1
     */
    public SamplePageIndicatorDetail(AppContext wtContext, Sample sample, int pageOffset, int pageCount) {
        super(wtContext, sample);
        this.pageNumber = pageOffset;
        this.pageCount = pageCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageCount() {
        return pageCount;
    }
}
