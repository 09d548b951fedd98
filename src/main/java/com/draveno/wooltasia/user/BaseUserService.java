/*
 * Holds the signed-in session as a token and a user profile, each cached in preferences and
 * exposed as a shared, replayed Rx stream. The token stream is seeded from the stored token.
 * getCurrentUser merges a server fetch, made for each emitted token, with the user restored from
 * preferences. loadSettings, loadConfig, loadTerms and loadUser each map that user to a single
 * field. login saves the token and then fetches and persists the profile. signUp posts a request
 * and then logs in. logout runs upload and project steps before clearSession empties both streams.
 * Banner and avatar bytes come through InfoCache and are cached once decoded.
 */
package com.draveno.wooltasia.user;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.web.HttpException;
import com.draveno.wooltasia.samples.SampleSyncService;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import app.screen.UiService;

import util.MainThreadScheduler;
import app.repository.Repository;
import util.Result;

import app.log.AppLogger;
import app.log.ListenerRegistry;

import app.infotile.InfoCache;
import prefs.Preferences;
import app.rx.DisposableUtils;
import app.session.SessionListener;
import app.ui.auth.UserApiClient;

import error.ErrorDialogs;
import error.ErrorHandler;
import error.ErrorMappings;

public class BaseUserService extends ListenerRegistry implements UserService, ErrorHandler, Repository {
    /**
     * Built lazily by getCurrentUser and reused afterwards, so every caller shares one replayed
     * user stream.
     */
    private Observable userState;
    /**
     * Built lazily by getTokenStream and reused in the same way.
     */
    private Observable tokenStream;
    /**
     * These four subscriptions are released together in dispose. Each assignment replaces the
     * previous handle.
     */
    private Disposable unauthorizedDisposable;
    private Disposable bannerDisposable;
    private Disposable avatarDisposable;
    private Disposable inventoryDisposable;
    /**
     * Decoded banner and avatar are cached here after the first successful decode. createService
     * and createServiceAsync then return them without fetching again.
     */
    private Object banner;
    private Object avatar;
    /**
     * Mirrors the latest value pushed to tokenSubject, so getToken can read it synchronously.
     */
    private Result currentToken = Result.empty();
    /**
     * Emits Result values wrapping User. It is seeded once from preferences and also receives the
     * empty value from clearSession.
     */
    private final BehaviorSubject userSubject = BehaviorSubject.create();
    private final BehaviorSubject tokenSubject = BehaviorSubject.create();
    private final UserApiClient userApi = new UserApiClient();

    public BaseUserService(AppContext wtContext) {
        super(wtContext);
    }

    /**
     * Reads the stored "user.token" only when hasValue() is false on the subject. An empty or absent
     * stored token becomes Result.empty().
     */
    private Observable loadTokenSubject() {
        if (!this.tokenSubject.hasValue()) {
            String token = this.wtContext.getPreferences().getString("user.token", "");
            this.currentToken = !token.isEmpty() ? Result.of(token) : Result.empty();
            this.tokenSubject.onNext(this.currentToken);
        }

        return this.tokenSubject;
    }

    /**
     * Restores the user from preferences only on first use. A missing or negative "user.id" means
     * no user, and premium is neither stored nor restored here.
     */
    private Observable loadUserSubject() {
        if (!this.userSubject.hasValue()) {
            Preferences settings = this.wtContext.getPreferences();
            int id = settings.getInt("user.id", -1);
            if (id >= 0) {
                User user = new User();
                user.setId(id);
                user.setUsername(settings.getString("user.username", ""));
                user.setEmail(settings.getString("user.email", ""));
                user
                    .getPermissions()
                    .setFilter(settings.getBoolean("user.permission.filter", false));
                user
                    .getPermissions()
                    .setShareProject(settings.getBoolean("user.permission.share_project", false));
                this.userSubject.onNext(Result.of(user));
                // Runs only when a stored user exists. The fetch happens on the io scheduler, and
                // onInventoryLoaded ignores the result. Errors go through doOnError to
                // UnauthorizedHandler and are also logged by the subscriber.
                this.inventoryDisposable = this.userApi.getInventory()
                    .subscribeOn(Schedulers.io())
                    .doOnError(error -> this.onInventoryError((Throwable) error))
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(inventory -> BaseUserService.onInventoryLoaded((JsonUserInventory) inventory),
                        error -> AppLogger.logThrowable((Throwable) error));
            } else {
                this.userSubject.onNext(Result.empty());
            }
        }

        return this.userSubject;
    }

