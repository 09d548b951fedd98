/*
 * Defines a summary row showing the bead size as the project's sample width and height. When the
 * project has a sample id, the row gets an arrow icon. A click then checks once whether a feature
 * is unlocked, and if it is, opens the sample booklet screen for that sample on the main thread.
 * Every value the click emits is false.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.ui.ScreenId;

import app.rx.TextFormats;
import app.elvelio.ElveLioFeature;
import app.screen.ScreenView;
import app.screen.UiService;

import repository.TechniqueRepository;

import util.MainThreadScheduler;

import io.reactivex.Maybe;
import io.reactivex.Single;

public class SummarySampleDetail extends SummaryPropertyDetail {

    public SummarySampleDetail(AppContext context, Project project) {
        super(context, project);
    }

    @Override
    protected String getSortingIndex() {
        return "201";
    }

    @Override
    protected Integer getCustomIconResId() {
        // Null means no custom icon, so the arrow appears only on rows with a linked sample.
        return project.getSampleId() == null ? null : R.drawable.ic_arrow_right_black_36dp;
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(R.string.wt_bead_size);
    }

    @Override
    public String getPropertyValue() {
        return TextFormats.wrapInBraces(wtContext, project.getSampleX(), project.getSampleY());
    }

    @Override
    public boolean isSameInSummary(SummaryDetail other) {
        return other instanceof SummarySampleDetail;
    }

    @Override
    public Single getClickAction(ScreenView screen) {
        if (project.getSampleId() == null) {
            return Single.just(false);
        }

        // firstElement takes only the current unlock state, and a stream that completes empty
        // becomes false through switchIfEmpty.
        return wtContext
                .getService(TechniqueRepository.class)
                .observeFeatureUnlocked(ElveLioFeature.class)
                .firstElement()
                .observeOn(MainThreadScheduler.scheduler())
                .<Boolean>flatMap(allowed -> {
                    if (!allowed) {
                        return Maybe.just(false);
                    }
                    // The screen opens when this Maybe is subscribed, on the main thread chosen
                    // above, and then false is emitted as in the other branches.
                    return Maybe.create(s -> {
                        wtContext.getService(UiService.class).showScreenOn(screen, ScreenId.SAMPLE_BOOKLET, project.getSampleId());
                        s.onSuccess(false);
                    });
                })
                .switchIfEmpty(Single.just(false));
    }
}
