/*
 * Keeps one instance of each registered feature, indexed by key and by class, and republishes the
 * whole list through a behavior subject whenever registration, flag states or purchases change.
 * initialize must run first: it registers the features, publishes them, hands them to the registry
 * returned by getTutorialService, and subscribes to that registry's notice and item streams, whose
 * maps are applied to the features by key in restoreFeatureSettings and restorePurchases.
 * Observers build on featureStream, which subscribes to the subject again for each distinct terms
 * value from the user service and keeps only features the context reports as on its platform. The
 * other observe and lookup methods filter, cast or search within those lists, and dispose ends
 * both registry subscriptions and completes the subject.
 */
package com.draveno.wooltasia.features;

import featureapi.FeatureState;
import featureapi.FlaggedFeature;
import featureapi.PixelGridFeature;
import featureapi.PurchasableFeature;

import billing.PurchaseInfo;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.FeatureRegistry;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.features.export.pdf.PdfSyncFeature;
import com.draveno.wooltasia.user.UserService;

import android.text.TextUtils;

import options.GridOptionsProvider;
import grid.GridFeature;
import grid.ItemFeature;
import grid.RulerFeature;
import grid.SnapFeature;
import grid.ViewFeature;
import grid.ZoomFeature;

import valtanex.ValtanexQueue;

import app.project2.CloudExportFeature;
import app.rx.DisposableUtils;
import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.elvelio.ElveLioFeature;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

import featurestore.FeatureStore;

import app.repository.Repository;
import repository.TechniqueRepository;

/**
 * synchronizes feature instances and user purchase state
 */
public class FeatureManager extends ListenerRegistry implements TechniqueRepository, FeatureStore, Repository {

    /**
     * Held so that dispose can end the subscription opened in initialize.
     */
    private Disposable stateSubscription;
    private Disposable entitlementSubscription;
    /**
     * Per-technique cache of lookups built by getTechniqueFeature; each stored Maybe is cached, so
     * its first result is replayed to every later subscriber.
     */
    private Map<ValtanexTechnique, Maybe> techniqueFeatures = new LinkedHashMap<>();

    /** all features by key */
    private Map<String, Feature> featuresByKey = new LinkedHashMap<>();

    /** all features by class */
    private Map<Class, Feature> featuresByClass = new LinkedHashMap<>();

    /* emits the current list of registered features */
    private BehaviorSubject fIntervals = BehaviorSubject.create();

    public FeatureManager(AppContext wtContext) {
        super(wtContext);
    }

    /**
     * A second feature with the same key or class replaces the first in that map; the
     * LinkedHashMap keeps registration order, which becomes the order of every published list.
     */
    private void registerFeature(Feature feature) {

        featuresByKey.put(feature.getKey(), feature);
        featuresByClass.put(feature.getClass(), feature);
    }

    /**
     * Runs before a purchase map is applied, so a feature absent from the newest map loses its
     * license and isUnlocked falls back to the free, premium and all-unlocked checks.
     */
    private void clearFeatureLicenses() {
        for (Feature feature : featuresByKey.values()) {
            feature.setLicense(null);
        }
    }

    private void publishFeatures() {
        // Publishes a copy, so later map changes don't alter a list already emitted; the
        // BehaviorSubject replays this latest list to each new subscriber.
        fIntervals.onNext(new ArrayList<Feature>(featuresByKey.values()));
    }

    private CompletableSource getFeatureStatus(Feature feature) {
        // Resolution is delegated to the tutorial service; both refresh and resolveFeatureOfClass
        // go through here.
        return wtContext
                .getTutorialService()
                .resolveFeature(feature);
    }

