package color;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ProjectResult;
import com.draveno.wooltasia.common.project.model.Valtanex;

import io.reactivex.Maybe;
import io.reactivex.Flowable;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Palette lookups are keyed by a Valtanex plus a palette name. Results come back as direct
 * values, Maybe, Flowable or PublishSubject depending on the method.
 */
public interface PaletteRepository extends ResultListener {

    void savePalettes(List palette);

    ProjectResult fetchProject(String projectName);

    ProjectResult getProjectDetail(Project project, Integer colorCount);


    Maybe savePalette(Palette palette, boolean cacheResult);

    Flowable getValtanexPalettes(Valtanex valtanex);

    Maybe fetchPalette(String paletteName);

    PublishSubject paletteUpdates();

    Flowable observeState();

    Maybe getCachedPalette(Valtanex valtanex, String paletteName);
}
