/*
 * Drives the screen that shows a shared project opened by token. After creation it loads the
 * project through ProjectShareContract, stores it, enables sharing unless the project is
 * read-only, and then shows its image details. Any error is logged and closes the screen.
 * updateShareStatus shares the stored project through ProjectService and then opens its summary,
 * and onStop disposes both subscriptions.
 */
package sharing.project;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.sharing.model.SharedProject;

import app.log.AppLogger;
import app.rx.DisposableUtils;
import app.screen.ScreenAdapter;
import app.screen.UiService;

import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import util.MainThreadScheduler;

import java.util.List;

public class ShareProjectPresenter extends ScreenAdapter implements ShareStatusContract {
    /**
     * Kept so that onStop can dispose a load that is still running.
     */
    private Disposable loadSubscription;
    private Disposable updateSubscription;
    /**
     * Stays null until loading succeeds; updateShareStatus does nothing while it is null.
     */
    private SharedProject sharedProject;
    public ShareProjectPresenter(
            AppContext context,
            ShareProjectView view
    ) {
        super(context, view);
    }

    /**
     * The view is reached through the inherited presenter field, cast to ShareProjectView.
     */
    private void openSummary(Project it) {
        ((ShareProjectView) presenter).dismiss();
        ((UiService) wtContext.getService(UiService.class)).navigateTo(ScreenId.SUMMARY, it.getId());
    }

    private void applyProjectDetails(SharedProject sharedProject) {
        this.sharedProject = sharedProject;
        ((ShareProjectView) presenter).setShareEnabled(!sharedProject.getReadOnly());
    }

    private SingleSource fetchImageDetails(SharedProject sharedProject) {
        return ((ProjectShareContract) wtContext.getService(ProjectShareContract.class)).createImageDetails(sharedProject);
    }

    private void showImageList(List details) {
        ((ShareProjectView) presenter).showImages(details);
    }

    private void handleError(Throwable throwable) {
        AppLogger.logThrowable(throwable);
        ((ShareProjectView) presenter).dismiss();
    }

    @Override
    public void updateShareStatus() {
        // A share request still in flight blocks a second one, so repeated taps start only one
        // request.
        if(DisposableUtils.isNotDisposed(updateSubscription)) return;

        if(sharedProject == null) return;

        // A read-only project is not shared, which matches the share control that
        // applyProjectDetails disables.
        if(sharedProject.getReadOnly()) return;

        updateSubscription =
                ((ProjectService) wtContext.getService(ProjectService.class)).shareProject(this.sharedProject)
                        .subscribe(r -> openSummary((Project) r),
                                t -> handleError((Throwable) t));
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();

        String projectToken = ((ShareProjectView) presenter).getProjectToken();
        // Without a token there is nothing to load, so the screen closes at once.
        if(projectToken == null) {
            ((ShareProjectView) presenter).dismiss();
            return;
        }

        // doOnSuccess runs before flatMap, so sharedProject is already set by the time the images
        // are shown.
        loadSubscription =
                ((ProjectShareContract)wtContext.getService(ProjectShareContract.class))
                .loadProjectData(projectToken)
                .observeOn(MainThreadScheduler.get())
                .doOnSuccess(r -> applyProjectDetails((SharedProject)r))
                .flatMap(r -> fetchImageDetails((SharedProject)r))
                .subscribe(r -> showImageList((List) r),
                        t -> handleError((Throwable) t));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing both subscriptions stops their callbacks from reaching a view that may already
        // be gone.
        DisposableUtils.disposeAll(loadSubscription, updateSubscription);
    }
}
