package com.draveno.wooltasia.features;

import featureapi.FeatureState;
import featureapi.FlaggedFeature;
import featureapi.PixelGridFeature;
import featureapi.PurchasableFeature;
import featureapi.TechniqueRepository;

import billing.PurchaseInfo;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.FeatureRegistry;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.features.export.pdf.PdfSyncFeature;
import com.draveno.wooltasia.user.UserService;

import grid.GridOptionsProvider;
import grid.GridFeature;
import grid.ItemFeature;
import grid.RulerFeature;
import grid.SnapFeature;
import grid.ViewFeature;
import grid.ZoomFeature;

import g6.d0_2;
import g6.e_2;
import g6.h_2;
import g6.m_2;
import g6.q_2;

import valtanex.ValtanexQueue;

import app.project2.CloudExportFeature;
import app.rx.DisposableUtils;
import util.ListJoiner;
import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.elvelio.ElveLioFeature;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import k6.l_2;

import repository.Repository;

/**
 * synchronizes feature instances and user purchase state
 */
public class FeatureManager extends ListenerRegistry implements TechniqueRepository, Repository {

    /**
     * Both subscriptions are created in initialize and released together in dispose.
     */
    private io.reactivex.disposables.b_2 stateSubscription;
    private io.reactivex.disposables.b_2 entitlementSubscription;
    /**
     * Caches one query per technique, so repeated lookups for an equal technique return the same
     * object. Entries are never removed.
     */
    private Map<ValtanexTechnique, m_2> techniqueFeatures = new LinkedHashMap<>();

    /** all features by key */
    private Map<String, Feature> featuresByKey = new LinkedHashMap<>();

    /** all features by class */
    private Map<Class, Feature> featuresByClass = new LinkedHashMap<>();

    /* emits the current list of registered features */
    private io.reactivex.subjects.a_2 fIntervals = io.reactivex.subjects.a_2.d0();

    public FeatureManager(AppContext wtContext) {
        super(wtContext);
    }

    private void registerFeature(Feature feature) {

        // The key must be unique. A later feature with an equal key or the same concrete class
        // silently overwrites the earlier entry in that map.
        featuresByKey.put(feature.getKey(), feature);
        featuresByClass.put(feature.getClass(), feature);
    }

    /**
     * This runs before each purchase snapshot is applied, so a feature whose purchase is missing
     * from the latest snapshot loses its license.
     */
    private void clearFeatureLicenses() {
        for (Feature feature : featuresByKey.values()) {
            feature.setLicense(null);
        }
    }

    private void publishFeatures() {
        // The values are copied into a new list, so a published list does not change when features
        // are registered later.
        fIntervals.onNext(new ArrayList<Feature>(featuresByKey.values()));
    }

    private e_2 getFeatureStatus(Feature feature) {
        return wtContext
                .getFeatureRegistry()
                .resolveFeature(feature);
    }

    private l7.b_2 featureUpdates(Boolean valid) {
        return fIntervals
                .W(BackpressureStrategy.LATEST)
                .q0(p6.a_2.c());
    }


    /** @return true if the context grants access to the feature */
    private boolean isAccessible(Feature feature) {
        // Accessibility comes from the context and is checked separately from isUnlocked. A
        // feature can be accessible but locked.
        return wtContext.isFeatureAccessible(feature);
    }

    private d0_2 filterAccessible(List<Feature> features) {
        return h_2.R(features)
                .D(this::isAccessible)
                .w0();
    }

    private static boolean isValtanexTechnique(Feature entity) {
        // Technique features are recognized by implementing GridOptionsProvider, whatever their
        // Feature subclass.
        return entity instanceof GridOptionsProvider;
    }

    private static l7.b_2 getHandicraftsOf(GridOptionsProvider techniques) {
        return h_2.Q(techniques.getHandicrafts());
    }

