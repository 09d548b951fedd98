package com.draveno.wooltasia.user;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.web.HttpException;
import com.draveno.wooltasia.samples.SampleSyncService;

import g6.b0_2;
import g6.d0_2;
import g6.q_2;
import g6.z_2;

import io.reactivex.disposables.Disposable;

import app.screen.UiService;

import app.core.MainThreadScheduler;
import app.core.Repository;
import app.core.RepositoryDefaults;
import app.core.Result;

import app.log.AppLogger;
import app.log.ListenerRegistry;

import app.infotile.InfoCache;
import app.prefs.Preferences;
import app.rx.DisposableUtils;
import app.session.SessionListener;
import app.ui.auth.UserApiClient;

import app.error.ErrorDialogs;
import app.error.ErrorHandler;
import app.error.ErrorMappings;

/**
 * Holds the login session. The token and the user profile are cached in preferences and pushed
 * through two subjects, and HTTP error cases are routed through the ErrorHandler callbacks below.
 */
public class BaseUserService extends ListenerRegistry implements UserService, ErrorHandler, Repository {
    /**
     * Built once by getCurrentUser and reused for every later caller.
     */
    private g6.t_2 userState;
    /**
     * Built once by getTokenStream and reused for every later caller.
     */
    private g6.t_2 tokenStream;
    private Disposable unauthorizedDisposable;
    private Disposable bannerDisposable;
    private Disposable avatarDisposable;
    private Disposable inventoryDisposable;
    private Object banner;
    private Object avatar;
    /**
     * Mirrors the last token pushed to tokenSubject, so getToken can answer without subscribing.
     */
    private Result currentToken = Result.empty();
    private final io.reactivex.subjects.a_2 userSubject = io.reactivex.subjects.a_2.d0();
    private final io.reactivex.subjects.a_2 tokenSubject = io.reactivex.subjects.a_2.d0();
    private final UserApiClient userApi = new UserApiClient();

    public BaseUserService(AppContext wtContext) {
        super(wtContext);
    }

    /**
     * Reads the stored "user.token" only when h0() is false on the subject. An empty or absent
     * stored token becomes Result.empty().
     */
    private g6.t_2 loadTokenSubject() {
        if (!this.tokenSubject.h0()) {
            String token = this.wtContext.getPreferences().getString("user.token", "");
            this.currentToken = !token.isEmpty() ? Result.of(token) : Result.empty();
            this.tokenSubject.onNext(this.currentToken);
        }

        return this.tokenSubject;
    }

