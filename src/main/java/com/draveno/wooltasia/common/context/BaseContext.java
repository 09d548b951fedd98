/*
 * Acts as the central registry behind AppContext: services, entity managers and views are kept in
 * maps keyed by class and fetched with getService, getEntityManager and getProvider, while
 * collaborators such as the string formatter, directories, resource manager and decoders are
 * plugged in through setters. The constructor publishes the object through ContextHolder.
 * registerDefaultServices fills the maps and calls the onServicesRegistered hook, initialize
 * starts each registered Repository, and dispose shuts them down and completes the event stream.
 * Getters that delegate to a collaborator throw NullPointerException until its setter has run.
 */
package com.draveno.wooltasia.common.context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.download.DownloadService;
import com.draveno.wooltasia.common.project.EventType;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.project.ProjectServiceImpl;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.features.FeatureManager;
import featurestore.FeatureStore;
import com.draveno.wooltasia.features.export.pdf.ExportPDFRepository;
import com.draveno.wooltasia.logic.bitmap.ImageFilterController;
import com.draveno.wooltasia.norsalin.NorsalinContract;
import com.draveno.wooltasia.norsalin.NorsalinPresenter;
import com.draveno.wooltasia.pixelgrid.GridSettingsModel;
import com.draveno.wooltasia.pixelgrid.PixelGridModelImpl;
import com.draveno.wooltasia.pixelshop.CartUrlGateway;
import com.draveno.wooltasia.pixelshop.CartUrlService;
import com.draveno.wooltasia.samples.ProjectSampleSync;
import com.draveno.wooltasia.samples.SampleFeatureApi;
import com.draveno.wooltasia.samples.SampleFeatureContext;
import com.draveno.wooltasia.samples.SampleRepository;
import com.draveno.wooltasia.samples.SampleStore;
import com.draveno.wooltasia.samples.SampleSyncService;
import com.draveno.wooltasia.settings.PreferenceScreenContract;
import com.draveno.wooltasia.settings.PreferenceScreenPresenter;
import com.draveno.wooltasia.summary.SummaryController;
import com.draveno.wooltasia.summary.SummaryInteractor;
import com.draveno.wooltasia.tutorial.TutorialService;
import com.draveno.wooltasia.tutorial.TutorialServiceImpl;
import com.draveno.wooltasia.user.BaseUserService;
import com.draveno.wooltasia.user.UserService;

import database.UnitOfWork;
import typeadapters.DateTimeAdapter;
import typeadapters.EventTypeAdapter;
import typeadapters.GzipByteArrayAdapter;
import typeadapters.ValtanexAdapter;
import typeadapters.InstantAdapter;
import addons.ServiceImpl;
import app.beads.BeadDataSource;
import app.beads.BeadRepository;
import app.beads.BeadsView;
import app.beads.BeadsViewContract;
import app.gallery.ProjectCheck;
import download.DownloadServiceImpl;
import endpoint.Endpoint;
import endpoint.EndpointImpl;
import handlers.Handler;
import handlers.HandlerImpl;
import app.model.RecordListener;
import app.model.NamedRecord;
import app.infotile.InfoCache;
import app.infotile.InfoTileCache;
import app.database.SQLiteDataService;
import app.db.DataAccess;
import app.log.AppLogger;
import app.log.Formatter;
import app.log.TextFormatter;
import app.ui.MenuEntryProvider;
import notification.BaseNotification;
import notification.Cancelable;
import palette.DefaultPaletteRepository;
import color.PaletteRepository;
import prefs.Preferences;
import app.project.BooleanProjectCheck;
import app.project.ProjectEditor;
import app.project.ProjectEventLoader;
import app.project.SchedulerProvider;
import app.session.SessionListener;
import app.project.ProjectRepository;
import app.project.ProjectStorage;
import app.project.ProjectStore;
import app.project.ProjectSyncService;
import repository.AppDataRepository;
import repository.AppDataSource;
import resources.ResourceManager;
import routing.Router;
import service.ImprintService;
import routing.RouterImpl;
import app.screen.BaseView;
import app.screen.ScreenAdapter;
import app.screen.ScreenLifecycle;
import app.screen.ScreenView;
import app.screen.UiService;
import app.screen.UiServiceImpl;
import app.screen.ViewHost;
import sharing.project.ProjectShareContract;
import sharing.project.ProjectShareService;
import app.statistics.TimeEstimator;
import app.support.SupportTicketController;
import app.support.SupportTicketHandler;
import repository.TechniqueRepository;
import app.theme.ThemeColors;
import app.theme.ThemedContext;
import tiles.TileRenderer;
import schedulers.AppSchedulers;
import util.ByteRuns;
import util.ClassConsumer;
import util.MainThreadScheduler;
import app.repository.Repository;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Instant;