    private static Result mapToEmail(Result result) {
        return result.map(user -> ((User) user).getEmail());
    }

    private void reportError(Throwable error) {
        ErrorDialogs.handle(error, this);
    }

    /**
     * An absent token yields an empty Maybe. Otherwise the profile is fetched and persisted. A
     * fetch error is reported and turned into Result.empty(), so the merged user stream emits
     * empty instead of terminating.
     */
    private MaybeSource fetchUserData(Result token) {
        return !token.isPresent()
            ? Maybe.empty()
            : this.userApi
            .getMe().toMaybe().map(user -> this.persistUser((JsonUser) user))
            .doOnError(error -> this.reportError((Throwable) error))
            .onErrorResumeNext(Maybe.just(Result.empty()));
    }

    /**
     * Decodes the raw bytes into the requested type through the context.
     */
    private MaybeSource deserializeAvatar(Class type, byte[] rawData) {
        return wtContext.decodeBytes(rawData, type);
    }

    private void setAvatar(Object data) {
        this.avatar = data;
    }

    /**
     * Any fetch or decode error becomes an empty Maybe, so the caller simply gets no avatar.
     */
    private static MaybeSource avatarErrorFallback(Throwable ignored) {
        return Maybe.empty();
    }

    private MaybeSource deserializeBanner(Class type, byte[] rawData) {
        return wtContext.decodeBytes(rawData, type);
    }

    private void setBanner(Object data) {
        this.banner = data;
    }

    /**
     * Any fetch or decode error becomes an empty Maybe, so the caller simply gets no banner.
     */
    private static MaybeSource bannerErrorFallback(Throwable ignored) {
        return Maybe.empty();
    }

    /**
     * This and the next two helpers return Boolean.FALSE when no user is present.
     */
    private static Boolean filterPermissionOf(Result user) {
        return user.isPresent() ? ((User) user.get()).getPermissions().isFilter() : Boolean.FALSE;
    }

    private static Boolean shareProjectPermissionOf(Result user) {
        return user.isPresent() ? ((User) user.get()).getPermissions().isShareProject() : Boolean.FALSE;
    }

    private static Boolean premiumOf(Result user) {
        return user.isPresent() ? ((User) user.get()).getPremium() : Boolean.FALSE;
    }

    /**
     * Routes inventory errors through UnauthorizedHandler. An unauthorized response there clears
     * the session and shows a toast instead of running the full logout.
     */
    private void onInventoryError(Throwable error) {
        ErrorDialogs.handle(error, new UnauthorizedHandler(this));
    }

    private static void onInventoryLoaded(JsonUserInventory inventory) {
        // do nothing
    }

    /**
     * Logs only whether a token is present, never its value.
     */
    private void logTokenEmitted(Result token) {
        AppLogger.logFor(this, "emit token optional present: %s", String.valueOf(token.isPresent()));
    }

    /**
     * Logs only whether the response carried a token.
     */
    private void logTokenReceived(JsonUserToken token) {
        AppLogger.logFor(this, "got token: %s", String.valueOf(token.getToken() != null));
    }

    private void onTokenReceived(JsonUserToken token) {
        this.saveToken(token.getToken());
    }

    private SingleSource fetchUserInfo(JsonUserToken token) {
        return userApi.getMe();
    }

    /**
     * Calls onLogin and then refresh on the same SessionListener, in that order.
     */
    private void refreshAfterLogin(JsonUser ignored) {
        ((SessionListener) this.wtContext.getService(SessionListener.class)).onLogin();
        ((SessionListener) this.wtContext.getService(SessionListener.class)).refresh();
    }

    private void clearProjects() {
        ((SessionListener) this.wtContext.getService(SessionListener.class)).onLogout();
    }

    private static CompletableSource completeOnError(Throwable ignored) {
        return Completable.complete();
    }

    private static void onSignOutComplete() {
        // Nothing to do here
    }

    private static void onUnauthorizedComplete() {
        // Nothing to do here.
    }

