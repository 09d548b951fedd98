package repository;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

import options.GridOptionsProvider;

/**
 * The registered features and their unlock state, looked up by class, technique or project.
 * FeatureManager is the one implementation; the context registers it under this type.
 */
public interface TechniqueRepository extends ResultListener {

    void initialize();

    void dispose();

    /** emits the distinct handicrafts of the unlocked technique features */
    Flowable<List<Valtanex>> observeHandicrafts();

    /** emits the technique features ({@link GridOptionsProvider}) supporting the valtanex */
    Flowable<List<GridOptionsProvider>> observeTechniqueFeatures(Valtanex valtanex);

    Flowable observeFeaturesOfClass(Class wantedClass);

    /** the purchase token of the feature's license, empty without one */
    Maybe<String> getPurchaseDetails(Class wantedClass);

    Maybe<GridOptionsProvider> getTechniqueFeature(ValtanexTechnique technique);

    /** throws for a key no registered technique feature has */
    GridOptionsProvider findTechniqueFeature(String serializedName);

    /** emits whether the first feature of the class is unlocked */
    Flowable<Boolean> observeFeatureUnlocked(Class wantedClass);

    Flowable observePixelGridFeatures(Project project);

    /** emits the unlocked features that add a menu entry */
    Flowable observeFlaggedFeatures();

    /** consumes the feature's purchase through the registry */
    Completable resolveFeatureOfClass(Class wantedClass);

    Maybe<GridOptionsProvider> getProjectTechniqueFeature(Project project);
}