public abstract class BaseContext implements ThemedContext, Repository {
    private final Gson gson;
    private final Version version;
    private final Map orderedEntries;
    /**
     * Views keyed by each of their interfaces that directly extend BaseView; a second view with
     * the same interface replaces the first.
     */
    private final Map<Class<?>, BaseView> providers;
    /**
     * One instance per class key, though one object may sit under several keys, as
     * registerDefaultServices does with ProjectSyncService and FeatureManager.
     */
    private final Map<Class<?>, ResultListener> services;
    private final Map<Class<?>, EntityManager> entityManagers;
    private final String name;
    private final Preferences preferences;
    private final String title;
    private final Boolean flagOne;
    private final String description;
    private final Boolean flagTwo;
    private final Boolean meta;
    /**
     * Insertion-ordered, with at most one provider per token type; a later registration for a type
     * replaces the earlier one.
     */
    private final Map<BaseFcmTokenProvider.TokenType, BaseFcmTokenProvider> tokenProviders;
    private EventHandler notifier;
    /**
     * Mutable state read and written only through getRetryCount and setRetryCount; it starts at 0.
     */
    private Integer retryCount = 0;
    private boolean flag = true;
    private boolean extraFlag = true;
    private ResourceTable resourceTable;
    private LocaleProvider localeProvider;
    private StreamProvider assetSource;
    private ThemeColors themeColors;
    private ResourceManager resourceManager;
    private SessionProvider zipProvider;
    private FileLocations directories;
    private ScreenProvider settings;
    private ServiceLocator objectMapper;
    private SessionDecoder bitmapDecoder;
    private StringFormatter stringFormatter;
    private BooleanProjectCheck networkState;
    private BaseProvider messageHandler;
    private FeatureRegistry tutorialService;
    /**
     * Holds the latest ScreenView passed to emitEvent; it is not final because resetSubjectIfMatch
     * swaps in a fresh subject.
     */
    private BehaviorSubject eventSubject;
    public BaseContext(String name, String version, Boolean flagOne, Boolean flagTwo, Boolean meta, String title, String description, LocaleProvider localeProvider, ResourceTable resourceTable, Preferences preferences) {
        orderedEntries = new LinkedHashMap<>();
        tokenProviders = new LinkedHashMap<>();
        services = new HashMap<>();
        entityManagers = new HashMap<>();
        providers = new HashMap<>();
        // Built once here, so every getGson caller shares the same configured instance.
        this.gson = createGson();
        eventSubject = BehaviorSubject.create();
        this.name = name;
        this.version = Version.getFor(version);
        this.flagOne = flagOne;
        this.title = title;
        this.description = description;
        this.flagTwo = flagTwo;
        this.meta = meta;
        this.resourceTable = resourceTable;
        this.preferences = preferences;
        this.localeProvider = localeProvider;
        // Runs after the fields above are set but before any subclass constructor body, so
        // ContextHolder.getInstance already returns this object while a subclass is still being
        // built; a later BaseContext replaces it.
        ContextHolder.setInstance(this);
    }