    /** @return distinct handicrafts of the unlocked technique features */
    private static d0_2 techniqueFeaturesOf(List<Feature> features) {
        return h_2.R(features)
                .D(FeatureManager::isValtanexTechnique)
                .D(Feature::isUnlocked)
                .e(GridOptionsProvider.class)
                .H(FeatureManager::getHandicraftsOf)
                .r()
                .w0();
    }

    private static boolean isPurchaseFeature(Feature feature) {
        return feature instanceof PurchasableFeature;
    }

    /** @return purchasable [PurchasableFeature] from [feature] */
    private static d0_2 purchaseFeaturesOf(List<Feature> features) {
        return h_2.R(features)
                .D(FeatureManager::isPurchaseFeature)
                .e(PurchasableFeature.class)
                .w0();
    }

    private void logPurchasedFeatures(List<Feature> features) {
        AppLogger.logFor(this, "purchased features: %s", ListJoiner.join(", ", features));
    }

    /** @return unlocked [Feature] */
    private d0_2 accessibleFeaturesOf(List<Feature> features) {

        // Unlocked includes free, premium and all-unlocked features, not only those with a
        // license.
        return h_2.R(features)
                .D(Feature::isUnlocked)
                .w0()
                .l(this::logPurchasedFeatures);
    }

    private static boolean matchesClass(Class aClass, Feature feature) {
        return feature.getClass().isAssignableFrom(aClass);
    }

    private static l7.b_2 featuresOfClass(Class wantedClass, List<Feature> features) {

        return h_2.R(features)
                .D(feature -> matchesClass(wantedClass, feature));
    }

    private q_2 getLicenseStatus(Feature feature) {

        // The purchase token is read only when a license is present, so an unlicensed feature
        // never dereferences a null license.
        return feature.getLicense() == null ? m_2.p() : m_2.x(wtContext
                .getFeatureRegistry()
                .resolveKey(feature.getLicense().getPurchaseToken()));
    }

    /** @return unlock state of [feature] */
    private static l7.b_2 availabilityOf(Feature feature) {
        return h_2.U(feature.isUnlocked());
    }

    private static boolean isInstanceOfClass(Class queryClass, Feature feature) {
        return feature.getClass().isAssignableFrom(queryClass);
    }

    /**
     * @return unlock state of the first feature matching [queryClass], false if none matches
     */
    private static l7.b_2 featureOfClass(Class queryClass, List<Feature> classFeatures) {

        return h_2
                .R(classFeatures)
                .D(feature -> isInstanceOfClass(queryClass, feature))
                .F()
                .u(FeatureManager::availabilityOf)
                .n(Boolean.FALSE);
    }

    private static boolean matchesAnyClass(Class[] classes, Feature feature) {

        for (Class clazz : classes) {
            // This matches when the feature's class is the given class or a subtype of it. For
            // example, classFilter(GridOptionsProvider.class) matches every feature implementing
            // that interface.
            if (clazz.isAssignableFrom(feature.getClass())) return true;
        }

        // An empty class array matches no feature.
        return false;
    }

    private static boolean supportsValtanex(Valtanex valtanex, GridOptionsProvider feature) {
        // Handicrafts are compared with equals against the array the feature reports.
        return Arrays.asList(feature.getHandicrafts()).contains(valtanex);
    }

    private static void logSupportedFeatures(Valtanex valtanex, List<GridOptionsProvider> features) {
        AppLogger.logFor(
                TechniqueRepository.class,
                "supported features for valtanex '%s': %s",
                valtanex,
                features);
    }

    private static d0_2 supportedFeaturesOf(Valtanex valtanex, List<GridOptionsProvider> features) {

        return h_2.R(features)
                .D(feature -> supportsValtanex(valtanex, feature))
                .w0()
                .l(valtanexFeatures -> logSupportedFeatures(valtanex, valtanexFeatures));
    }


    private static boolean isUsableInProject(Project project, PurchasableFeature feature) {
        return feature.isAvailableIn(project);
    }
    private static boolean isPixelGrid(PurchasableFeature feature) {
        return feature instanceof PixelGridFeature;
    }

