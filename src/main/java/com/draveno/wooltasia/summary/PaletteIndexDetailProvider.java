/*
 * Turns a project's palette indices into a stream of summary rows. build wraps
 * emitPaletteIndexDetails in a Flowable that, on subscription, emits one SummaryPaletteIndexDetail
 * per index in the project's order and then completes.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import io.reactivex.BackpressureStrategy;

public class PaletteIndexDetailProvider extends SummaryDetail2 {

    public PaletteIndexDetailProvider(AppContext context, Project item) {
        super(context, item);
    }

    private void emitPaletteIndexDetails(final FlowableEmitter emitter) {
        for(final PaletteIndex index : project.getPaletteIndices()) {
            emitter.onNext(new SummaryPaletteIndexDetail(wtContext, project, index));
        }
        emitter.onComplete();
    }

    @Override
    protected Flowable build() {
        // BUFFER holds every emitted detail until downstream requests it, because the loop emits
        // without checking demand.
        return Flowable.create(emitter -> emitPaletteIndexDetails(emitter), BackpressureStrategy.BUFFER);
    }
}