    /**
     * The request is built when the Single is subscribed, and fillSignUpRequest emits it
     * synchronously.
     */
    private static SingleSource createSignUpSource(String credential, String password, String consent) {
        return (callback) -> BaseUserService.fillSignUpRequest(credential, password, consent, callback);
    }

    private SingleSource postSignUp(JsonUserEmailPasswordSignUpRequest request) {
        return userApi.signUp(request).subscribeOn(Schedulers.io());
    }

    /**
     * The sign-up response body is ignored; the user is signed in again with the same credentials.
     */
    private SingleSource signInAfterSignUp(String credential, String password, JsonUserSignUpResponseBody body) {
        return this.login(credential, password).subscribeOn(Schedulers.io());
    }

    private static void fillSignUpRequest(String credential, String password, String consent, SingleObserver callback) {
        JsonUserEmailPasswordSignUpRequest request = new JsonUserEmailPasswordSignUpRequest();
        request.setEmail(credential);
        request.setPassword(password);
        request.setConsent(consent);
        callback.onSuccess(request);
    }

    /**
     * This method is package-private so UnauthorizedHandler can call it. It emits empty on both
     * subjects, so user and token subscribers see the signed-out state. The empty token makes
     * fetchUserData return an empty Maybe, so only the user subject's empty reaches
     * getCurrentUser.
     */
    final void clearSession() {
        this.wtContext.getPreferences()
            .edit()
            .remove("user.id")
            .remove("user.token")
            .remove("user.username")
            .remove("user.email")
            .remove("user.permission.filter")
            .apply();
        this.userSubject.onNext(Result.empty());
        this.currentToken = Result.empty();
        this.tokenSubject.onNext(this.currentToken);
    }

    /**
     * Writes the profile to preferences and returns a fresh User built from it. premium is copied
     * into that User but not written to preferences.
     */
    private Result persistUser(JsonUser user) {
        this.wtContext.getPreferences()
            .edit()
            .putInt("user.id", user.getId())
            .putString("user.username", user.getUsername())
            .putBoolean("user.permission.filter", user.getPermissions().isFilter())
            .putBoolean("user.permission.share_project", user.getPermissions().isShareProject())
            .putString("user.email", user.getEmail())
            .apply();
        User data = new User();
        data.setId(user.getId());
        data.setUsername(user.getUsername());
        data.setEmail(user.getEmail());
        data.setPremium(user.getPremium());
        data
            .getPermissions()
            .setFilter(user.getPermissions().isFilter());
        data
            .getPermissions()
            .setShareProject(user.getPermissions().isShareProject());
        return Result.of(data);
    }

    /**
     * The in-memory token and the stream are updated before the preference write, so getToken sees
     * the new value at once.
     */
    private void saveToken(String tokenString) {
        this.currentToken = Result.of(tokenString);
        this.tokenSubject.onNext(this.currentToken);
        this.wtContext.getPreferences().edit().putString("user.token", tokenString).apply();
    }

    /**
     * replay(1).autoConnect() connects on the first subscriber and hands the latest token to later
     * ones. subscribeOn(Schedulers.io()) makes subscription happen on the io scheduler.
     */
    public Observable getTokenStream() {
        if (this.tokenStream == null) {
            this.tokenStream = this.loadTokenSubject()
                .replay(1)
                .autoConnect()
                .subscribeOn(Schedulers.io());
        }

        return this.tokenStream;
    }

    @Override
    public Observable loadConfig() {
        // Emits the share-project permission for each user value.
        return this.getCurrentUser().map(user -> BaseUserService.shareProjectPermissionOf((Result) user));
    }

