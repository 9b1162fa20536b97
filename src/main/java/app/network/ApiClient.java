/*
 * Builds one shared OkHttpClient when the class loads and hands out Retrofit services bound to it.
 * createService wires a base URL, the RxJava 1 call adapter and Gson, and the create methods fix
 * the service type and base URL. Requests pass through an HTTP cache, a logging interceptor, a
 * connectivity-aware cache rewrite, Stetho and a User-Agent rewrite.
 */
package app.network;

import com.ixlerio.app.application.IxleRioApplication;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import app.api.AppApi;
import app.api.DataApi;
import app.api.MiscApi;
import app.api.NodeApi;
import app.api.SearchApi;
import app.config.ServerUrls;

import utils.AppUtils2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({"FieldCanBeLocal", "MismatchedQueryAndUpdateOfCollection", "FieldMayBeFinal",
    "MismatchedQueryAndUpdateOfCollection", "MismatchedQueryAndUpdateOfCollection", "FieldCanBeLocal",
    "FieldCanBeLocal", "CanBeFinal", "FieldCanBeLocal"})
public final class ApiClient {

  // Built once by the static block and shared by every service from createService, so they share
  // its cache, timeouts and interceptors.
  public static OkHttpClient httpClient;

  static {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    // Level NONE means the logging interceptor passes requests through without printing anything.
    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

    if (httpClient == null) {
      synchronized (ApiClient.class) {
        if (httpClient == null) {
          // Needs IxleRioApplication.instance to be set before this class is first loaded. Cached
          // responses go to "HttpCache" under the app cache directory.
          File cacheFile = new File(IxleRioApplication.instance.getCacheDir(), "HttpCache");
          // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB cap on the cache directory.
          Cache cache = new Cache(cacheFile, 1024 * 1024 * 10);
          @SuppressWarnings("SpellCheckingInspection")
          OkHttpClient.Builder builder = new OkHttpClient
              .Builder()
              .cache(cache)
              .addInterceptor(interceptor)
              .addNetworkInterceptor(new CacheControlInterceptor())
              .addNetworkInterceptor(new StethoInterceptor())
              .retryOnConnectionFailure(true)
              .connectTimeout(30L, TimeUnit.SECONDS)
              .writeTimeout(20L, TimeUnit.SECONDS)
              .readTimeout(20L, TimeUnit.SECONDS)
              .addInterceptor(new UserAgentInterceptor());
          httpClient = builder.build();
        }
      }
    }
  }

  // A new Retrofit is built on every call, so each call yields a fresh service object; only the
  // OkHttpClient is reused.
  public static <T> T createService(Class<T> clz, String baseUrl) {
    Retrofit retrofit = new Retrofit
        .Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build();

    return retrofit.create(clz);
  }

  public static AppApi createAppApi() {
    return createService(AppApi.class, ServerUrls.baseUrl);
  }

  public static SearchApi createSearchApi() {
    return createService(SearchApi.class, "");
  }

  public static DataApi createDataApi() {
    return createService(DataApi.class, "");
  }

  public static MiscApi createMiscApi() {
    return createService(MiscApi.class, "");
  }

  // The caller's domain becomes the base URL, so NodeApi's {ver} paths resolve against whichever
  // server is passed in.
  public static NodeApi createNodeApi(String domain) {
    return createService(NodeApi.class, domain);
  }

  // Chooses cache or network per request by connectivity, then rewrites the response's caching
  // headers: fresh for 3600 s (one hour) when online, and usable up to 86400 s (one day) stale
  // when offline.
  public static final class CacheControlInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      // Offline, FORCE_CACHE asks only the cache; online, FORCE_NETWORK skips the cache for this
      // request.
      if (!AppUtils2.isNetworkAvailable(IxleRioApplication.instance)) {
        request = request
            .newBuilder()
            .cacheControl(CacheControl.FORCE_CACHE)
            .build();
      } else {
        request = request
            .newBuilder()
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build();
      }
      Response.
          Builder builder;
      Response response = chain.proceed(request);
      // Connectivity is checked again after the response arrives, so the header choice follows the
      // state at that moment, not the one used for the request.
      if (AppUtils2.isNetworkAvailable(IxleRioApplication.instance)) {
        builder = response.newBuilder();
        builder = builder.removeHeader("Pragma");
        response = builder.header("Cache-Control", "public, max-age=3600").build();
      } else {
        builder = response.newBuilder();
        builder = builder.removeHeader("Pragma");
        response = builder.header("Cache-Control", "public, only-if-cached, max-stale=86400").build();
      }
      return response;
    }
  }

  // Replaces any User-Agent header with an empty value; it is added last, after the other
  // application interceptors.
  public static final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
      Request originalRequest = chain.request();
      Request.Builder builder = originalRequest
          .newBuilder()
          .removeHeader("User-Agent")
          .addHeader("User-Agent", "");
      return chain.proceed(builder.build());
    }
  }
}
