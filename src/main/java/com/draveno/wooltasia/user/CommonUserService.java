/*
 * Keeps the user session: a login token and the user's details, each held in a BehaviorSubject
 * that is seeded once from preferences and then updated by login, sign-up and logout.
 * getTokenStream is shared by the rest of the service. getUserStream fetches fresh details from
 * the user endpoint whenever a present token is emitted, and merges them with the user restored
 * from preferences. The login, premium, filter, share-project and email observables each map one
 * of these two streams. toCachedUser writes fetched details to preferences, and clearUserSession
 * removes them and emits empty values on both subjects after logout has cleared samples and
 * projects.
 */
package com.draveno.wooltasia.user;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.samples.SampleRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import messages.MessageService;

import util.Initializable;
import util.InitializableDefaults;
import util.Option;
import util.UiSchedulers;

import retrofit2.HttpException;

import base.BaseService;
import base.Logger;

import cache.FileCache;

import prefs.Preferences;

import projects.ProjectStore;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import rxutil.DisposeUtils;

import threads.WorkSchedulers;

import errors.ApiErrorAdapter;
import errors.ApiErrorHandler;
import errors.ApiErrorHandlerDefaults;
import errors.ApiErrors;

/**
 * Manages user session.
 *
 */
public class CommonUserService
    extends BaseService
    implements UserService, ApiErrorHandler, Initializable {

    /**
     * Client interface to the remote user endpoint.
     */
    private final UserApi userApi;

    /**
     * Active (logged in) user token. Absent when user is not logged in.
     */
    private Option<String> token = Option.empty();

    /**
     * Emits the user restored from preferences on first use.
     */
    private final BehaviorSubject<Option<User>> userSubject = BehaviorSubject.create();

    /**
     * Replays details of the active user.
     */
    private Observable<Option<User>> userStream;

    /**
     * Holds the current token as an Option; observeToken seeds it from preferences on first use,
     * and storeToken and clearUserSession push later values, so a new subscriber gets the latest
     * one at once.
     */
    private final BehaviorSubject<Option<String>> tokenSubject = BehaviorSubject.create();

    /**
     * Built lazily by getTokenStream and then reused, so every caller shares one subscription to
     * tokenSubject.
     */
    private Observable<Option<String>> tokenStream;

    /**
     * Subscription started by onUnauthorized for the logout-then-message chain; kept so dispose
     * can cancel it.
     */
    private Disposable unauthorizedDisposable;

    /**
     * Banner subscription from the latest loadImages call; each call overwrites it.
     */
    private Disposable bannerDisposable;

    /**
     * Inventory request started by observeUser when it restores a stored user.
     */
    private Disposable userDisposable;

    /**
     * Decoded avatar kept after the first successful load; while it is set, loadAvatar returns it
     * without going to the file cache or the network.
     */
    private Object avatar;


    /**
     * Logs only whether a token is present, never the token itself.
     */
    private void logTokenPresence(Option<String> token) throws Exception {
        Logger.debug(this, "emit token optional present: %s", String.valueOf(token.isPresent()));
    }

    /**
     * Called for each token emission of getUserStream. With a token, it fetches the user and
     * caches it through toCachedUser, and any error goes to logError and becomes an empty Option
     * so the stream keeps going. Without a token it completes empty and adds nothing, leaving the
     * value from observeUser as the latest one.
     */
    private MaybeSource refreshUser(Option<String> token)
        throws Exception {
        return token.isPresent()
            ? userApi
                .getUser()
                .toMaybe()
                .map(this::toCachedUser)
                .doOnError(this::logError)
                .onErrorResumeWith(Maybe.just(Option.empty()))
            : Maybe.empty();
    }

    /**
     * Passes the error to ApiErrors.handle with this service as the handler, so an unauthorized
     * reply ends up in onUnauthorized and logs the user out.
     */
    private void logError(Throwable err) throws Exception {
        ApiErrors.handle(err, this);
    }

    /**
     * Unlike logError, this handles an unauthorized reply to the inventory request locally. It
     * clears the session and shows the message from getString(287), without the sample and project
     * clearing that logout does.
     */
    private void handleUserError(Throwable err) throws Exception {
        ApiErrors.handle(err, new ApiErrorAdapter<Void>() {
            @Override
            public Void onUnauthorized() {
                CommonUserService.this.clearUserSession();
                CommonUserService.this.wtContext
                    .getService(MessageService.class)
                    .showMessage(CommonUserService.this.wtContext.getString(287));
                return null;
            }
        });
    }

    /**
     * When the hasValue check on userSubject fails, a user is rebuilt from preferences. A missing id
     * reads as -1, and any negative id emits an empty Option. A stored user also starts an
     * inventory request, and an unauthorized reply to that request clears the session.
     */
    private Observable<Option<User>> observeUser() {
        if (!userSubject.hasValue()) {
            final Preferences preferences = wtContext.getPreferences();
            final int userId = preferences.getInt("user.id", -1);
            if (userId >= 0) {
                final User user = new User();
                user.setId(userId);
                user.setUsername(preferences.getString("user.username", ""));
                user.setEmail(preferences.getString("user.email", ""));
                user.getPermissions().setFilter(preferences.getBoolean("user.permission.filter", false));
                user.getPermissions().setShareProject(preferences.getBoolean("user.permission.share_project", false));
                userSubject.onNext(Option.of(user));
                // The stored user is emitted before the inventory request starts, so subscribers
                // see it even if the request fails; a successful result only reaches
                // onInventoryLoaded.
                userDisposable = userApi.getInventory()
                    .subscribeOn(WorkSchedulers.io())
                    .doOnError(this::handleUserError)
                    .observeOn(UiSchedulers.main())
                    .subscribe(CommonUserService::onInventoryLoaded, Logger::error);
            } else {
                userSubject.onNext(Option.empty());
            }
        }
        return userSubject;
    }

    /**
     * Removes the stored user and token keys, then emits empty on both subjects so getUserStream
     * and observeLoggedIn subscribers see the logout. Runs as the last clearing step of logout and
     * directly from handleUserError.
     */
    private void clearUserSession() {
        wtContext.getPreferences()
            .edit()
            .remove("user.id")
            .remove("user.token")
            .remove("user.username")
            .remove("user.email")
            .remove("user.permission.filter")
            .apply();
        userSubject.onNext(Option.empty());
        token = Option.empty();
        tokenSubject.onNext(token);
    }

    /**
     * The message embeds the given token between angle brackets.
     */
    public static class UserNotLoggedInException extends Exception {

        public UserNotLoggedInException(String token) {
            super(String.format("User is not logged in! Token was <%s>", token));
        }

    }

    /**
     * Emits the login state at once on subscribe and again on every token change, true when a
     * token is present.
     */
    @Override
    public Observable<Boolean> observeLoggedIn() {
        return getTokenStream()
            .doOnNext(this::logTokenPresence)
            .map(Option::isPresent);
    }

    /**
     * Takes only the first value, which is available at once because observeToken always seeds
     * tokenSubject.
     */
    @Override
    public Maybe<Boolean> checkLoggedIn() {
        return observeLoggedIn().firstElement();
    }

    @Override
    public Single<String> getSignUpConsent() {
        return userApi
            .getSignUpConsent()
            .map(JsonUserSignUpConsent::getConsent)
            .subscribeOn(WorkSchedulers.io());
    }

    @Override
    public Single<User> signUp(final String email,
                                   final String password,
                                   final String consent) {
        // defer builds the request only on subscription. After the sign-up call succeeds, its
        // response body is ignored and login runs with the same credentials, so the returned User
        // and the stored token both come from login.
        return Single
            .defer(() -> createSignUpRequest(email, password, consent))
            .flatMap(this::submitSignUp)
            .flatMap(body -> fetchSignUpResult(email, password, body));
    }

    @Override
    public Single<User> login(final String email, final String password) {
        // Order matters: the token is stored and emitted on tokenSubject before getUser is called,
        // projects are loaded and synced after the user arrives, and toCachedUser writes the user
        // to preferences before the Option is unwrapped. Storing the token also makes
        // getUserStream subscribers fetch the user on their own.
        return userApi
            .login(email, password)
            .doOnSuccess(this::logReceivedToken)
            .doOnSuccess(this::onTokenReceived)
            .flatMap(this::loadUserAfterLogin)
            .doOnSuccess(this::onUserLoaded)
            .map(this::toCachedUser)
            .map(Option::get)
            .subscribeOn(WorkSchedulers.io());
    }

    @Override
    public Observable<Boolean> observeShareProjectPermission() {
        return getUserStream()
            .map(CommonUserService::isShareProjectPermitted);
    }

    @Override
    public void initialize() {
        InitializableDefaults.initialize(this);
    }

    /**
     * Reached through ApiErrors for unauthorized replies: it logs out, then shows message 287 on
     * the main thread, and errors in either step go to Logger.error.
     */
    @Override
    public Void onUnauthorized() {
        unauthorizedDisposable = logout()
            .observeOn(UiSchedulers.main())
            .andThen(wtContext
                .getService(MessageService.class)
                .showMessageAsync(287))
            .subscribe(CommonUserService::onSignedOut, Logger::error);
        return null;
    }

    private static void onSignedOut() throws Exception {
    }

    @Override
    public Completable logout() {
        // Sample clearing runs merged with an empty completable on the io scheduler, then projects
        // are cleared from ProjectStore and ProjectService in turn. Any error up to that point is
        // swallowed by completeOnError, so clearUserSession still runs and the user is logged out
        // even if clearing fails.
        return Completable
            .complete()
            .subscribeOn(WorkSchedulers.io())
            .mergeWith(wtContext
                .getService(SampleRepository.class)
                .clear())
            .andThen(Completable.fromAction(this::clearProjects))
            .andThen(wtContext
                .getService(ProjectService.class)
                .clear())
            .onErrorResumeNext(e -> completeOnError(e))
            .andThen(Completable.fromAction(this::clearUserSession))
            .andThen(Completable.fromAction(CommonUserService::onLogoutComplete));
    }

    private static void onLogoutComplete() {
    }

    private static CompletableSource completeOnError(Throwable e) throws Exception {
        return Completable.complete();
    }

    private static void onInventoryLoaded(JsonUserInventory inventory) throws Exception {
    }

    private void clearProjects() {
        wtContext
            .getService(ProjectStore.class)
            .clear();
    }

    /**
     * Runs after the user fetch in login; load comes before sync.
     */
    private void onUserLoaded(JsonUser user) throws Exception {
        wtContext
            .getService(ProjectStore.class)
            .load();
        wtContext
            .getService(ProjectStore.class)
            .sync();
    }

    private SingleSource loadUserAfterLogin(JsonUserToken token) throws Exception {
        return userApi
            .getUser();
    }

    private void onTokenReceived(JsonUserToken newToken) throws Exception {
        storeToken(newToken.getToken());
    }

    private void logReceivedToken(JsonUserToken newToken) throws Exception {
        Logger.debug(this, "got token: %s", "***");
    }

    private static Boolean isPremium(Option<User> user)
        throws Exception {
        return user.isPresent()
            ? user.get().getPremium()
            : Boolean.FALSE;
    }

    @Override
    public Observable<Boolean> observeFilterPermission() {
        return getUserStream()
            .map(CommonUserService::isFilterPermitted);
    }

    private static Boolean isFilterPermitted(Option<User> user)
        throws Exception {
        return user.isPresent()
            ? user.get().getPermissions().getFilter()
            : Boolean.FALSE;
    }

    private static Boolean isShareProjectPermitted(Option<User> user)
        throws Exception {
        return user.isPresent()
            ? user.get().getPermissions().getShareProject()
            : Boolean.FALSE;
    }

    /**
     * Returns a SingleSource that succeeds at once with the filled request; signUp wraps it in
     * Single.defer.
     */
    private static SingleSource createSignUpRequest(final String email,
                                           final String password,
                                           final String consent) throws Exception {

        return callback -> fillSignUpRequest(email, password, consent, callback);
    }


    private static void fillSignUpRequest(String email,
                                          String password,
                                          String consent,
                                          SingleObserver<JsonUserEmailPasswordSignUpRequest> callback) {

        final JsonUserEmailPasswordSignUpRequest request = new JsonUserEmailPasswordSignUpRequest();
        request.setEmail(email);
        request.setPassword(password);
        request.setConsent(consent);
        callback.onSuccess(request);
    }

    private SingleSource submitSignUp(JsonUserEmailPasswordSignUpRequest request) throws Exception {
        return userApi
            .signUp(request)
            .subscribeOn(WorkSchedulers.io());
    }

    /**
     * Ignores the response body and logs in with the same credentials.
     */
    private SingleSource fetchSignUpResult(String email,
                                   String password,
                                   JsonUserSignUpResponseBody body) throws Exception {
        return login(email, password)
            .subscribeOn(WorkSchedulers.io());
    }

    @Override
    public Boolean isLoggedIn() {
        return getToken() != null;
    }

    @Override
    public <T> Maybe<T> loadAvatar(final Class<T> widthLimiter) {
        // After the first successful decode, the object is kept in avatar and later calls return
        // it cast to the requested class. Otherwise FileCache supplies the bytes under the key
        // user_avatar, fetching through userApi::getAvatar when needed. Decoding runs on the
        // computation scheduler, and any failure yields an empty Maybe instead of an error.
        return avatar != null
            ? Maybe.just(widthLimiter.cast(avatar))
            : wtContext
            .getService(FileCache.class)
            .getOrFetch(userApi::getAvatar,
                "user_avatar")
            .observeOn(WorkSchedulers.computation())
            .flatMap(bytes -> decodeAvatar(widthLimiter, bytes))
            .doOnSuccess(this::cacheAvatar)
            .onErrorResumeNext(CommonUserService::ignoreAvatarError);
    }

    private MaybeSource decodeAvatar(Class<?> widthLimiter, byte[] bytes)
        throws Exception {
        return wtContext.decodeBytes(bytes, widthLimiter);
    }

    private void cacheAvatar(Object await) throws Exception {
        avatar = await;
    }

    private static MaybeSource ignoreAvatarError(Throwable err) throws Exception {
        return Maybe.empty();
    }


    private Object banner;

    private Disposable avatarDisposable;

    @Override
    public <T> Maybe<T> loadBanner(final Class<T> heightLimiter) {
        // Same flow as loadAvatar, with the key user_banner and the banner field.
        return banner != null
            ? Maybe.just(heightLimiter.cast(banner))
            : wtContext
            .getService(FileCache.class)
            .getOrFetch(userApi::getBanner,
                "user_banner")
            .observeOn(WorkSchedulers.computation())
            .flatMap(bytes -> decodeBanner(heightLimiter, bytes))
            .doOnSuccess(this::cacheBanner)
            .onErrorResumeNext(CommonUserService::ignoreBannerError);
    }

    private MaybeSource decodeBanner(Class<?> heightLimiter, byte[] bytes)
        throws Exception {
        return wtContext.decodeBytes(bytes, heightLimiter);
    }

    private void cacheBanner(Object await) throws Exception {
        banner = await;
    }

    private static MaybeSource ignoreBannerError(Throwable err) throws Exception {
        return Maybe.empty();
    }

    @Override
    public Observable<Boolean> observePremium() {
        // A missing user maps to false, and so does any error in the stream, so subscribers never
        // get an error from here.
        return getUserStream()
            .map(CommonUserService::isPremium)
            .onErrorResumeWith(Observable.just(Boolean.FALSE))
            .subscribeOn(WorkSchedulers.io());
    }

    private static Option<String> mapEmail(Option<User> user)
        throws Exception {
        return user.map(User::getEmail);
    }

    public Observable<Option<String>> getTokenStream() {
        // replay(1) with refCount shares one upstream subscription among all subscribers and hands
        // each new subscriber the latest token.
        if (tokenStream == null) {
            tokenStream = observeToken()
                .replay(1)
                .refCount()
                .subscribeOn(WorkSchedulers.io());
        }
        return tokenStream;
    }

    private Observable<Option<String>> observeToken() {
        // Only the first call reads preferences, and an empty stored string means no token. Later
        // calls return the subject holding whatever storeToken or clearUserSession last emitted.
        if (!tokenSubject.hasValue()) {
            final Preferences preferences = wtContext.getPreferences();
            String token = preferences.getString("user.token", "");
            if (token.isEmpty()) {
                this.token = Option.empty();
            } else {
                this.token = Option.of(token);
            }
            tokenSubject.onNext(this.token);
        }
        return tokenSubject;
    }

    @Override
    public void loadImages(final Class<?> size,
                           final UserService.ImageCallback callback) {
        // Banner and avatar load independently with the same size class, and each delivers on the
        // main thread. Both go through the UserService registered in the context, not through this
        // instance directly.
        bannerDisposable = wtContext
            .getService(UserService.class)
            .loadBanner(size)
            .observeOn(UiSchedulers.main())
            .subscribe(callback::onBannerLoaded,
                Logger::error);
        avatarDisposable = wtContext
            .getService(UserService.class)
            .loadAvatar(size)
            .observeOn(UiSchedulers.main())
            .subscribe(callback::onAvatarLoaded,
                Logger::error);
    }

    @Override
    public Completable resetPassword(final String email) {
        return userApi
            .resetPassword(email)
            .subscribeOn(WorkSchedulers.io());
    }

    private Option<User> toCachedUser(JsonUser user) {
        // The values are written before the in-memory copy is built. Premium is not written, so a
        // user rebuilt by observeUser carries only the id, name, email and the two permission
        // flags.
        wtContext.getPreferences()
            .edit()
            .putInt("user.id", user.getId())
            .putString("user.username", user.getUsername())
            .putBoolean("user.permission.filter", user.getPermissions().isFilter())
            .putBoolean("user.permission.share_project", user.getPermissions().isShareProject())
            .putString("user.email", user.getEmail())
            .apply();
        final User u = new User();
        u.setId(user.getId());
        u.setUsername(user.getUsername());
        u.setEmail(user.getEmail());
        u.setPremium(user.getPremium());
        u.getPermissions().setFilter(user.getPermissions().isFilter());
        u.getPermissions().setShareProject(user.getPermissions().isShareProject());
        return Option.of(u);
    }

    @Override
    public Observable<Option<User>> getUserStream() {
        if (userStream == null) {
            // Each token emission triggers refreshUser, and its results are merged with
            // observeUser, which emits the stored user or empty at once. replay(1) and refCount
            // share the most recent emission among subscribers, so after a login the fresh fetch
            // replaces the stored user.
            userStream = getTokenStream()
                .flatMapMaybe(this::refreshUser)
                .mergeWith(observeUser())
                .replay(1)
                .refCount()
                .subscribeOn(WorkSchedulers.io());
        }
        return userStream;
    }

    @Override
    public Observable<Option<String>> observeEmail() {
        return getUserStream()
            .map(CommonUserService::mapEmail);
    }

    /**
     * Updates the field and the subject before persisting, so observers react without waiting for
     * the preferences write.
     */
    private void storeToken(String token) {
        this.token = Option.of(token);
        tokenSubject.onNext(this.token);
        wtContext.getPreferences()
            .edit()
            .putString("user.token", token)
            .apply();
    }

    @Override
    public void dispose() {
        // Cancels the background subscriptions this service started; the streams from
        // getTokenStream and getUserStream are left to their subscribers.
        DisposeUtils.disposeAll(unauthorizedDisposable, bannerDisposable, avatarDisposable, userDisposable);
    }

    @Override
    public String getToken() {
        // Null when no token is held.
        return token.orElse(null);
    }

    /**
     * This callback and the remaining handler callbacks delegate to ApiErrorHandlerDefaults; only
     * onUnauthorized has its own handling.
     */
    @Override
    public Object onBadRequest() {
        return ApiErrorHandlerDefaults.onBadRequest(this);
    }

    @Override
    public Object onForbidden() {
        return ApiErrorHandlerDefaults.onForbidden(this);
    }

    @Override
    public Object onInternalServerError() {
        return ApiErrorHandlerDefaults.onInternalServerError(this);
    }

    @Override
    public void onLocalizedError(String message) {
        ApiErrorHandlerDefaults.onLocalizedError(this, message);
    }

    @Override
    public Object onNetworkException(HttpException e) {
        return ApiErrorHandlerDefaults.onNetworkException(this, e);
    }

    @Override
    public Object onNotFound() {
        return ApiErrorHandlerDefaults.onNotFound(this);
    }

    @Override
    public Object onTimeout() {
        return ApiErrorHandlerDefaults.onTimeout(this);
    }

    @Override
    public Object onUnhandled(Throwable e) {
        return ApiErrorHandlerDefaults.onUnhandled(this, e);
    }

    @Override
    public Object onUnknown(Throwable e) {
        return ApiErrorHandlerDefaults.onUnknown(this, e);
    }

    @Override
    public Object onUnknownHost() {
        return ApiErrorHandlerDefaults.onUnknownHost(this);
    }

    /**
     * The API client is created once here and shared by all calls.
     */
    public CommonUserService(final AppContext wtContext) {
        super(wtContext);
        userApi = wtContext.createApi(UserApi.class);
    }

}