    private Publisher featureUpdates(Boolean valid) {
        // LATEST backpressure keeps only the newest list when a consumer falls behind, since each
        // list fully replaces the previous one.
        return fIntervals
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io());
    }


    /** @return true if the context grants access to the feature */
    private boolean isAccessible(Feature feature) {
        // The check is made by the context with the feature itself, which is PlatformAware; the
        // base Feature reports every Platform value from getPlatforms.
        return wtContext.isOnPlatform(feature);
    }

    private SingleSource filterAccessible(List<Feature> features) {
        return Flowable.fromIterable(features)
                .filter(this::isAccessible)
                .toList();
    }

    private static boolean isValtanexTechnique(Feature entity) {
        return entity instanceof GridOptionsProvider;
    }

    private static Publisher getHandicraftsOf(GridOptionsProvider techniques) {
        return Flowable.fromArray(techniques.getHandicrafts());
    }

    /** @return distinct handicrafts of the unlocked technique features */
    private static SingleSource techniqueFeaturesOf(List<Feature> features) {
        // Example: two unlocked technique features offering handicrafts [A, B] and [B, C] give [A,
        // B, C], as distinct keeps the first occurrence; locked technique features add nothing.
        return Flowable.fromIterable(features)
                .filter(FeatureManager::isValtanexTechnique)
                .filter(Feature::isUnlocked)
                .cast(GridOptionsProvider.class)
                .flatMap(FeatureManager::getHandicraftsOf)
                .distinct()
                .toList();
    }

    private static boolean isPurchaseFeature(Feature feature) {
        return feature instanceof PurchasableFeature;
    }

    /** @return purchasable [PurchasableFeature] from [feature] */
    private static SingleSource purchaseFeaturesOf(List<Feature> features) {
        return Flowable.fromIterable(features)
                .filter(FeatureManager::isPurchaseFeature)
                .cast(PurchasableFeature.class)
                .toList();
    }

    private void logPurchasedFeatures(List<Feature> features) {
        AppLogger.logFor(this, "purchased features: %s", TextUtils.join(", ", features));
    }

    /** @return unlocked [Feature] */
    private SingleSource accessibleFeaturesOf(List<Feature> features) {

        return Flowable.fromIterable(features)
                .filter(Feature::isUnlocked)
                .toList()
                .doOnSuccess(this::logPurchasedFeatures);
    }

    private static boolean matchesClass(Class aClass, Feature feature) {
        return feature.getClass().isAssignableFrom(aClass);
    }

    private static Publisher featuresOfClass(Class wantedClass, List<Feature> features) {

        return Flowable.fromIterable(features)
                .filter(feature -> matchesClass(wantedClass, feature));
    }

    private MaybeSource getLicenseStatus(Feature feature) {

        // An unlicensed feature gives an empty Maybe; otherwise the purchase token is resolved
        // through the tutorial service at call time and the result becomes the single value.
        return feature.getLicense() == null ? Maybe.empty() : Maybe.just(wtContext
                .getTutorialService()
                .resolveKey(feature.getLicense().getPurchaseToken()));
    }

    /** @return unlock state of [feature] */
    private static Publisher availabilityOf(Feature feature) {
        return Flowable.just(feature.isUnlocked());
    }

    private static boolean isInstanceOfClass(Class queryClass, Feature feature) {
        return feature.getClass().isAssignableFrom(queryClass);
    }

    /**
     * @return unlock state of the first feature matching [queryClass], false if none matches
     */
    private static Publisher featureOfClass(Class queryClass, List<Feature> classFeatures) {

        // Only the first matching feature counts; if none matches, the stream emits false once
        // instead of nothing.
        return Flowable
                .fromIterable(classFeatures)
                .filter(feature -> isInstanceOfClass(queryClass, feature))
                .firstElement()
                .flatMapPublisher(FeatureManager::availabilityOf)
                .defaultIfEmpty(Boolean.FALSE);
    }

    private static boolean matchesAnyClass(Class[] classes, Feature feature) {

        // True when the feature's class equals or extends or implements any given class; an empty
        // array matches nothing.
        for (Class clazz : classes) {
            if (clazz.isAssignableFrom(feature.getClass())) return true;
        }

        return false;
    }

    private static boolean supportsValtanex(Valtanex valtanex, GridOptionsProvider feature) {
        // Membership uses equals over the provider's handicraft array.
        return Arrays.asList(feature.getHandicrafts()).contains(valtanex);
    }

    private static void logSupportedFeatures(Valtanex valtanex, List<GridOptionsProvider> features) {
        AppLogger.logFor(
                TechniqueRepository.class,
                "supported features for valtanex '%s': %s",
                valtanex,
                features);
    }

    private static SingleSource supportedFeaturesOf(Valtanex valtanex, List<GridOptionsProvider> features) {

        return Flowable.fromIterable(features)
                .filter(feature -> supportsValtanex(valtanex, feature))
                .toList()
                .doOnSuccess(valtanexFeatures -> logSupportedFeatures(valtanex, valtanexFeatures));
    }


    private static boolean isUsableInProject(Project project, PurchasableFeature feature) {
        return feature.isAvailableFor(project);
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
    private static SingleSource pixelGridFeaturesOf (Project project, List<PurchasableFeature> features) {

        // Project availability is checked before the type, so only pixel-grid features usable in
        // the project are logged, one log entry per feature as it passes.
        return Flowable.fromIterable(features)
                .filter(feature -> isUsableInProject(project, feature))
                .filter(FeatureManager::isPixelGrid)
                .cast(PixelGridFeature.class)
                .doOnNext(FeatureManager::logActivePixelGrid)
                .toList();
    }


    /** @return [FlaggedFeature] entries of the given [features] */
    private static SingleSource extensionFeaturesOf(List<Feature> features) {

        return Flowable.fromIterable(features)
                .filter(FeatureManager::isExtensionFeature)
                .cast(FlaggedFeature.class)
                .toList();
    }

    private static boolean isExtensionFeature(Feature feature) {
        return feature instanceof FlaggedFeature;
    }

    private static boolean matchesTechnique(ValtanexTechnique technique, GridOptionsProvider valtanex) {
        // A null technique or a null technique value never matches; otherwise the provider's
        // technique key must equal the technique's value.
        return technique != null
                && technique.getTechnique() != null
                && valtanex.getTechniqueKey().equals(technique.getTechnique());
    }

    private static MaybeSource techniqueFeaturesFor(ValtanexTechnique technique, List<Feature> features) {

        // Every element is cast to GridOptionsProvider; the lists passed in come from
        // purchasedFeatures, which keeps only such providers.
        return Flowable.fromIterable(features)
                .filter(feature -> matchesTechnique(technique, (GridOptionsProvider) feature))
                .firstElement();
    }

    private static boolean projectUsesTechnique(Project project, GridOptionsProvider valtanex) {
        // Same rule as matchesTechnique, but read from the project's technique, so a project
        // without one matches no feature.
        return project.getValtanexTechnique() != null
                && project.getValtanexTechnique().getTechnique() != null
                && valtanex.getTechniqueKey().equals(project.getValtanexTechnique().getTechnique());
    }

    private static MaybeSource projectTechniqueFeatures(Project project, List<Feature> techniqueFeatures) {

        return Flowable.fromIterable(techniqueFeatures)
                .filter(feature -> projectUsesTechnique(project, (GridOptionsProvider) feature))
                .firstElement();
    }


    private SingleSource valtanexTechniquesOf(List<Feature> features) {

        return Flowable.fromIterable(features)
                .filter(classFilter(GridOptionsProvider.class))
                .cast(GridOptionsProvider.class)
                .toList();
    }


    /**
     * @param upgrades updated feature states
     */
    private void restoreFeatureSettings(FeatureRegistry registry, Map<String, FeatureState> upgrades) {

        // A state whose normalized key is not registered is skipped; matching features take the
        // new state, and the list is published once after the loop.
        for (FeatureState upgrade : upgrades.values()) {

            String serializedKey = registry.normalizeKey(upgrade.getKey());

            if (featuresByKey.containsKey(serializedKey)) {
                featuresByKey.get(serializedKey).setState(upgrade);
            }
        }

        publishFeatures();
    }


    /**
     * applies the received [PurchaseInfo] data to the registered features
     */
    private void restorePurchases(FeatureRegistry registry, Map<String, PurchaseInfo> upgrades) {

        clearFeatureLicenses();

        // Keys are normalized through the registry before lookup, so product ids and feature keys
        // need only agree after normalizeKey.
        for (PurchaseInfo upgrade : upgrades.values()) {
            String packageName = registry.normalizeKey(upgrade.getProductId());

            if (featuresByKey.containsKey(packageName)) {

                Feature classFeature = featuresByKey.get(packageName);

                // Example: an unacknowledged one-time purchase is first passed to
                // registry.handleItem and still sets the license; a consumed consumable sets none;
                // a subscription or any other type is ignored, so it stays cleared by
                // clearFeatureLicenses.
                switch (classFeature.getType()) {
                    case ONE_TIME:
                        if (!upgrade.isAcknowledged()) {
                            registry.handleItem(upgrade);
                        }

                        classFeature.setLicense(upgrade);
                        break;
                    case CONSUMABLE:
                        if (!upgrade.isConsumed()) {
                            classFeature.setLicense(upgrade);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Publishing after the loop lets subscribers re-evaluate isUnlocked against the new
        // licenses.
        publishFeatures();
    }

    /** @return distinct handicrafts of the unlocked technique features */
    @Override
    public Flowable observeHandicrafts() {

        // Each list of accessible features is reduced to its handicraft list before the
        // ValtanexQueue transformer is applied.
        return featureStream()
                .flatMapSingle(features -> techniqueFeaturesOf((List<Feature>) features))
                .compose(new ValtanexQueue())
                .subscribeOn(Schedulers.io());
    }


    /** @return technique features supporting the given [valtanex] */
    @Override
    public Flowable observeTechniqueFeatures(Valtanex valtanex) {

        // The cast holds because purchasedFeatures emits only GridOptionsProvider entries.
        return purchasedFeatures()
                .flatMapSingle(features -> supportedFeaturesOf(valtanex, (List<GridOptionsProvider>) features))
                .subscribeOn(Schedulers.io());
    }


    public Flowable featureStream() {

        // distinctUntilChanged drops repeated equal terms values; each new value flatMaps into
        // another subscription of the subject, which replays its latest list, and every list is
        // then filtered by platform.
        return ((UserService) wtContext.getService(UserService.class))
                .loadTerms()
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.LATEST)
                .flatMap(valid -> featureUpdates((Boolean) valid))
                .flatMapSingle(features -> filterAccessible((List<Feature>) features))
                .subscribeOn(Schedulers.io());
    }


    /** @return purchasable features */
    public Flowable purchasedFeaturesFor(Project project) {

        return featureStream()
                .flatMapSingle(features -> purchaseFeaturesOf((List<Feature>) features))
                .subscribeOn(Schedulers.io());
    }


    /** @return unlocked features */
    public Flowable accessibleFeatures() {

        // Emits, for each accessible list, only its unlocked features and logs them as purchased.
        return featureStream()
                .flatMapSingle(features -> accessibleFeaturesOf((List<Feature>) features))
                .subscribeOn(Schedulers.io());
    }


    /** @return predicate matching features assignable to any of the given classes */
    public final Predicate classFilter(Class... classes) {
        // Varargs, so one call can match several types; valtanexTechniquesOf passes a single
        // class.
        return feature -> matchesAnyClass(classes, (Feature) feature);
    }

    /** @return technique features */
    public Flowable purchasedFeatures() {

        // Emits, for each accessible list, the entries implementing GridOptionsProvider.
        return featureStream()
                .flatMapSingle(features -> valtanexTechniquesOf((List<Feature>) features))
                .subscribeOn(Schedulers.io());
    }

    /** @return all features that match the provided [wantedClass] */
    @Override
    public Flowable observeFeaturesOfClass(Class wantedClass) {

        // flatMap flattens each list into single features, so the same features are emitted again
        // each time a new list arrives.
        return featureStream()
                .flatMap(features -> featuresOfClass(wantedClass, (List<Feature>) features));
    }

    /** looks up the pdf feature regardless of [wantedClass] */
    @Override
    public Maybe getPurchaseDetails(Class wantedClass) {

        return observeFeaturesOfClass(PdfSyncFeature.class)
                .firstElement()
                .flatMap(feature -> getLicenseStatus((Feature) feature));
    }

    @Override
    public Maybe getTechniqueFeature(ValtanexTechnique technique) {

        // The first call for a technique builds and stores the query; later calls with an equal
        // technique return that same cached Maybe, so the search runs once per technique key in
        // the map.
        if (techniqueFeatures.containsKey(technique)) {
            return techniqueFeatures.get(technique);
        }

        else {

            // Lists without a match emit nothing, so the Maybe succeeds with the first matching
            // provider found in any later list.
            Maybe TechniqueQuery = purchasedFeatures()
                    .flatMapMaybe(features -> techniqueFeaturesFor(technique, (List<Feature>) features))
                    .firstElement()
                    .cache()
                    .subscribeOn(Schedulers.io());

            techniqueFeatures.put(technique, TechniqueQuery);
            return TechniqueQuery;
        }
    }


    /** @return [GridOptionsProvider] with the given serialized technique key */
    @Override
    public GridOptionsProvider findTechniqueFeature(String serializedName) {

        // Linear scan in registration order; the first provider whose technique key equals the
        // name wins.
        for (Feature techniqueFeature : featuresByKey.values()) {

            if (techniqueFeature instanceof GridOptionsProvider) {
                GridOptionsProvider technique = (GridOptionsProvider) techniqueFeature;

                if (technique.getTechniqueKey().equals(serializedName)) return technique;
            }
        }

        // No match throws rather than returning null, so callers must pass a registered key.
        throw new RuntimeException(String.format(
                "could not find valtanex technique feature with serialized key '%s'",
                serializedName));
    }

    /** registers all features and subscribes to feature state and purchase updates */
    @Override
    public void initialize() {

        // Registration order fixes the order of every published list.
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

        // Published before the registry subscriptions, so featureStream observers get the list at
        // once, before any states or licenses arrive.
        publishFeatures();

        List<Feature> allFeatures = new ArrayList<>(featuresByKey.values());
        FeatureRegistry registry = wtContext.getTutorialService();
        // The registry gets its own copy of the registered features before its notice and item
        // streams are observed.
        registry.setItems(allFeatures);

        // Errors are only logged; under RxJava rules the stream ends after an error, so later
        // state maps are not applied.
        stateSubscription = registry.observeNotices()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        upgrades -> restoreFeatureSettings(registry, (Map) upgrades),
                        error -> AppLogger.logThrowable((Throwable) error));

        // Each item map replaces all licenses, since restorePurchases clears them first.
        entitlementSubscription = registry.observeItems()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        upgrades -> restorePurchases(registry, (Map) upgrades),
                        error -> AppLogger.logThrowable((Throwable) error));
    }

    /** @return unlock state of the first feature matching [wantedClass] */
    @Override
    public Flowable observeFeatureUnlocked(Class wantedClass) {

        // accessibleFeatures already drops locked features, so a matching but locked feature
        // yields the default false.
        return accessibleFeatures()
                .flatMap(purchasableFeatures -> featureOfClass(wantedClass, (List<Feature>) purchasableFeatures))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void dispose() {

        // Both registry subscriptions end, so later state or purchase maps are no longer applied.
        DisposableUtils.disposeAll(stateSubscription, entitlementSubscription);

        // A completed BehaviorSubject ignores further lists and completes new subscribers at once,
        // so publishing after dispose has no effect.
        fIntervals.onComplete();
    }

    @Override
    public Flowable observePixelGridFeatures(Project project) {

        // Each purchasable list is narrowed to pixel-grid features usable in the given project.
        return purchasedFeaturesFor(project)
                .flatMapSingle(purchasableFeatures -> pixelGridFeaturesOf(project, (List<PurchasableFeature>) purchasableFeatures))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Flowable observeFlaggedFeatures() {

        // Narrows each list of unlocked features to the FlaggedFeature entries.
        return accessibleFeatures()
                .flatMapSingle(features -> extensionFeaturesOf((List<Feature>) features))
                .subscribeOn(Schedulers.io());
    }

    /** looks up the pdf feature regardless of [wantedClass] */
    @Override
    public Completable resolveFeatureOfClass(Class wantedClass) {

        return observeFeaturesOfClass(PdfSyncFeature.class)
                .firstElement()
                .flatMapCompletable(feature -> getFeatureStatus((Feature) feature));
    }

    @Override
    public Maybe getProjectTechniqueFeature(Project project) {

        // Unlike getTechniqueFeature this is not cached: each call builds a new query that
        // succeeds with the first provider matching the project's technique.
        return purchasedFeatures()
                .flatMapMaybe(features -> projectTechniqueFeatures(project, (List<Feature>) features))
                .firstElement()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable refresh(Feature feature) {
        // getFeatureStatus runs when refresh is called; Completable.wrap only adapts the returned
        // source to a Completable.
        return Completable.wrap(getFeatureStatus(feature));
    }
}
