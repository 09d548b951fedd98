/*
 * Implements the sharing operations on top of ProjectApi and services looked up from the app
 * context. Loading by token fetches the published JSON, waits until the palette's required color
 * set has been fetched, maps the JSON to a SharedProject on the io scheduler, and then passes that
 * result to the project service's unshareProject call. Sharing maps a local Project to the JSON
 * form and posts it under the context's version. Image details are built synchronously as a
 * one-element list.
 */
package sharing.project;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.sharing.model.JsonPublishProject;
import com.draveno.wooltasia.sharing.model.SharedProject;
import com.draveno.wooltasia.sharing.model.SharedProjectImageDetail;

import app.log.ListenerRegistry;
import color.PaletteRepository;

import io.reactivex.SingleSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import util.MainThreadScheduler;

import app.project.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class ProjectShareService extends ListenerRegistry implements ProjectShareContract {
    private final ProjectApi api;

    public ProjectShareService(AppContext context) {
        super(context);
        api = new ProjectApi();
    }

    /**
     * The emitted list always holds exactly one image detail, built from the given project.
     */
    private static void emitImageList(SharedProject details, SingleObserver callback) {
        List<SharedProjectImageDetail> detailList = new ArrayList<>();
        detailList.add(new SharedProjectImageDetail(details));
        callback.onSuccess(detailList);
    }

    private static SingleSource imageListSingle(SharedProject details) {
        // The lambda is itself the SingleSource, and it fills the observer each time it is
        // subscribed.
        return callback -> emitImageList(details, callback);
    }

    private SingleSource toPublishSingle(JsonPublishProject publishedProject) {
        String requiredSetId = publishedProject.getPalette().getRequiredColorSetId();
        PaletteRepository palettes = wtContext.getService(PaletteRepository.class);
        // The fetched palette itself is discarded; only its completion matters, and a failed fetch
        // fails the chain. The mapping runs on the io scheduler only after the fetch completes.
        return palettes.fetchPalette(requiredSetId).ignoreElement()
                .andThen(Single.fromCallable(() -> ShareProjectMapper.toSharedProject(wtContext, publishedProject))
                        .subscribeOn(SchedulerProvider.io()));
    }

    private SingleSource sendProjectToService(SharedProject sharedProject) {
        ProjectService service = wtContext.getService(ProjectService.class);

        return service.unshareProject(sharedProject);
    }

    /**
     * The steps run in order: fetch, palette, map, then unshareProject. A failure at any step ends
     * the Single with that error and skips the remaining steps.
     */
    @Override
    public Single loadProjectData(String projectToken) {
        // The network call runs on the io scheduler; toPublishSingle maps its result on the io
        // scheduler too.
        return api.fetchProjectData(projectToken)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.mainThread())
                .flatMap(r -> toPublishSingle((JsonPublishProject) r))
                .flatMap(r -> sendProjectToService((SharedProject) r));
    }

    @Override
    public Single shareProject(Project project, boolean readOnly, boolean printFree, boolean branded) {
        // The context's version is turned into the URL path segment through toString.
        var serverVersion = wtContext.getVersion();
        // The mapper takes branded before readOnly, which differs from this method's parameter
        // order.
        var publishProject = ShareProjectMapper.toPublishProject(
                wtContext,
                project,
                branded,
                readOnly,
                printFree
        );

        // The post runs on the io scheduler, and the token result is delivered on the main-thread
        // scheduler.
        return api.postProjectShare(serverVersion.toString(), publishProject)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.get());
    }

    @Override
    public Single createImageDetails(SharedProject publishedProject) {
        // defer builds a fresh source for each subscription, so every subscriber gets its own
        // list.
        return Single.defer(() -> imageListSingle(publishedProject));
    }
}
