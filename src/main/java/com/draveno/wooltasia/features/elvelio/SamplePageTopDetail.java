/*
 * Adds nothing to SamplePageIndicatorDetail; the constructor forwards context, sample, page offset
 * and page count unchanged.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;

public class SamplePageTopDetail extends SamplePageIndicatorDetail {

    public SamplePageTopDetail(AppContext wtContext, Sample sample, int pageOffset, int pageCount) {
        super(wtContext, sample, pageOffset, pageCount);
    }


}
