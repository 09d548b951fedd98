/*
 * Presenter lifecycle; AbstractPixelGridPresenter needs attach() before bindProject().
 */
package app.editor;

import com.draveno.wooltasia.common.entity.Project;

import options.GridOptionsProvider;

public interface PixelGridPresenter {
    void attach(PixelGridView pixelGridView);

    void bindProject(Project project);

    void dispose();

    void initForWorkingTypeFeature(GridOptionsProvider gridOptionsProvider);

    boolean isReady();
}
