package color;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.PaletteColor;
import com.draveno.wooltasia.common.project.model.Valtanex;

import io.reactivex.Maybe;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import com.draveno.wooltasia.logic.entity.ViewColor;

import palette.PaletteHolder;

/**
 * Palette lookups are keyed by a Valtanex plus a palette name. Results come back as direct
 * values, Maybe, Flowable or PublishSubject depending on the method.
 */
public interface PaletteRepository extends ResultListener {

    void savePalettes(List palette);

    Color2 fetchProject(String colorId);

    PaletteColor getProjectDetail(Project project, Integer paletteIndex);


    Maybe<PaletteHolder> savePalette(Palette palette, boolean cacheResult);

    Flowable<Palette> getValtanexPalettes(Valtanex valtanex);

    Maybe fetchPalette(String paletteName);

    PublishSubject<ViewColor> paletteUpdates();

    Flowable observeState();

    Maybe<Palette> getCachedPalette(Valtanex valtanex, String paletteName);

    /**
     * Makes sure the colours of each project's colour set are loaded before the project travels
     * on, so fetchProject finds them.
     */
    FlowableTransformer colorsTransformer();
}
