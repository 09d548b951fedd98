package color;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ProjectResult;
import com.draveno.wooltasia.common.project.model.Valtanex;

import g6.AsyncResult;
import g6.Observable;
import g6.StateStream;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Palette lookups are keyed by a Valtanex plus a palette name. Results come back as direct
 * values, AsyncResult, Observable or PublishSubject depending on the method.
 */
public interface PaletteRepository extends ResultListener {

    void savePalettes(List palette);

    ProjectResult fetchProject(String projectName);

    ProjectResult getProjectDetail(Project project, Integer colorCount);


    AsyncResult savePalette(Palette palette, boolean cacheResult);

    Observable getValtanexPalettes(Valtanex valtanex);

    AsyncResult fetchPalette(String paletteName);

    PublishSubject paletteUpdates();

    StateStream observeState();

    AsyncResult getCachedPalette(Valtanex valtanex, String paletteName);
}