    /**
     * A stored id below 0, including the -1 default, means nobody is signed in. Otherwise the
     * profile is rebuilt from preferences. Premium is not stored, so it is left unset here.
     */
    private g6.t_2 loadUserSubject() {
        if (!this.userSubject.h0()) {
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
                // Only errors are acted on here. onInventoryError hands them to
                // UnauthorizedHandler, and onInventoryLoaded does nothing with the result.
                this.inventoryDisposable = this.userApi.getInventory()
                    .E(p6.a_2.c())
                    .j(error -> this.onInventoryError((Throwable) error))
                    .x(MainThreadScheduler.get())
                    .C(inventory -> BaseUserService.onInventoryLoaded((JsonUserInventory) inventory),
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
     * Without a token, no request is made. With one, the fetched user is written to preferences by
     * persistUser, and errors go to reportError.
     */
    private q_2 fetchUserData(Result token) {
        return !token.isPresent()
            ? g6.m_2.p()
            : this.userApi
            .getMe().I().y(user -> this.persistUser((JsonUser) user))
            .m(error -> this.reportError((Throwable) error))
            .A(g6.m_2.x(Result.empty()));
    }

    private q_2 deserializeAvatar(Class type, byte[] rawData) {
        return wtContext.deserialize(rawData, type);
    }

    private void setAvatar(Object data) {
        this.avatar = data;
    }

    private static q_2 avatarErrorFallback(Throwable ignored) {
        return g6.m_2.p();
    }

    private q_2 deserializeBanner(Class type, byte[] rawData) {
        return wtContext.deserialize(rawData, type);
    }

    private void setBanner(Object data) {
        this.banner = data;
    }

    private static q_2 bannerErrorFallback(Throwable ignored) {
        return g6.m_2.p();
    }

    /**
     * This helper and the two below treat an empty Result, meaning nobody is signed in, as false.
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
     * Unlike reportError, inventory errors use UnauthorizedHandler. An unauthorized reply
     * therefore clears the session and shows a toast.
     */
    private void onInventoryError(Throwable error) {
        ErrorDialogs.handle(error, new UnauthorizedHandler(this));
    }

    private static void onInventoryLoaded(JsonUserInventory inventory) {
        // do nothing
    }

    private void logTokenEmitted(Result token) {
        AppLogger.logFor(this, "emit token optional present: %s", String.valueOf(token.isPresent()));
    }

    /**
     * Logs only whether a token arrived, never the token text itself.
     */
    private void logTokenReceived(JsonUserToken token) {
        AppLogger.logFor(this, "got token: %s", String.valueOf(token.getToken() != null));
    }

    private void onTokenReceived(JsonUserToken token) {
        this.saveToken(token.getToken());
    }

    private d0_2 fetchUserInfo(JsonUserToken token) {
        return userApi.getMe();
    }

    private void refreshAfterLogin(JsonUser ignored) {
        ((SessionListener) this.wtContext.getService(SessionListener.class)).onLogin();
        ((SessionListener) this.wtContext.getService(SessionListener.class)).refresh();
    }

    private void clearProjects() {
        ((SessionListener) this.wtContext.getService(SessionListener.class)).onLogout();
    }

    private static g6.e_2 completeOnError(Throwable ignored) {
        return g6.a_2.k();
    }

    private static void onSignOutComplete() {
        // Nothing to do here
    }

    private static void onUnauthorizedComplete() {
        // Nothing to do here.
    }

    private static d0_2 createSignUpSource(String credential, String password, String consent) {
        return (callback) -> BaseUserService.fillSignUpRequest(credential, password, consent, callback);
    }

    private d0_2 postSignUp(JsonUserEmailPasswordSignUpRequest request) {
        return userApi.signUp(request).E(p6.a_2.c());
    }

    private d0_2 signInAfterSignUp(String credential, String password, JsonUserSignUpResponseBody body) {
        return this.login(credential, password).E(p6.a_2.c());
    }

    /**
     * The credential is sent in the email field of the sign-up request.
     */
    private static void fillSignUpRequest(String credential, String password, String consent, b0_2 callback) {
        JsonUserEmailPasswordSignUpRequest request = new JsonUserEmailPasswordSignUpRequest();
        request.setEmail(credential);
        request.setPassword(password);
        request.setConsent(consent);
        callback.onSuccess(request);
    }

    /**
     * Package-private so that UnauthorizedHandler can call it. The stored fields are removed
     * first, then an empty user and an empty token are pushed so that subscribers see the
     * signed-out state.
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
     * Writes the profile under the same keys that loadUserSubject reads back. Premium is copied
     * into the returned User but is not written to preferences. getId() is passed to putInt, so
     * the response must carry an id.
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
     * Updates currentToken and notifies subscribers, then stores the token under "user.token" so
     * that loadTokenSubject can read it back.
     */
    private void saveToken(String tokenString) {
        this.currentToken = Result.of(tokenString);
        this.tokenSubject.onNext(this.currentToken);
        this.wtContext.getPreferences().edit().putString("user.token", tokenString).apply();
    }

    /**
     * Built once and cached, so every caller shares the same chain.
     */
    public g6.t_2 getTokenStream() {
        if (this.tokenStream == null) {
            this.tokenStream = this.loadTokenSubject()
                .L(1)
                .c0()
                .R(p6.a_2.c());
        }

        return this.tokenStream;
    }

    @Override
    public g6.t_2 loadConfig() {
        return this.getCurrentUser().G(user -> BaseUserService.shareProjectPermissionOf((Result) user));
    }

    @Override
    public g6.a_2 resetPassword(String email) {
        return this.userApi.sendPasswordReset(email).G(p6.a_2.c());
    }

    @Override
    public g6.t_2 loadTerms() {
        return this.getCurrentUser()
            .G(user -> BaseUserService.premiumOf((Result) user))
            .S(g6.t_2.F(Boolean.FALSE))
            .R(p6.a_2.c());
    }

    @Override
    public void refreshState() {
        RepositoryDefaults.refreshState(this);
    }

    /**
     * The steps run in this order: the token is saved before getMe is requested, and
     * SessionListener onLogin and refresh run before the user is persisted and returned.
     */
    @Override
    public z_2 login(String credential, String password) {
        return this.userApi.requestToken(credential, password)
            .l(token -> this.logTokenReceived((JsonUserToken) token))
            .l(token -> this.onTokenReceived((JsonUserToken) token))
            .p(token -> this.fetchUserInfo((JsonUserToken) token))
            .l(user -> this.refreshAfterLogin((JsonUser) user))
            .w(user -> this.persistUser((JsonUser) user))
            .w(result -> ((Result) result).get())
            .E(p6.a_2.c());
    }

    @Override
    public g6.m_2 getSessionStore() {
        return this.getDefaultProfile().r();
    }

    /**
     * The first banner that loads is kept in memory and returned directly from then on. The raw
     * bytes come through InfoCache under "user_banner". type.cast throws ClassCastException if the
     * kept object does not match the requested type.
     */
    @Override
    public g6.m_2 createService(Class type) {
        if (this.banner != null) {
            return g6.m_2.x(type.cast(this.banner));
        } else {
            return ((InfoCache) this.wtContext.getService(InfoCache.class))
                .fetchTile(key -> this.userApi.getBanner((String) key), "user_banner")
                .z(p6.a_2.a())
                .s((rawBanner) -> this.deserializeBanner(type, (byte[]) rawBanner))
                .o(this::setBanner)
                .B(error -> BaseUserService.bannerErrorFallback((Throwable) error));
        }
    }

    /**
     * Works like createService, but for the avatar under "user_avatar", kept in the avatar field.
     */
    @Override
    public g6.m_2 createServiceAsync(Class type) {
        if (this.avatar != null) {
            return g6.m_2.x(type.cast(this.avatar));
        } else {
            return ((InfoCache) this.wtContext
                .getService(InfoCache.class))
                .fetchTile(key -> this.userApi.getAvatar((String) key), "user_avatar")
                .z(p6.a_2.a())
                .s((rawAvatar) -> {
                    return this.deserializeAvatar(type, (byte[]) rawAvatar);
                })
                .o(this::setAvatar)
                .B(error -> BaseUserService.avatarErrorFallback((Throwable) error));
        }
    }

    /**
     * Returns null when no token is held.
     */
    @Override
    public String getToken() {
        return (String) this.currentToken.orElse(null);
    }

    @Override
    public g6.t_2 getDefaultProfile() {
        return this.getTokenStream()
            .m(token -> this.logTokenEmitted((Result) token))
            .G(token -> ((Result) token).isPresent());
    }

    /**
     * True whenever a token is held. The user's premium flag is not consulted here.
     */
    @Override
    public Boolean isPremium() {
        return this.getToken() != null;
    }

    @Override
    public g6.t_2 loadUser() {
        return this.getCurrentUser().G(user -> BaseUserService.mapToEmail((Result) user));
    }

    @Override
    public z_2 submitSignUp() {
        return this.userApi.getSignUpConsent()
            .w(consent -> ((JsonUserSignUpConsent) consent).getConsent())
            .E(p6.a_2.c());
    }

    /**
     * Releases the four stored subscriptions. The cached streams and subjects are left as they
     * are.
     */
    @Override
    public void dispose() {
        DisposableUtils.disposeAll(
            this.unauthorizedDisposable,
            this.bannerDisposable,
            this.avatarDisposable,
            this.inventoryDisposable);
    }

    @Override
    public g6.t_2 loadSettings() {
        return this.getCurrentUser().G(user -> BaseUserService.filterPermissionOf((Result) user));
    }

    /**
     * In the chain, clearSession sits after completeOnError, which maps any error from the upload,
     * clearProjects or loadAllProjects steps to g6.a_2.k().
     */
    @Override
    public g6.a_2 logout() {
        return g6.a_2.k()
            .G(p6.a_2.c())
            .l(
                ((SampleSyncService) this.wtContext
                    .getService(SampleSyncService.class))
                    .getUploadTask())
            .d(g6.a_2
                .y(this::clearProjects))
            .d(((ProjectService) this.wtContext
                .getService(ProjectService.class))
                .loadAllProjects())
            .C(error -> BaseUserService.completeOnError((Throwable) error))
            .d(g6.a_2
                .y(this::clearSession))
            .d(g6.a_2.y(BaseUserService::onSignOutComplete));
    }

    /**
     * The subscription is kept in unauthorizedDisposable so that dispose() releases it. Returns
     * null as the Void return type requires.
     */
    @Override
    public Void onUnauthorized() {
        this.unauthorizedDisposable = this.logout()
            .z(MainThreadScheduler.get())
            .d(((UiService) this.wtContext.getService(UiService.class)).createStringAsync(298))
            .E(BaseUserService::onUnauthorizedComplete, error -> AppLogger.logThrowable((Throwable) error));
        return null;
    }

    /**
     * A successful sign-up is followed by login with the same credential and password. The sign-up
     * response body itself is not used.
     */
    @Override
    public z_2 signUp(String credential, String password, String consent) {
        return z_2.f(() -> BaseUserService.createSignUpSource(credential, password, consent))
            .p(request -> this.postSignUp((JsonUserEmailPasswordSignUpRequest) request))
            .p((body) -> this.signInAfterSignUp(credential, password, (JsonUserSignUpResponseBody) body));
    }

    @Override
    public Object onBadRequest() {
        return ErrorMappings.onBadRequest(this);
    }

    @Override
    public Object onForbidden() {
        return ErrorMappings.onForbidden(this);
    }

    @Override
    public Object onInternalServerError() {
        return ErrorMappings.onInternalServerError(this);
    }

    @Override
    public void onLocalizedError(String error) {
        ErrorMappings.onLocalizedError(this, error);
    }

    @Override
    public Object onNetworkException(HttpException error) {
        return ErrorMappings.onNetworkException(this, error);
    }

    @Override
    public Object onNotFound() {
        return ErrorMappings.onNotFound(this);
    }

    @Override
    public Object onTimeout() {
        return ErrorMappings.onTimeout(this);
    }

    @Override
    public Object onUnhandled(Throwable error) {
        return ErrorMappings.onUnhandled(this, error);
    }

    @Override
    public Object onUnknown(Throwable error) {
        return ErrorMappings.onUnknown(this, error);
    }

    @Override
    public Object onUnknownHost() {
        return ErrorMappings.onUnknownHost(this);
    }

    /**
     * Built once and cached. It combines getTokenStream through fetchUserData with the stored user
     * from loadUserSubject().
     */
    @Override
    public g6.t_2 getCurrentUser() {
        if (this.userState == null) {
            this.userState = this.getTokenStream()
                .y(token -> this.fetchUserData((Result) token))
                .I(this.loadUserSubject())
                .L(1)
                .c0()
                .R(p6.a_2.c());
        }

        return this.userState;
    }

    /**
     * Both requests go through the context's UserService rather than this instance. Results go to
     * the listener, and errors are only logged.
     */
    @Override
    public void subscribeTo(Class type, UserService.Listener listener) {
        this.bannerDisposable = ((UserService) this.wtContext.getService(UserService.class)).createService(type)
            .z(MainThreadScheduler.get())
            .D(listener::onBannerLoaded, error -> AppLogger.logThrowable((Throwable) error));
        this.avatarDisposable = ((UserService) this.wtContext.getService(UserService.class)).createServiceAsync(type)
            .z(MainThreadScheduler.get())
            .D(avatar -> listener.onAvatarLoaded(avatar), error -> AppLogger.logThrowable((Throwable) error));
    }

    public static class UserNotLoggedInException extends Exception {
        public UserNotLoggedInException(String token) {
            super(String.format("User is not logged in! Token was <%s>", token));
        }
    }
}
