package exporting;

import app.log.AppLogger;
import app.project2.ProjectSyncActions;
import app.rx.DisposableUtils;
import app.screen.ScreenAdapter;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.project.model.Valtanex;

import io.reactivex.disposables.Disposable;

import util.MainThreadScheduler;

/**
 * Loads the project once for the header, then opens the pages. The export button starts the
 * upload of the cloud page, which is the page that enables it.
 */
public class ExportProjectPresenter extends ScreenAdapter<ExportProjectView> implements ProjectNavigator {

    private Disposable projectSubscription;

    public ExportProjectPresenter(AppContext context, ExportProjectView view) {
        super(context, view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter.setLoading(true);
        presenter.setMessageVisible(false);
        presenter.setExportEnabled(false);
        projectSubscription = wtContext.getService(ProjectService.class)
                .getViewModelById(presenter.getProjectId())
                .observeOn(MainThreadScheduler.get())
                .subscribe(project -> showProject((Project) project), error -> AppLogger.logThrowable((Throwable) error));
    }

    private void showProject(Project project) {
        Valtanex valtanex = project.getValtanex() != null ? project.getValtanex() : Valtanex.OTHER;
        presenter.showHeader(valtanex.getIconResId(), project.getName(), wtContext.getString(valtanex.getLabelResId()));
        presenter.setupPager(project.getId(), presenter.getBackupPage());
        // The delayed transition starts before the loading views change, so the change animates.
        presenter.hideLoading();
        presenter.setLoading(false);
    }

    @Override
    public void exportProject() {
        // Null while the cloud page is not started.
        ProjectSyncActions cloudPage = (ProjectSyncActions) wtContext.getProvider(ProjectSyncActions.class);
        if (cloudPage != null) {
            cloudPage.syncProject();
        }
    }

    @Override
    public void onDestroy() {
        DisposableUtils.dispose(projectSubscription);
        super.onDestroy();
    }
}
