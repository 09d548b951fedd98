/*
 * Base for API clients that send HTTP requests through one OkHttp client and return the outcome as
 * RxJava Singles. The constructor gives that client the default trust store, a five-second read
 * timeout and interceptors that log, count requests by method and path, and add authorization,
 * language and user-agent headers. Calls to get, post, postJson, postMultipart, patchJson or
 * delete build a Request on BaseUrls.baseUrl() and pass it to execute. Emitted responses stay open
 * until a parser from typedResponseParser or listResponseParser reads their JSON and closes them.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.common.web.HttpException;
import com.draveno.wooltasia.common.web.RestMethod;
import com.draveno.wooltasia.user.UserService;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.log.AppLogger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class BaseApiClient extends ContextAware {

  private final OkHttpClient client;
  /**
   * Raw map from RestMethod to a map of encoded path to Integer count, written only by
   * countRequest.
   */
  private final Map methodCounts;
  private static MediaType JSON_TYPE = MediaType
      .parse("application/json; charset=utf-8");

  {
    methodCounts = new ConcurrentHashMap();
  }

  public BaseApiClient() {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    // BODY logs request and response headers and full bodies in debug builds; in any other build
    // nothing is logged.
    loggingInterceptor.setLevel(wtContext.isDebug() ? HttpLoggingInterceptor.Level.BODY
        : HttpLoggingInterceptor.Level.NONE);
    // OkHttp runs interceptors in the order they are added, so the logger sees each request before
    // the interceptors added after it put on their headers. The first default trust manager goes
    // with the socket factory as the X509TrustManager that OkHttp requires.
    this.client = (new OkHttpClient.Builder()).sslSocketFactory(createSslSocketFactory(),
        (X509TrustManager) createTrustManagers()[0])
        .addInterceptor(loggingInterceptor)
        .addInterceptor(this.createCountingInterceptor())
        .addInterceptor(createAuthInterceptor(this.wtContext))
        .addInterceptor(createLanguageInterceptor(this.wtContext))
        .addInterceptor(createUserAgentInterceptor(this.wtContext))
        .readTimeout(5L, TimeUnit.SECONDS).build();
  }

  private static Object parseResponse(Gson gson, Type type, Response response) {
    try {
      // The finally closes the response whether Gson parses the body or throws.
      return gson.fromJson(response.body().charStream(), type);
    } finally {
      response.close();
    }
  }

  // Counts requests per HTTP method and encoded path.
  private synchronized void countRequest(RestMethod restMethod, String path) {
    // Because the method is synchronized, these check-then-put steps can't interleave across io
    // threads. The first GET to /users stores 0 and then 1, and the second raises it to 2.
    if (!this.methodCounts.containsKey(restMethod)) {
      this.methodCounts.put(restMethod, new ConcurrentHashMap());
    }

    Map pathCounts = (Map) this.methodCounts.get(restMethod);
    if (!pathCounts.containsKey(path)) {
      pathCounts.put(path, 0);
    }

    // Counts are keyed by encodedPath, which leaves out the query, so /users?page=2 adds to the
    // count for /users.
    pathCounts.put(path, (Integer) pathCounts.get(path) + 1);
  }

  private Interceptor createAuthInterceptor(final AppContext appContext) {
    return (Interceptor.Chain chain) -> {
      return applyAuthHeader(appContext, chain);
    };
  }

  private Interceptor createLanguageInterceptor(final AppContext appContext) {
    return (Interceptor.Chain chain) -> {
      return applyLanguageHeaders(appContext, chain);
    };
  }

  private Interceptor createUserAgentInterceptor(final AppContext appContext) {
    return (Interceptor.Chain chain) -> {
      return applyUserAgent(chain);
    };
  }

  private Interceptor createCountingInterceptor() {
    return (Interceptor.Chain chain) -> {
      return recordRequest(chain);
    };
  }

  private SSLSocketFactory createSslSocketFactory() {
    try {
      SSLContext sslContext = SSLContext.getInstance("SSL");
      sslContext.init(null, this.createTrustManagers(), new SecureRandom());
      return sslContext.getSocketFactory();
    } catch (KeyManagementException | NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  // Uses the platform's default trust store.
  private TrustManager[] createTrustManagers() {
    try {
      TrustManagerFactory factory = TrustManagerFactory
          .getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      return factory.getTrustManagers();
    } catch (NoSuchAlgorithmException | KeyStoreException e) {
      throw new RuntimeException(e);
    }
  }

  private static Response applyAuthHeader(AppContext appContext, Interceptor.Chain chain)
      throws IOException {
    Request.Builder request = chain.request().newBuilder();
    // If the service exists but its token is null, the request goes out without Authorization and
    // nothing is logged. The token is sent as it is, with no scheme prefix.
    if (appContext.hasService(UserService.class)) {
      UserService userService = (UserService) appContext.getService(UserService.class);
      String token = userService.getToken();
      if (token != null) {
        return chain.proceed(request.addHeader("Authorization", token).build());
      }
    } else {
      AppLogger.logFor(chain, "UserService not available at the moment");
    }

    return chain.proceed(request.build());
  }

  private static Response applyLanguageHeaders(AppContext appContext, Interceptor.Chain chain)
      throws IOException {
    // addHeader appends, so a lang or Accept-Language header already on the request is kept beside
    // the new one; both new headers carry the same language code.
    return chain.proceed(chain.request().newBuilder().addHeader("lang", appContext.getLanguageCode())
        .addHeader("Accept-Language", appContext.getLanguageCode()).build());
  }

  private static Response applyUserAgent(Interceptor.Chain chain) throws IOException {
    return chain.proceed(chain.request().newBuilder()
        .addHeader("User-Agent", Platform.getActivePlatform().name()).build());
  }

  private Response recordRequest(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    countRequest(RestMethod.valueOf(request.method()), request.url().encodedPath());
    return chain.proceed(request);
  }

  private void executeAsync(Request request, SingleEmitter emitter) throws IOException {
    // This is a blocking call on the subscribing io thread. The emitted Response keeps an open
    // body that its consumer must close. A non-2xx response travels inside HttpException, and a
    // thrown IOException reaches subscribers through onError via Single.create.
    Response response = this.client.newCall(request).execute();
    if (response.isSuccessful()) {
      emitter.onSuccess(response);
    } else {
      emitter.onError(new HttpException(response));
    }

  }

  protected Single patchJson(String path, Object requestBody) {
    RequestBody body = RequestBody
        .create(JSON_TYPE, wtContext.getGson().toJson(requestBody));
    return this.execute(
        (new Request.Builder())
            .url(BaseUrls.baseUrl() + path)
            .method("PATCH", body)
            .build());
  }

  protected Single postJson(String path, Object requestBody) {
    RequestBody body = RequestBody
        .create(JSON_TYPE, wtContext.getGson().toJson(requestBody));
    return this.post(path, body);
  }

  protected Single postMultipart(String path, MultipartBody.Part file) {
    // With no setType call, the body uses the builder's default multipart/mixed type.
    MultipartBody body = (new MultipartBody.Builder())
        .addPart(file)
        .build();
    return this.post(path, body);
  }

  protected Single post(String path, RequestBody body) {
    return this.execute(
        (new Request.Builder())
            .url(BaseUrls.baseUrl() + path)
            .method("POST", body)
            .build());
  }

  protected Single delete(String url, String... headers) {
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.method("DELETE", (RequestBody) null);
    requestBuilder.url(BaseUrls.baseUrl() + url);
    // Headers come as alternating name and value. An odd count drops them all, so ("X-A", "1",
    // "X-B") adds none.
    if (headers.length > 0 && headers.length % 2 == 0) {
      for (int i = 0; i < headers.length; i += 2) {
        requestBuilder.addHeader(headers[i], headers[i + 1]);
      }
    }

    return this.execute(requestBuilder.build());
  }

  protected Single execute(Request request) {
    // The caller is logged when execute is called, not when the Single is subscribed.
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    // Index 4 is the caller of the public request helper.
    if (stackTrace.length > 4) {
      StackTraceElement stackElement = stackTrace[4];
      AppLogger
          .logDebug("web request [%s] - %s:%s", request.method(),
              stackElement.getClassName(), stackElement.getMethodName());
    }

    return Single
        .create(
            (emitter) -> {
              executeAsync(request, emitter);
            }).subscribeOn(Schedulers.io());
  }

  protected Single get(String path, String... headers) {
    // No method is set, so OkHttp's builder defaults to GET. Extra headers follow the same pairing
    // rule as delete.
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(BaseUrls.baseUrl() + path);
    if (headers.length > 0 && headers.length % 2 == 0) {
      for (int i = 0; i < headers.length; i += 2) {
        requestBuilder.addHeader(headers[i], headers[i + 1]);
      }
    }

    return this.execute(requestBuilder.build());
  }

  protected Function typedResponseParser(Type type) {
    Gson gson = wtContext.getGson();

    return (Object ob) -> {
      return parseResponse(gson, type, (Response) ob);
    };
  }

  protected Function listResponseParser(Type clazz) {
    // For clazz User this builds List<User>, so a JSON array body parses into a list.
    Type listType = TypeToken.getParameterized(List.class, clazz).getType();
    return typedResponseParser(listType);
  }
}