    private void putProvider(BaseView obj, Class cls) {
        providers.put(cls, obj);
    }

    private void removeProvider(Class cls) {
        providers.remove(cls);
    }

    // Hands every interface of the view that itself extends BaseView to the consumer.
    private void forEachProviderInterface(BaseView obj, ClassConsumer consumer) {
        // Only interfaces declared directly on the concrete class are checked, not those of its
        // superclasses, and an interface counts only when BaseView is one of its direct
        // superinterfaces. Example: a view implementing FooView, where FooView extends BaseView,
        // is handed over as FooView.class, but an interface that reaches BaseView through another
        // interface is skipped.
        for (Class<?> cls : obj.getClass().getInterfaces()) {
            for (Class<?> cls2 : cls.getInterfaces()) {
                if (cls2.equals(BaseView.class)) {
                    consumer.accept(cls);
                }
            }
        }
    }

    private Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registers custom adapters for byte arrays, Joda DateTime and Instant, Valtanex and
        // EventType; every other type uses Gson's default reflection.
        return gsonBuilder.registerTypeAdapter(byte[].class, new GzipByteArrayAdapter()).registerTypeAdapter(DateTime.class, new DateTimeAdapter()).registerTypeAdapter(Instant.class, new InstantAdapter()).registerTypeAdapter(Valtanex.class, new ValtanexAdapter()).registerTypeAdapter(EventType.class, new EventTypeAdapter()).create();
    }

    public void setNotifier(EventHandler handler) {
        this.notifier = handler;
    }

    public void setMessageHandler(BaseProvider mVar) {
        this.messageHandler = mVar;
    }

    @Override
    public FeatureRegistry getTutorialService() {
        return this.tutorialService;
    }

    public void setTutorialService(FeatureRegistry v2Var) {
        this.tutorialService = v2Var;
    }

    public void setNetworkState(BooleanProjectCheck x2Var) {
        this.networkState = x2Var;
    }

    public void setSettings(ScreenProvider pVar) {
        this.settings = pVar;
    }

    @Override
    public InputStream openAsset(String str) throws IOException {
        // With no asset source set this returns null rather than throwing, so callers must check
        // the stream for null.
        StreamProvider dVar = this.assetSource;
        if (dVar != null) {
            return dVar.openStream(str);
        }
        return null;
    }


    public void setResourceSource(StringFormatter tVar) {
        this.stringFormatter = tVar;
    }

    public void setZipProvider(SessionProvider eVar) {
        this.zipProvider = eVar;
    }

    @Override
    public boolean hasService(Class cls) {
        // Looks only at the services map; entity managers and views are not counted.
        return this.services.containsKey(cls);
    }

    @Override
    public File getCacheDir() {
        // Needs setDirectories to have run first; until then directories is null and this throws
        // NullPointerException.
        return this.directories.getCacheDir();
    }

    @Override
    public Boolean isDebug() {
        BooleanProjectCheck check = this.networkState;
        // Reports false while no check is set; otherwise the answer is whatever isReady returns at
        // the time of the call.
        return check != null && check.isReady();
    }

    @Override
    public Maybe getZipMaybe() {
        SessionProvider eVar = this.zipProvider;
        if (eVar == null) {
            // With no provider the call logs and yields an empty Maybe, so subscribers complete
            // without a value instead of failing.
            AppLogger.logFor(this, "please register a contextZipProvider");
            return Maybe.empty();
        }
        // The session work is subscribed on the io scheduler, which keeps it off the caller's
        // thread.
        return eVar.getSession().subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe getServiceLazy(Class cls) {
        try {
            // Maybe.just rejects null with a NullPointerException, so an unregistered class lands
            // in the catch, and a wrongly typed entry fails the cast there too; both cases become
            // an empty Maybe.
            return Maybe.just(getProvider(cls));
        } catch (Exception e) {
            return Maybe.empty();
        }
    }

    @Override
    public ScreenLifecycle createEventSource(ViewHost gVar) {
        return gVar.createViewAdapter(this);
    }

    @Override
    public <T> T getEntityManager(Class<T> cls) {
        // A missing entry throws with the class's simple name; an entry of another type fails in
        // cls.cast with ClassCastException.
        if (entityManagers.get(cls) != null) {
            return cls.cast(entityManagers.get(cls));
        }
        throw new RuntimeException(
            String.format("no entityManager with class <%s> registered!", cls.getSimpleName())
        );
    }

    @Override
    public void initialize() {
        // Services run first, then entity managers, and only entries that implement Repository are
        // started. Order within each HashMap is unspecified, and an object stored under two keys
        // is initialized once per key.
        for (ResultListener o3Var : services.values()) {
            if (o3Var instanceof Repository) {
                ((Repository) o3Var).initialize();
            }
        }
        for (EntityManager o3Var2 : entityManagers.values()) {
            if (o3Var2 instanceof Repository) {
                ((Repository) o3Var2).initialize();
            }
        }
    }


    @Override
    public Maybe getErrorSingle() {
        // Because the subject replays its latest value, a subscriber gets the most recent
        // ScreenView at once or waits for the next one; once dispose has completed the subject,
        // the Maybe completes empty. Errors are logged and still passed on.
        return this.eventSubject.firstElement().doOnError(throwable -> AppLogger.logThrowable((Throwable) throwable));
    }

    @Override
    public ResourceManager getResourceManager() {
        return this.resourceManager;
    }

    @Override
    public ProjectCheck getSourceName() {
        // Returns the same check object that isDebug consults.
        return this.networkState;
    }

    @Override
    public BaseFcmTokenProvider getTokenProvider(BaseFcmTokenProvider.TokenType tokenType) {
        // Returns null when no provider is registered for the type.
        return this.tokenProviders.get(tokenType);
    }

    @Override
    public Completable getZipObservable() {
        SessionProvider eVar = this.zipProvider;
        if (eVar == null) {
            AppLogger.logFor(this, "please register a contextZipProvider");
            // Without a provider this reports completion at once, so callers cannot tell that no
            // account work ran.
            return Completable.complete();
        }
        return eVar.getAccount().subscribeOn(Schedulers.io());
    }

    @Override
    public String getStringFormatted(int i, int i2, Object... objArr) {
        // Both string methods need setResourceSource to have run first; this one hands i, i2 and
        // the format arguments to formatQuantity.
        return this.stringFormatter.formatQuantity(i, i2, objArr);
    }

    @Override
    public Boolean getFlagTwo() {
        return this.flagTwo;
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public Locale getLocale() {
        // The provider is asked on every call; nothing is cached here.
        return this.localeProvider.getLocale();
    }

    @Override
    public Maybe decodeBytes(byte[] bArr, Class cls) {
        SessionDecoder acVar = this.bitmapDecoder;
        // With no decoder set the result is an empty Maybe; otherwise decoding is subscribed on
        // the computation scheduler.
        if (acVar == null) {
            return Maybe.empty();
        }
        return acVar.decode(bArr, cls).subscribeOn(Schedulers.computation());
    }


    @Override
    public Integer getRetryCount() {
        return this.retryCount;
    }

    @Override
    public Boolean getFlagOne() {
        return this.flagOne;
    }

    @Override
    public BaseView getProvider(Class cls) {
        // Returns null when no view is registered for the class, since casting null succeeds.
        return (BaseView) cls.cast(this.providers.get(cls));
    }


    @Override
    public void dispose() {
        // Releases the resource manager, then the tutorial service, then the Repository services
        // and entity managers; if either of the first two is unset this throws before anything
        // else is released.
        AppLogger.logFor(this, "dispose context");
        this.resourceManager.dispose();
        this.tutorialService.dispose();
        for (ResultListener o3Var : this.services.values()) {
            if (o3Var instanceof Repository) {
                ((Repository) o3Var).dispose();
            }
        }
        for (EntityManager o3Var2 : this.entityManagers.values()) {
            if (o3Var2 instanceof Repository) {
                ((Repository) o3Var2).dispose();
            }
        }
        // Only the services map is cleared; entity managers, views and token providers keep their
        // entries.
        this.services.clear();
        // Completing the subject ends pending getErrorSingle subscriptions, and the completed
        // subject ignores any later emitEvent.
        this.eventSubject.onComplete();
        // Loggers are cleared last, so the dispose message above is still written.
        AppLogger.clearLoggers();
    }




    @Override
    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    @Override
    public boolean getFlag() {
        return this.flag;
    }


    @Override
    public String getStringArg(int i, Object... objArr) {
        return this.stringFormatter.formatString(i, objArr);
    }

    @Override
    public Preferences getPreferences() {
        return this.preferences;
    }

    @Override
    public Version getVersion() {
        return this.version;
    }

    public void resetSubjectIfMatch(ScreenView fVar) {
        // If the subject's current value matches the given view, a fresh subject replaces it, so
        // later getErrorSingle calls no longer receive that stale value; observers already
        // subscribed stay on the old subject and get no further events.
        if (this.eventSubject.hasValue() && ByteRuns.matches(this.eventSubject.getValue(), fVar)) {
            this.eventSubject = BehaviorSubject.create();
        }
    }

    @Override
    public void registerObserver(BaseView obj) {
        // Each qualifying interface maps to this view, replacing any view previously stored under
        // it.
        forEachProviderInterface(obj, cls -> putProvider(obj, (Class) cls));
    }

    @Override
    public void unregisterObserver(BaseView obj) {
        // Removes the key for each qualifying interface, even if another view now holds that key.
        forEachProviderInterface(obj, cls -> removeProvider((Class) cls));
    }


    @Override
    public void notifyObject(Object obj) {
        // Needs setNotifier to have run first; the handler decides what type the object must be.
        this.notifier.handle(obj);
    }


    @Override
    public <T> T mapColor(Integer num, Class<T> cls) {
        // Without a ThemeColors mapper this throws, and a color of the wrong type fails the cast
        // with ClassCastException.
        ThemeColors visitor = this.themeColors;
        if (visitor != null) {
            return cls.cast(visitor.getColor(this, num));
        }
        throw new RuntimeException("please set a ContextColorMapper!");
    }


    @Override
    public void runOnMain(Runnable runnable) {
        // Fire and forget: the Disposable is dropped, so the run cannot be cancelled, and an error
        // thrown by the runnable goes to RxJava's global error handler.
        Completable.fromRunnable(runnable).subscribeOn(AppSchedulers.main()).subscribe();
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // Same pattern as runOnMain, but scheduled on the scheduler from MainThreadScheduler.
        Completable.fromRunnable(runnable).subscribeOn(MainThreadScheduler.get()).subscribe();
    }


    @Override
    public Boolean getMeta() {
        return this.meta;
    }

    @Override
    public ScreenProvider getSettings() {
        return this.settings;
    }


    @Override
    public ScreenAdapter createEventHandle(ScreenView g2Var) {
        return g2Var.createAdapter(this);
    }

    public void registerEntityManager(Class cls, EntityManager n3Var) {
        // Replaces any earlier manager for the class silently, without the log that
        // registerService writes.
        this.entityManagers.put(cls, n3Var);
    }

    @Override
    public File getFilesDir() {
        return this.directories.getFilesDir();
    }

    public void registerService(Class cls, ResultListener o3Var) {
        if (this.services.containsKey(cls)) {
            // The log names the class of the replaced instance and the simple name of the key; the
            // new instance then overwrites it.
            AppLogger.logFor(this, "replacing existing service <%s> by <%s>", this.services.get(cls).getClass().getSimpleName(), cls.getSimpleName());
        }
        this.services.put(cls, o3Var);
    }

    @Override
    public Boolean isFlagEnabled(ContextFlag enumC1110f) {
        // Every flag, null included, is reported as enabled.
        return true;
    }

    public void registerDefaultServices() {
        // Entity managers are stored first, then services. Each is built with this context and
        // only stored here, because initialize is a separate call.
        registerEntityManager(SampleFeatureApi.class, new SampleFeatureContext(this));
        registerEntityManager(ProjectStore.class, new ProjectRepository(this));
        registerService(ExportPDFRepository.class, new ExportPDFRepository(this));
        registerService(UiService.class, new UiServiceImpl(this));
        registerService(app.screen.ProjectDataSource.class, new MenuEntryProvider(this));
        // One ProjectSyncService serves both keys, so getService on either key returns the same
        // object.
        ProjectSyncService projectSync = new ProjectSyncService(this);
        registerService(app.project.ProjectDataSource.class, projectSync);
        registerService(SessionListener.class, projectSync);
        registerService(ProjectStorage.class, new ProjectEditor(this));
        // FeatureManager likewise sits under two keys.
        FeatureManager featureManager = new FeatureManager(this);
        registerService(TechniqueRepository.class, featureManager);
        registerService(FeatureStore.class, featureManager);
        registerService(PaletteRepository.class, new DefaultPaletteRepository(this));
        registerService(ImageFilterController.class, new ImageFilterController(this));
        registerService(ProjectService.class, new ProjectServiceImpl(this));
        registerService(TileRenderer.class, new TileRenderer(this));
        registerService(ServiceImpl.class, new ServiceImpl(this));
        registerService(Formatter.class, new TextFormatter(this));
        registerService(Endpoint.class, new EndpointImpl(this));
        registerService(SampleStore.class, new SampleRepository(this));
        registerService(SampleSyncService.class, new ProjectSampleSync(this));
        registerService(PreferenceScreenContract.class, new PreferenceScreenPresenter(this));
        registerService(Router.class, new RouterImpl(this));
        registerService(SummaryController.class, new SummaryInteractor(this));
        registerService(RecordListener.class, new NamedRecord(this, this.title, this.description));
        registerService(ProjectShareContract.class, new ProjectShareService(this));
        registerService(SupportTicketHandler.class, new SupportTicketController(this));
        registerService(CartUrlGateway.class, new CartUrlService(this));
        registerService(GridSettingsModel.class, new PixelGridModelImpl(this));
        registerService(BeadDataSource.class, new BeadRepository(this));
        registerService(NorsalinContract.class, new NorsalinPresenter(this));
        registerService(TutorialService.class, new TutorialServiceImpl(this));
        registerService(UserService.class, new BaseUserService(this));
        registerService(BeadsViewContract.class, new BeadsView(this));
        registerService(SchedulerProvider.class, new ProjectEventLoader(this));
        registerService(Handler.class, new HandlerImpl(this));
        registerService(DownloadService.class, new DownloadServiceImpl(this));
        registerService(Cancelable.class, new BaseNotification(this));
        registerService(InfoCache.class, new InfoTileCache(this));
        registerService(AppDataSource.class, new AppDataRepository(this));
        registerService(TimeEstimator.class, new TimeEstimator(this));
        registerService(ImprintService.class, new ImprintService(this));
        // Called after all defaults are stored, so an override can add or replace services.
        onServicesRegistered();
    }


    @Override
    public Gson getGson() {
        return this.gson;
    }

    public void registerTokenProvider(BaseFcmTokenProvider.TokenType tokenType, BaseFcmTokenProvider aVar) {
        this.tokenProviders.put(tokenType, aVar);
    }

    @Override
    public String getLanguageCode() {
        // Example: with Locale.US as the locale this gives "en".
        return this.localeProvider.getLocale().getLanguage();
    }

    /**
     * Empty by default; this is the subclass hook that runs at the end of registerDefaultServices.
     */
    public void onServicesRegistered() {
    }

    public void setAssetSource(StreamProvider dVar) {
        this.assetSource = dVar;
    }

    @Override
    public Object getEnumValue(Integer num) {
        if (num == null) {
            return null;
        }
        // The table is rebuilt on every call, and a number outside it throws
        // ArrayIndexOutOfBoundsException. Example: 2 returns the third entry.
        return this.resourceTable.createTable()[num];
    }

    public void setColorMapper(ThemeColors visitor) {
        this.themeColors = visitor;
    }

    @Override
    public <T> T getService(Class<T> cls) {
        // Same rule as getEntityManager: a missing class throws with its simple name.
        if (this.services.get(cls) != null) {
            return cls.cast(this.services.get(cls));
        }
        throw new RuntimeException(String.format("no service with class <%s> registered!", cls.getSimpleName()));
    }

    public void emitEvent(ScreenView fVar) {
        // Becomes the latest value that getErrorSingle subscribers receive.
        this.eventSubject.onNext(fVar);
    }

    @Override
    public <T> T getMappedObject(Integer num, Class<T> cls) {
        // Null comes back for a null number or for a number with no resource; otherwise the object
        // mapper set by setObjectMapper converts the resource to the requested class.
        if (num == null) {
            return null;
        }
        Object resource = this.resourceTable.getResource(num);
        if (resource == null) {
            return null;
        }
        return cls.cast(this.objectMapper.resolve(resource, cls));
    }

    public void setResourceManager(ResourceManager resourceManager2) {
        this.resourceManager = resourceManager2;
    }


    @Override
    public Boolean isUserLoggedIn() {
        if (!hasService(UserService.class)) {
            return false;
        }
        // Blocks the calling thread until loadTerms emits its first item; if it completes empty
        // the answer is false.
        return (Boolean) ((UserService) getService(UserService.class)).loadTerms().blockingFirst(false);
    }


    public void setDirectories(FileLocations par) {
        this.directories = par;
    }



    @Override
    public Boolean isOnPlatform(PlatformAware platformAware) {
        // True as soon as one listed platform equals the active one; an empty array gives false.
        for (Platform platform : platformAware.getPlatforms()) {
            if (platform == Platform.getActivePlatform()) {
                return true;
            }
        }
        return false;
    }

    public void setBitmapDecoder(SessionDecoder acVar) {
        this.bitmapDecoder = acVar;
    }

    @Override
    public String getName() {
        return this.name;
    }
    public void setObjectMapper(ServiceLocator oVar) {
        this.objectMapper = oVar;
    }

    @Override
    public String getString(int i, Object... args) {
        return this.stringFormatter.formatString(i, args);
    }

    @Override
    public Boolean isPremium() {
        // False when no UserService is registered; otherwise the user service decides.
        if (!hasService(UserService.class)) {
            return false;
        }
        return getService(UserService.class).isPremium();
    }

    /**
     * Only a debug build (flagOne) unlocks every feature; the release start passes false.
     */
    @Override
    public Boolean isAllFeaturesUnlocked() {
        return this.flagOne;
    }

    /**
     * Admin rows belong to debug builds as well.
     */
    @Override
    public Boolean isAdmin() {
        return this.flagOne;
    }

    // The start sets the database context as resource manager; it serves all four.
    @Override
    public UnitOfWork getUnitOfWork() {
        // Each of these casts throws ClassCastException if the resource manager lacks that type,
        // and getDataSources throws NullPointerException while no resource manager is set.
        return (UnitOfWork) this.resourceManager;
    }

    @Override
    public DataAccess getDataAccess() {
        return (DataAccess) this.resourceManager;
    }

    @Override
    public ContextMap<Object> getDataSources() {
        return getDatabaseService().getDataSources();
    }

    @Override
    public SQLiteDataService getDatabaseService() {
        return (SQLiteDataService) this.resourceManager;
    }

}
