/*
 * Declares the application-wide service surface: lookup of services and entity managers by class,
 * view registration, string, color and resource lookup, scheduling onto the main thread, reactive
 * access to sessions, decoding and events, and build flags. BaseContext is the implementation
 * shown here, since its constructor passes itself to ContextHolder.setInstance, which stores one
 * AppContext as the shared instance that other code reads.
 */
package com.draveno.wooltasia.common.context;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import app.database.SQLiteDataService;
import app.db.DataAccess;
import database.UnitOfWork;
import prefs.Preferences;
import resources.ResourceManager;
import app.screen.BaseView;
import app.screen.ScreenAdapter;
import app.screen.ScreenLifecycle;
import app.screen.ScreenView;
import app.screen.ViewHost;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public interface AppContext {
    void runOnMainThread(Runnable runnable);

    void unregisterObserver(BaseView obj);

    FeatureRegistry getTutorialService();

    InputStream openAsset(String str) throws IOException;

    void registerObserver(BaseView obj);

    /**
     * Lets callers check first, because getService throws when the class is missing; in
     * BaseContext only registered services count here, not entity managers or views.
     */
    boolean hasService(Class cls);

    File getCacheDir();

    Boolean isDebug();

    Maybe getZipMaybe();

    /**
     * In BaseContext this wraps getProvider and turns an absent or wrongly typed view into an
     * empty Maybe instead of throwing.
     */
    Maybe getServiceLazy(Class type);

    ScreenLifecycle createEventSource(ViewHost gVar);

    <T> T getEntityManager(Class<T> cls);

    Maybe getErrorSingle();

    ResourceManager getResourceManager();

    BaseFcmTokenProvider getTokenProvider(BaseFcmTokenProvider.TokenType tokenType);

    Completable getZipObservable();

    String getStringFormatted(int i, int i2, Object... objArr);

    Boolean getFlagTwo();

    void setFlag(boolean z);

    Locale getLocale();

    Maybe decodeBytes(byte[] bArr, Class cls);

    Integer getRetryCount();

    Boolean getFlagOne();

    BaseView getProvider(Class cls);

    void setRetryCount(int i);

    boolean getFlag();

    String getStringArg(int i, Object... objArr);

    Preferences getPreferences();

    Version getVersion();

    void notifyObject(Object obj);

    <T> T mapColor(Integer num, Class<T> cls);

    void runOnMain(Runnable runnable);

    Boolean getMeta();

    ScreenProvider getSettings();

    ScreenAdapter createEventHandle(ScreenView g2Var);

    File getFilesDir();

    Boolean isFlagEnabled(ContextFlag enumC1110f);

    Gson getGson();

    String getLanguageCode();

    /**
     * In BaseContext a null number gives null, and any other number indexes the table that the
     * ResourceTable builds.
     */
    Object getEnumValue(Integer num);

    <T> T getService(Class<T> cls);

    <T> T getMappedObject(Integer num, Class<T> cls);

    /**
     * BaseContext answers false when no UserService is registered, and otherwise blocks until the
     * user service emits.
     */
    Boolean isUserLoggedIn();

    Boolean isOnPlatform(PlatformAware platformAware);

    String getName();

    /**
     * The string pinned under number i in the formatter's table.
     */
    String getString(int i, Object... args);

    /**
     * The theme color i read as an Integer.
     */
    Integer getInteger(Integer normalId);

    Boolean isPremium();

    Boolean isAllFeaturesUnlocked();

    Boolean isAdmin();

    // The database context set as resource manager, under the names its callers use.
    UnitOfWork getUnitOfWork();

    DataAccess getDataAccess();

    ContextMap<Object> getDataSources();

    SQLiteDataService getDatabaseService();

}
