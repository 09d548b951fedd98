/*
 * Defines an editable summary row for the project name. Clicking the row opens a text prompt
 * through the UI service. If the entry differs from the old name, the project is synced and passed
 * to the project storage's createProject with an editor callback that shows the entered text; the
 * click yields true once that chain emits. An unchanged entry, or a prompt that returns nothing,
 * yields false.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;

import app.project.EditorView;
import app.project.ProjectStorage;

import app.screen.ScreenView;
import app.screen.UiService;

import util.ByteRuns;
import util.MainThreadScheduler;

import io.reactivex.Maybe;
import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

public class SummaryProjectNameDetail extends SummaryPropertyDetail {
    SummaryProjectNameDetail(AppContext context, Project project) {
        super(context, project);
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    protected String getSortingIndex() {
        return "201";
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(R.string.wt_name);
    }

    @Override
    public String getPropertyValue() {
        // Blank means empty after trimming, so a name made only of spaces shows the unnamed text.
        // A non-blank name is shown untrimmed.
        return project.getName() == null || project.getName().trim().isEmpty() ? wtContext.getString(R.string.wt_unnamed_project) : project.getName();
    }

    @Override
    public boolean isSameInSummary(SummaryDetail other) {
        // Any two name rows count as the same slot, whatever their values; changed compares the
        // values.
        return other instanceof SummaryProjectNameDetail;
    }

    @Override
    public boolean changed(SummaryDetail summarySectionPropertyDetail) {
        SummaryProjectNameDetail other = (SummaryProjectNameDetail) summarySectionPropertyDetail;
        // This compares the displayed values, so a null name and a blank name count as equal
        // because both show the unnamed text.
        return !ByteRuns.equal(getPropertyValue(), other.getPropertyValue());
    }

    @Override
    public Single getClickAction(final ScreenView screen) {
        // Captured before the prompt, so the entry is compared with the name as it was when the
        // click began.
        final String oldName = project.getName();
        // The seed string is ignored by the next step, which passes project.getName() to the
        // prompt directly, null included. The prompt runs on the main thread, the sync and storage
        // steps run on IO, and the result comes back on the main thread.
        return Single.just((project.getName() != null ? project.getName() : ""))
                .flatMapMaybe(s -> wtContext.getService(UiService.class).showDataAsync(screen, String.class, getPropertyLabel(), project.getName()))
                .subscribeOn(MainThreadScheduler.scheduler())
                .observeOn(Schedulers.io())
                .<Boolean>flatMap(s -> {
                    ProjectService projectService = wtContext.getService(ProjectService.class);
                    // An entry that equals the old name skips syncing and storage and falls
                    // through to false.
                    if (!ByteRuns.equal(oldName, s)) {
                        return projectService
                                .syncProject(project.getId())
                                .flatMapMaybe(p -> wtContext
                                        .getService(ProjectStorage.class)
                                        .createProject((Project) p, (EditorView e) -> e.showMessage((String) s))
                                                .flatMapMaybe(i -> Maybe.just(true)));
                    }

                    return Maybe.just(false);
                })
                .switchIfEmpty(Single.just(false))
                .observeOn(MainThreadScheduler.scheduler());
    }

    @Override
    public void onSetValue(Object value) throws NumberFormatException {

    }
}