    @Override
    public Completable resetPassword(String email) {
        return this.userApi.sendPasswordReset(email).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable loadTerms() {
        // Emits the user's premium flag. switchIfEmpty supplies FALSE if the stream completes
        // without emitting anything.
        return this.getCurrentUser()
            .map(user -> BaseUserService.premiumOf((Result) user))
            .switchIfEmpty(Observable.just(Boolean.FALSE))
            .subscribeOn(Schedulers.io());
    }

    @Override
    public void initialize() {
        UserService.super.initialize();
    }

    /**
     * Steps run in this order: log, save the token, fetch the profile, notify SessionListener,
     * persist, then unwrap to the User. Because saving the token also pushes it onto the token
     * stream, an active getCurrentUser subscription fetches the profile on its own as well.
     */
    @Override
    public Single login(String credential, String password) {
        return this.userApi.requestToken(credential, password)
            .doOnSuccess(token -> this.logTokenReceived((JsonUserToken) token))
            .doOnSuccess(token -> this.onTokenReceived((JsonUserToken) token))
            .flatMap(token -> this.fetchUserInfo((JsonUserToken) token))
            .doOnSuccess(user -> this.refreshAfterLogin((JsonUser) user))
            .map(user -> this.persistUser((JsonUser) user))
            .map(result -> ((Result) result).get())
            .subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe getSessionStore() {
        // Completes with the first emission of getDefaultProfile, which is whether a token is
        // present.
        return this.getDefaultProfile().firstElement();
    }

    @Override
    public Maybe createService(Class type) {
        // Otherwise the banner is fetched through InfoCache under the key "user_banner", decoded
        // on the computation scheduler and cached in the banner field.
        if (this.banner != null) {
            return Maybe.just(type.cast(this.banner));
        } else {
            return ((InfoCache) this.wtContext.getService(InfoCache.class))
                .fetchTile(key -> this.userApi.getBanner((String) key), "user_banner")
                .observeOn(Schedulers.computation())
                .flatMap((rawBanner) -> this.deserializeBanner(type, (byte[]) rawBanner))
                .doOnSuccess(this::setBanner)
                .onErrorResumeNext(error -> { return BaseUserService.bannerErrorFallback((Throwable) error); });
        }
    }

    @Override
    public Maybe createServiceAsync(Class type) {
        // Same flow as createService, but for the avatar under the key "user_avatar", cached in
        // the avatar field.
        if (this.avatar != null) {
            return Maybe.just(type.cast(this.avatar));
        } else {
            return ((InfoCache) this.wtContext
                .getService(InfoCache.class))
                .fetchTile(key -> this.userApi.getAvatar((String) key), "user_avatar")
                .observeOn(Schedulers.computation())
                .flatMap((rawAvatar) -> {
                    return this.deserializeAvatar(type, (byte[]) rawAvatar);
                })
                .doOnSuccess(this::setAvatar)
                .onErrorResumeNext(error -> { return BaseUserService.avatarErrorFallback((Throwable) error); });
        }
    }

    @Override
    public String getToken() {
        // Returns null when no token is held.
        return (String) this.currentToken.orElse(null);
    }

    @Override
    public Observable getDefaultProfile() {
        return this.getTokenStream()
            .doOnNext(token -> this.logTokenEmitted((Result) token))
            .map(token -> ((Result) token).isPresent());
    }

    @Override
    public Boolean isPremium() {
        // True exactly when a token is held; the profile's premium flag is not consulted.
        return this.getToken() != null;
    }

    @Override
    public Observable loadUser() {
        // Emits a Result holding the user's email, or an empty Result when no user is present.
        return this.getCurrentUser().map(user -> BaseUserService.mapToEmail((Result) user));
    }

    @Override
    public Single submitSignUp() {
        // Fetches the server's sign-up consent and emits its consent string.
        return this.userApi.getSignUpConsent()
            .map(consent -> ((JsonUserSignUpConsent) consent).getConsent())
            .subscribeOn(Schedulers.io());
    }

    @Override
    public void dispose() {
        DisposableUtils.disposeAll(
            this.unauthorizedDisposable,
            this.bannerDisposable,
            this.avatarDisposable,
            this.inventoryDisposable);
    }

    @Override
    public Observable loadSettings() {
        // Emits the filter permission for each user value.
        return this.getCurrentUser().map(user -> BaseUserService.filterPermissionOf((Result) user));
    }

    /**
     * In the chain, clearSession sits after completeOnError, which maps any error from the upload,
     * clearProjects or loadAllProjects steps to Completable.complete().
     */
    @Override
    public Completable logout() {
        // Steps run in this order: the SampleSyncService upload task, SessionListener.onLogout,
        // then ProjectService.loadAllProjects. The stored session and both streams are cleared
        // only after those steps finish or fail.
        return Completable.complete()
            .subscribeOn(Schedulers.io())
            .compose(
                ((SampleSyncService) this.wtContext
                    .getService(SampleSyncService.class))
                    .getUploadTask())
            .andThen(Completable
                .fromRunnable(this::clearProjects))
            .andThen(((ProjectService) this.wtContext
                .getService(ProjectService.class))
                .loadAllProjects())
            .onErrorResumeNext(error -> BaseUserService.completeOnError((Throwable) error))
            .andThen(Completable
                .fromRunnable(this::clearSession))
            .andThen(Completable.fromRunnable(BaseUserService::onSignOutComplete));
    }

    @Override
    public Void onUnauthorized() {
        // After logout, createStringAsync(298) runs on the main thread. The subscription is kept
        // so dispose can release it. The method returns null to satisfy the Void return type.
        this.unauthorizedDisposable = this.logout()
            .observeOn(MainThreadScheduler.get())
            .andThen(((UiService) this.wtContext.getService(UiService.class)).createStringAsync(298))
            .subscribe(BaseUserService::onUnauthorizedComplete, error -> AppLogger.logThrowable((Throwable) error));
        return null;
    }

    @Override
    public Single signUp(String credential, String password, String consent) {
        // Single.defer builds a new request for each subscription. The resulting Single emits
        // whatever login returns.
        return Single.defer(() -> BaseUserService.createSignUpSource(credential, password, consent))
            .flatMap(request -> this.postSignUp((JsonUserEmailPasswordSignUpRequest) request))
            .flatMap((body) -> this.signInAfterSignUp(credential, password, (JsonUserSignUpResponseBody) body));
    }

    /**
     * Each ErrorHandler callback here delegates to the matching ErrorMappings method, passing this
     * service.
     */
    @Override
    public Object onBadRequest() {
        return ErrorMappings.handleBadRequest(this);
    }

    @Override
    public Object onForbidden() {
        return ErrorMappings.handleForbidden(this);
    }

    @Override
    public Object onInternalServerError() {
        return ErrorMappings.handleInternalServerError(this);
    }

    @Override
    public void onLocalizedError(String error) {
        ErrorMappings.handleLocalizedError(this, error);
    }

    @Override
    public Object onNetworkException(HttpException error) {
        return ErrorMappings.handleNetworkException(this, error);
    }

    @Override
    public Object onNotFound() {
        return ErrorMappings.handleNotFound(this);
    }

    @Override
    public Object onTimeout() {
        return ErrorMappings.handleTimeout(this);
    }

    @Override
    public Object onUnhandled(Throwable error) {
        return ErrorMappings.handleUnhandled(this, error);
    }

    @Override
    public Object onUnknown(Throwable error) {
        return ErrorMappings.handleUnknown(this, error);
    }

    @Override
    public Object onUnknownHost() {
        return ErrorMappings.handleUnknownHost(this);
    }

    @Override
    public Observable getCurrentUser() {
        // Every token emission triggers fetchUserData. The result is merged with the user restored
        // from preferences, so subscribers receive both the restored and the fetched Result.
        // replay(1) gives a late subscriber the latest of these.
        if (this.userState == null) {
            this.userState = this.getTokenStream()
                .flatMapMaybe(token -> this.fetchUserData((Result) token))
                .mergeWith(this.loadUserSubject())
                .replay(1)
                .autoConnect()
                .subscribeOn(Schedulers.io());
        }

        return this.userState;
    }

    @Override
    public void subscribeTo(Class type, UserService.Listener listener) {
        // Both lookups go through the context's UserService rather than this. The banner result is
        // passed to listener.onSuccess and the avatar result to listener.onError. Each call
        // replaces the stored disposables.
        this.bannerDisposable = ((UserService) this.wtContext.getService(UserService.class)).createService(type)
            .observeOn(MainThreadScheduler.get())
            .subscribe(listener::onSuccess, error -> AppLogger.logThrowable((Throwable) error));
        this.avatarDisposable = ((UserService) this.wtContext.getService(UserService.class)).createServiceAsync(type)
            .observeOn(MainThreadScheduler.get())
            .subscribe(avatar -> listener.onError(avatar), error -> AppLogger.logThrowable((Throwable) error));
    }

    public static class UserNotLoggedInException extends Exception {
        public UserNotLoggedInException(String token) {
            // The message embeds the given token between angle brackets.
            super(String.format("User is not logged in! Token was <%s>", token));
        }
    }
}