    private static void logActivePixelGrid(PixelGridFeature feature) {
        AppLogger.logTagged("pixelgrid feature", "active <%s>", feature.getClass().getSimpleName());
    }

    /**
     * @return [PixelGridFeature] entries of [features] usable in the given [project]
     */
    private static d0_2 pixelGridFeaturesOf (Project project, List<PurchasableFeature> features) {

        return h_2.R(features)
                .D(feature -> isUsableInProject(project, feature))
                .D(FeatureManager::isPixelGrid)
                .e(PixelGridFeature.class)
                .x(FeatureManager::logActivePixelGrid)
                .w0();
    }


    /** @return [FlaggedFeature] entries of the given [features] */
    private static d0_2 extensionFeaturesOf(List<Feature> features) {

        return h_2.R(features)
                .D(FeatureManager::isExtensionFeature)
                .e(FlaggedFeature.class)
                .w0();
    }

    private static boolean isExtensionFeature(Feature feature) {
        return feature instanceof FlaggedFeature;
    }

    private static boolean matchesTechnique(ValtanexTechnique technique, GridOptionsProvider valtanex) {
        // A null technique, or one with a null technique name, never matches any feature.
        return technique != null
                && technique.getTechnique() != null
                && valtanex.getTechniqueKey().equals(technique.getTechnique());
    }

    private static q_2 techniqueFeaturesFor(ValtanexTechnique technique, List<Feature> features) {

        return h_2.R(features)
                .D(feature -> matchesTechnique(technique, (GridOptionsProvider) feature))
                .F();
    }

    private static boolean projectUsesTechnique(Project project, GridOptionsProvider valtanex) {
        // A project without a technique, or with a null technique name, matches no feature.
        return project.getValtanexTechnique() != null
                && project.getValtanexTechnique().getTechnique() != null
                && valtanex.getTechniqueKey().equals(project.getValtanexTechnique().getTechnique());
    }

    private static q_2 projectTechniqueFeatures(Project project, List<Feature> techniqueFeatures) {

        return h_2.R(techniqueFeatures)
                .D(feature -> projectUsesTechnique(project, (GridOptionsProvider) feature))
                .F();
    }


    private d0_2 valtanexTechniquesOf(List<Feature> features) {

        return h_2.R(features)
                .D(classFilter(GridOptionsProvider.class))
                .e(GridOptionsProvider.class)
                .w0();
    }


    /**
     * @param upgrades updated feature states
     */
    private void restoreFeatureSettings(FeatureRegistry registry, Map<String, FeatureState> upgrades) {

        for (FeatureState upgrade : upgrades.values()) {

            // Registry keys are normalized before lookup so they compare equal to Feature.getKey.
            // States for unregistered keys are ignored.
            String serializedKey = registry.normalizeKey(upgrade.getKey());

            if (featuresByKey.containsKey(serializedKey)) {
                featuresByKey.get(serializedKey).setState(upgrade);
            }
        }

        // Features are published once per batch, after all states are set, even when no key
        // matched.
        publishFeatures();
    }


    /**
     * applies the received [PurchaseInfo] data to the registered features
     */
    private void restorePurchases(FeatureRegistry registry, Map<String, PurchaseInfo> upgrades) {

        // Each map is treated as the complete set of current purchases, so licenses are cleared
        // before it is applied.
        clearFeatureLicenses();

        for (PurchaseInfo upgrade : upgrades.values()) {
            // The product id is normalized the same way as state keys, so it can be matched
            // against feature keys.
            String packageName = registry.normalizeKey(upgrade.getProductId());

            if (featuresByKey.containsKey(packageName)) {

                Feature classFeature = featuresByKey.get(packageName);

                switch (classFeature.getType()) {
                    case ONE_TIME:
                        // An unacknowledged purchase is passed to the registry first. The license
                        // is set whether or not it was acknowledged.
                        if (!upgrade.isAcknowledged()) {
                            registry.handleItem(upgrade);
                        }

                        classFeature.setLicense(upgrade);
                        break;
                    case CONSUMABLE:
                        // A consumed consumable leaves the license null, so the feature stays
                        // locked unless free or unlocked by the context.
                        if (!upgrade.isConsumed()) {
                            classFeature.setLicense(upgrade);
                        }
                        break;
                    // SUBSCRIPTION purchases and any other types are skipped and keep the null set
                    // by clearFeatureLicenses.
                    default:
                        break;
                }
            }
        }

        // Publishing happens after all licenses are applied, so subscribers never see a partly
        // cleared state.
        publishFeatures();
    }

