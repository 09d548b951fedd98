/*
 * Wires the Android app at startup and holds the resulting BaseContext as a process-wide
 * singleton. init2 sets global hooks (platform, migrations, version, main-thread scheduler,
 * logging, analytics, image disposal), builds a ReleaseContext and plugs in its providers, then
 * registers services, UI providers and input forms. Only after that does it publish the singleton,
 * initialize the database context and finally the core. getInstance throws until init2 has run.
 * shutdown reverses part of this setup and clears the instance.
 */
package com.draveno.wooltasia.common.context;

import android.app.Application;
import android.graphics.Bitmap;

import analytics.AnalyticsConnectorBridge;
import archive.AndroidZipProvider;

import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import util.MainThreadScheduler;
import base.VersionInfo;

import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.download.DownloadService;
import com.draveno.wooltasia.common.download.DownloadServiceImpl;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.logic.bitmap.CoreImageUtil;

import dbcontext.DatabaseContext;

import app.db.migration.HookedMigration16;
import app.db.migration.MigrationHook;
import app.db.migration.ReservedVersionMigration;

import form.InputFormRegistry;

import app.gallery.ProjectFilesLoader;

import app.log.AnalyticsTracker;
import app.log.AndroidLogger;
import app.log.AppLogger;
import app.log.FirebaseAnalyticsLogger;
import app.log.RunLength;

import app.migration.LegacyDataMigration;
import app.migration.LegacyGridMigration;

import notification.Cancelable;
import notification.NotificationCanceller;

import prefs.AndroidPreferenceSource;

import purchase.AndroidTutorialService;

import resources.BuildInfo;
import app.resources.StyleResourceIds;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.screen.ContextPresenter;
import app.screen.MessageProvider;
import app.screen.ProjectDataProvider;
import app.screen.ShareTextProvider;
import app.screen.StringNotifier;
import app.screen.TextHolder;
import app.screen.ToastNotifier;
import app.screen.UiService;

import storage.AndroidStorage;
import resources.ResourceManager;

import app.ui.FourFieldInput;
import app.ui.SingleTextInputField;
import app.ui.TextInputField;
import app.ui.TwoNumberInputField;

public class WooltasiaContextHolder extends FlagHolder {

    /**
     * Null before init2 and again after shutdown.
     */
    private static WooltasiaContextHolder instance = null;
    private BaseContext core;

    private WooltasiaContextHolder(BaseContext core) {
        this.core = core;
    }

    /**
     * Unregisters the HookedMigration16 hook before the null check, so that happens even with no
     * instance. The early return skips Schedulers.shutdown, which stops RxJava's shared schedulers
     * only after the core has been disposed.
     */
    public static void shutdown() {
        MigrationHook.unregister(HookedMigration16.class);
        if(null == instance){
            System.err.println("cannot dispose context holder since no instance is currently set");
            return;
        }
        instance.getCore().dispose();
        instance = null;
        Schedulers.shutdown();
    }

