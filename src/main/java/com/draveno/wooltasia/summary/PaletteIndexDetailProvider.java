package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;

import g6.h_2;
import g6.i_2;

import io.reactivex.BackpressureStrategy;

/**
 * Supplies the palette-index rows of a project summary as a stream, one detail per palette index
 * of the project.
 */
public class PaletteIndexDetailProvider extends SummaryDetailProvider {

    public PaletteIndexDetailProvider(AppContext context, Project item) {
        super(context, item);
    }

    /**
     * Emits every index in the project's order, then completes. A project with no palette indices
     * completes at once without emitting anything.
     */
    private void emitPaletteIndexDetails(final i_2 emitter) {
        for(final PaletteIndex index : project.getPaletteIndices()) {
            emitter.onNext(new SummaryPaletteIndexDetail(wtContext, project, index));
        }
        emitter.onComplete();
    }

    @Override
    protected h_2 build() {
        // BUFFER keeps every emitted detail until the subscriber takes it, so none are dropped
        // when it is slower than the loop.
        return h_2.m(emitter -> emitPaletteIndexDetails(emitter), BackpressureStrategy.BUFFER);
    }
}