    /** @return distinct handicrafts of the unlocked technique features */
    @Override
    public h_2 observeHandicrafts() {

        return featureStream()
                .O(features -> techniqueFeaturesOf((List<Feature>) features))
                .k(new ValtanexQueue())
                .q0(p6.a_2.c());
    }


    /** @return technique features supporting the given [valtanex] */
    @Override
    public h_2 observeTechniqueFeatures(Valtanex valtanex) {

        return purchasedFeatures()
                .O(features -> supportedFeaturesOf(valtanex, (List<GridOptionsProvider>) features))
                .q0(p6.a_2.c());
    }


    public h_2 featureStream() {

        // Only features the context reports as accessible pass through to subscribers.
        return ((UserService) wtContext.getService(UserService.class))
                .loadTerms()
                .h()
                .W(BackpressureStrategy.LATEST)
                .H(valid -> featureUpdates((Boolean) valid))
                .O(features -> filterAccessible((List<Feature>) features))
                .q0(p6.a_2.c());
    }


    /** @return purchasable features */
    public h_2 purchasedFeaturesFor(Project project) {

        return featureStream()
                .O(features -> purchaseFeaturesOf((List<Feature>) features))
                .q0(p6.a_2.c());
    }


    /** @return unlocked features */
    public h_2 accessibleFeatures() {

        return featureStream()
                .O(features -> accessibleFeaturesOf((List<Feature>) features))
                .q0(p6.a_2.c());
    }


    /** @return predicate matching features assignable to any of the given classes */
    public final l_2 classFilter(Class... classes) {
        // The returned predicate keeps the given class array. Calling this with no classes yields
        // a predicate that rejects every feature.
        return feature -> matchesAnyClass(classes, (Feature) feature);
    }

    /** @return technique features */
    public h_2 purchasedFeatures() {

        return featureStream()
                .O(features -> valtanexTechniquesOf((List<Feature>) features))
                .q0(p6.a_2.c());
    }

    /** @return all features that match the provided [wantedClass] */
    @Override
    public h_2 observeFeaturesOfClass(Class wantedClass) {

        return featureStream()
                .H(features -> featuresOfClass(wantedClass, (List<Feature>) features));
    }

    /** looks up the pdf feature regardless of [wantedClass] */
    @Override
    public m_2 getPurchaseDetails(Class wantedClass) {

        return observeFeaturesOfClass(PdfSyncFeature.class)
                .F()
                .s(feature -> getLicenseStatus((Feature) feature));
    }

    @Override
    public m_2 getTechniqueFeature(ValtanexTechnique technique) {

        // A cached query is returned unchanged, so all callers for an equal technique share it.
        if (techniqueFeatures.containsKey(technique)) {
            return techniqueFeatures.get(technique);
        }

        else {

            m_2 TechniqueQuery = purchasedFeatures()
                    .M(features -> techniqueFeaturesFor(technique, (List<Feature>) features))
                    .F()
                    .d()
                    .G(p6.a_2.c());

            techniqueFeatures.put(technique, TechniqueQuery);
            return TechniqueQuery;
        }
    }


