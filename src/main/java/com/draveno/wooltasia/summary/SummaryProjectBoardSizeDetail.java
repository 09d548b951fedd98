/*
 * Editable summary row that shows the project's board size and, on tap, hands the project to the
 * ProjectDataProvider found through UiService, returning the Single it creates.
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import app.screen.ProjectDataProvider;
import app.screen.ScreenView;
import app.screen.UiService;

import io.reactivex.Single;

public class SummaryProjectBoardSizeDetail extends SummaryPropertyDetail {

    public SummaryProjectBoardSizeDetail(AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    @NonNull
    @Override
    public Single getClickAction(ScreenView root) {
        return ((ProjectDataProvider) wtContext.getService(UiService.class)
                .findUiProvider(ProjectDataProvider.class))
                .createProjectData(wtContext, project);

    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(313);
    }

    @Override
    public String getPropertyValue() {
        Integer sizeX = project.getBoardSizeX();
        Integer sizeY = project.getBoardSizeY();

        // A missing size falls back to 10 on that axis only.
        final int DEFAULT_BOARD_SIZE = 10;
        if (sizeX == null) {
            sizeX = DEFAULT_BOARD_SIZE;
        }
        if (sizeY == null) {
            sizeY = DEFAULT_BOARD_SIZE;
        }

        // Each size is passed twice to the same format resource, and the two results fill the
        // outer resource; with sizeX null and sizeY 20, s1 comes from (10, 10) and s2 from (20,
        // 20).
        String s1 = wtContext.getStringFormatted(28, sizeX, sizeX);
        String s2 = wtContext.getStringFormatted(28, sizeY, sizeY);

        return wtContext.getString(27, s1, s2);
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        return other instanceof SummaryProjectBoardSizeDetail;
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_PROPERTY;
    }
}
