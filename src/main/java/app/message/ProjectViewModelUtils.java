/*
 * Static helpers over ProjectViewModel. Three of the getters return the project id, and two
 * comparisons decide whether two view models stand for the same project or the same model.
 */
package app.message;

import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.SyncState;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.common.project.model.ProjectViewModel;

import java.util.UUID;

import util.ByteRuns;

import org.joda.time.Instant;

public abstract class ProjectViewModelUtils {
    public static String getProjectName(ProjectViewModel projectViewModel) {
        return null;
    }

    public static Valtanex getValtanex(ProjectViewModel projectViewModel) {
        return null;
    }

    public static ValtanexTechnique getTechnique(ProjectViewModel projectViewModel) {
        return null;
    }

    public static Instant getTimestamp(ProjectViewModel projectViewModel) {
        return null;
    }

    /**
     * Same project id as getModelUuid() and getProjectId(), typed as Object.
     */
    public static Object getModelId(ProjectViewModel projectViewModel) {
        return projectViewModel.getProjectId();
    }

    /**
     * A project view model is identified by its project.
     */
    public static UUID getModelUuid(ProjectViewModel projectViewModel) {
        return projectViewModel.getProjectId();
    }

    public static UUID getProjectId(ProjectViewModel projectViewModel) {
        return projectViewModel.getProjectId();
    }

    public static Float getZoom(ProjectViewModel projectViewModel) {
        return null;
    }

    public static SyncState getSyncState(ProjectViewModel projectViewModel) {
        return null;
    }

    public static boolean isDirty(ProjectViewModel projectViewModel) {
        return false;
    }

    public static boolean isLocked(ProjectViewModel projectViewModel) {
        return false;
    }

    /**
     * False for any other ViewModel type and for null, since instanceof is false for null.
     */
    public static boolean isSameProject(ProjectViewModel projectViewModel, ViewModel other) {
        if (!(other instanceof ProjectViewModel)) {
            return false;
        }
        // Id and sync state must both match, so one project in two sync states counts as
        // different.
        return ByteRuns.equal(projectViewModel.getProjectId(), ((ProjectViewModel) other).getProjectId()) && ByteRuns.equal(projectViewModel.getSyncState(), ((ProjectViewModel) other).getSyncState());
    }

    /**
     * Also false for null and for non-project view models.
     */
    public static boolean isSameModel(ProjectViewModel projectViewModel, ViewModel other) {
        if (!(other instanceof ProjectViewModel)) {
            return false;
        }
        // Uses the models' own getModelId() methods, not the static helper above.
        return ByteRuns.equal(projectViewModel.getModelId(), ((ProjectViewModel) other).getModelId());
    }

    public static String getColorSetId(ProjectViewModel projectViewModel) {
        return null;
    }

    public static boolean isEditable(ProjectViewModel projectViewModel) {
        return false;
    }
}