    public static void init2(Application context) {

        // Runs first, before any migration hook or provider is created.
        Platform.setActive(Platform.ANDROID);

        MigrationHook.register(HookedMigration16.class, new LegacyDataMigration(context));
        MigrationHook.register(ReservedVersionMigration.class, new LegacyGridMigration(context));

        VersionInfo.setVersion("2.4.8");

        // Makes the Android main-thread scheduler available to code that uses MainThreadScheduler.
        MainThreadScheduler.set(AndroidSchedulers.mainThread());

        AppLogger.addLogger(new AndroidLogger());
        AnalyticsTracker.register(new FirebaseAnalyticsLogger(context));
        // Analytics events also reach crash reports, as breadcrumbs.
        new AnalyticsConnectorBridge(handler -> handler.handle(() -> AnalyticsConnectorImpl.getInstance(context)))
                .getHandler().registerBreadcrumbHandler(FirebaseCrashlytics.getInstance()::log);

        // Image disposal goes through recycleBitmap, so non-Bitmap image objects are silently
        // skipped.
        CoreImageUtil.setImageDisposer(new CoreImageUtil.ImageDisposer(WooltasiaContextHolder::recycleBitmap));

        // Arguments map by position onto ReleaseContext's parameters, which is why a blank line
        // separates the three false flags from packageName.
        BaseContext core = new ReleaseContext(
                    "release",
                    "wooltasia",
                    false,
                    false,
                    false,

                    BuildInfo.packageName,
                    BuildInfo.versionTag,
                    new DefaultLocaleProvider(),
                    new ListResourceTable(),
                    new AndroidPreferenceSource(context));

        core.setTutorialService(new AndroidTutorialService(context, core));

        // Kept in a local so it can be initialized after the singleton is published.
        final ResourceManager databaseContext = new DatabaseContext(core, new AndroidStorage(core, context));

        core.setResourceManager(databaseContext);
        core.setColorMapper(new ThemeColors());

        core.setAssetSource(new AssetStreamProvider(core, context));
        core.setMessageHandler(new ContextBinder(core, context));
        core.setDirectories(new AndroidDirectories(core, context));
        // The IdListProvider table reaches the core only through this formatter.
        core.setResourceSource(new ResourceStringFormatter(new IdListProvider(), context));
        core.setObjectMapper(new AndroidDrawableProvider(context));
        core.setNotifier(new KeyboardHider(context));
        // Creating AndroidScreenProvider registers its lifecycle callbacks on the Application, so
        // activity tracking starts at this line.
        core.setSettings(new AndroidScreenProvider(core, context));
        core.setNetworkState(new ProjectFilesLoader(context));
        core.setZipProvider(new AndroidZipProvider(core, context));
        core.setBitmapDecoder(new BitmapDecoder(core, context));

        core.registerTokenProvider(BaseFcmTokenProvider.TokenType.FCM_TOKEN, new FirebaseTokenProvider(core, context));

        // Runs after every provider is set and before the two custom services and the UiService
        // lookup below.
        core.registerDefaultServices();

        core.registerService(DownloadService.class, new DownloadServiceImpl(core, context));
        core.registerService(Cancelable.class, new NotificationCanceller(core, context));

        // Nothing earlier in this method registers UiService, so the cast and the registerProvider
        // calls rely on getService returning one at this point.
        UiService service = (UiService) core.getService(UiService.class);

        service.registerProvider(StringNotifier.class, new ToastNotifier(core));
        service.registerProvider(MessageProvider.class, new ShareTextProvider(core));
        service.registerProvider(ProjectDataProvider.class, new ContextPresenter(core, context));

        // Each register call returns the registry, so the chain maps value types to input fields:
        // for example, RunLength values are edited with a TwoNumberInputField and Sample values
        // with a FourFieldInput.
        service.setService(new InputFormRegistry(context, core.getLocale(), StyleResourceIds.dialogStyle)
                .register(RunLength.class, new TwoNumberInputField())
                .register(Sample.class, new FourFieldInput())
                .register(String.class, new TextInputField())
                .register(TextHolder.class, new SingleTextInputField()));

        // Published before databaseContext.initialize and core.initialize, so any getInstance call
        // made during those initializations finds the instance and does not throw.
        instance = new WooltasiaContextHolder(core);
        databaseContext.initialize();

        core.initialize();
    }

    public static WooltasiaContextHolder getInstance() {
        if (instance == null) {
            throw new RuntimeException("Call init() first!");
        } else {
            return instance;
        }
    }

    /**
     * A null or non-Bitmap argument fails the instanceof test and is ignored. The isRecycled check
     * makes disposing the same Bitmap twice harmless.
     */
    private static void recycleBitmap(Object imageObject) {

        if(!(imageObject instanceof Bitmap)){
            return;
        }

        Bitmap bitmap = (Bitmap) imageObject;

        if(!bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    public BaseContext getCore() {
        return core;
    }
}