    /** @return [GridOptionsProvider] with the given serialized technique key */
    @Override
    public GridOptionsProvider findTechniqueFeature(String serializedName) {

        // Features are scanned in registration order, and the first feature with an equal
        // technique key wins.
        for (Feature techniqueFeature : featuresByKey.values()) {

            if (techniqueFeature instanceof GridOptionsProvider) {
                GridOptionsProvider technique = (GridOptionsProvider) techniqueFeature;

                if (technique.getTechniqueKey().equals(serializedName)) return technique;
            }
        }

        // An unknown key throws instead of returning null, so callers must pass a key of a
        // registered technique feature.
        throw new RuntimeException(String.format(
                "could not find valtanex technique feature with serialized key '%s'",
                serializedName));
    }

    /** registers all features and subscribes to feature state and purchase updates */
    @Override
    public void initialize() {

        // This order is kept by featuresByKey and fixes the order of every published list and of
        // findTechniqueFeature's scan.
        registerFeature(new ElveLioFeature(wtContext));
        registerFeature(new PdfSyncFeature(wtContext));
        registerFeature(new CloudExportFeature(wtContext));

        registerFeature(new RulerFeature(wtContext));
        registerFeature(new GridFeature(wtContext));
        registerFeature(new ItemFeature(wtContext));
        registerFeature(new ZoomFeature(wtContext));
        registerFeature(new ViewFeature(wtContext));
        registerFeature(new SnapFeature(wtContext));

        AppLogger.logFor(this, "emit features");

        // The registered features are published before the registry receives them and before any
        // state or purchase update is applied.
        publishFeatures();

        List<Feature> allFeatures = new ArrayList<>(featuresByKey.values());
        FeatureRegistry registry = wtContext.getFeatureRegistry();
        // The registry gets its own copy of the list, so later registrations do not change it.
        registry.setItems(allFeatures);

        // Errors from either update stream are only logged and do not stop the manager.
        stateSubscription = registry.observeNotices()
                .q0(p6.a_2.c())
                .l0(
                        upgrades -> restoreFeatureSettings(registry, (Map) upgrades),
                        error -> AppLogger.logThrowable((Throwable) error));

        entitlementSubscription = registry.observeItems()
                .q0(p6.a_2.c())
                .l0(
                        upgrades -> restorePurchases(registry, (Map) upgrades),
                        error -> AppLogger.logThrowable((Throwable) error));
    }

    /** @return unlock state of the first feature matching [wantedClass] */
    @Override
    public h_2 observeFeatureUnlocked(Class wantedClass) {

        return accessibleFeatures()
                .H(purchasableFeatures -> featureOfClass(wantedClass, (List<Feature>) purchasableFeatures))
                .q0(p6.a_2.c());
    }

    @Override
    public void dispose() {

        // The subscriptions are released before the feature stream is completed, so no restore
        // call publishes after completion.
        DisposableUtils.disposeAll(stateSubscription, entitlementSubscription);

        fIntervals.onComplete();
    }

    @Override
    public h_2 observePixelGridFeatures(Project project) {

        return purchasedFeaturesFor(project)
                .O(purchasableFeatures -> pixelGridFeaturesOf(project, (List<PurchasableFeature>) purchasableFeatures))
                .q0(p6.a_2.c());
    }

    @Override
    public h_2 observeFlaggedFeatures() {

        return accessibleFeatures()
                .O(features -> extensionFeaturesOf((List<Feature>) features))
                .q0(p6.a_2.c());
    }

    /** looks up the pdf feature regardless of [wantedClass] */
    @Override
    public g6.a_2 resolveFeatureOfClass(Class wantedClass) {

        return observeFeaturesOfClass(PdfSyncFeature.class)
                .F()
                .t(feature -> getFeatureStatus((Feature) feature));
    }

    @Override
    public m_2 getProjectTechniqueFeature(Project project) {

        // Unlike getTechniqueFeature, this is not cached, and each call builds a new query.
        return purchasedFeatures()
                .M(features -> projectTechniqueFeatures(project, (List<Feature>) features))
                .F()
                .G(p6.a_2.c());
    }
}
