/*
 * Extends SamplePageIndicatorDetail with an EndAction that is kept from construction and only read
 * back through getDeleteAction; the other constructor arguments go straight to the superclass.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;

import app.action.EndAction;

public class SamplePageBottomDetail extends SamplePageIndicatorDetail {

    // properties
    private EndAction deleteAction;

    // ctor
    public SamplePageBottomDetail(AppContext wtContext, Sample sample, int pageOffset, int pageCount,EndAction deleteAction) {
        super(wtContext, sample, pageOffset, pageCount);
        this.deleteAction = deleteAction;
    }

    public EndAction getDeleteAction() {
        return deleteAction;
    }

}
