/*
 * Dagger module that builds the app's Retrofit ApiService from a Gson converter and an OkHttp
 * client assembled by the private interceptor helpers. Only apiService() is exposed to the graph,
 * and it is @Singleton, so the client and Gson instance are built once per component. The base URL
 * comes from the system property emerchant.api when it is set, otherwise from BASE_URL; either
 * value must end in a slash for Retrofit to accept it.
 */
package com.sytevo.emerchant.di.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sytevo.emerchant.BuildConfig;
import com.sytevo.emerchant.controller.ApiService;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.CurlLoggerInterceptor;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApiModule {

    /**
     * Default base URL; the relative paths declared in ApiService are resolved against it.
     */
    private static final String BASE_URL = "https://www.shop.example/api/v1/";

    private static final String CACHE_CONTROL = "Cache-Control";

    private OkHttpClient getLoggingInterceptor() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        Interceptor clientHeadersInterceptor = (Interceptor.Chain chain) -> {
            Request request = chain.request().newBuilder()
                    .addHeader("X-Client-Platform", "Android")
                    .addHeader("X-Client-Version", String.valueOf(BuildConfig.VERSION_CODE))
                    .build();
            return chain.proceed(request);
        };
        return new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .addInterceptor(clientHeadersInterceptor)
                    .build();
    }

    private static Interceptor provideCurlLoggingInterceptor(){
        return new CurlLoggerInterceptor("CURL");
    }

    /**
     * Adds platform and BuildConfig version-code headers to each request. It is registered as a
     * network interceptor, so it runs after OkHttp's cache step, and a response served from cache
     * never passes through it.
     */
    private static Interceptor provideNetworkRequestInterceptor() {
        return (chain) -> {
            Request request = chain.request().newBuilder()
                    .addHeader("X-Client-Platform", "Android")
                    .addHeader("X-Client-Version", String.valueOf(BuildConfig.VERSION_CODE))
                    .build();
            return chain.proceed(request);
        };
    }

    private static Interceptor provideCacheInterceptor() {
        return chain -> {
            Response response = chain.proceed(chain.request());

            return response.newBuilder()
                    .build();
        };
    }

    private static Interceptor provideOfflineCacheInterceptor() {
        return chain -> {
            Request request = chain.request();
            if (!AppUtil.isNetworkAvailable()) {
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxStale(7, TimeUnit.DAYS)
                        .build();
            }

            return chain.proceed(request);
        };
    }

    private static Cache provideCache() {
        return null;
    }

    private static Interceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    /**
     * Application interceptors run first, in the order added (HTTP logging, then curl logging).
     * Network interceptors then wrap each actual network call (headers, then the response
     * interceptor). Connect, read and write timeouts are each 30 seconds.
     */
    private static OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(provideNetworkRequestInterceptor())
                .addInterceptor(provideHttpLoggingInterceptor())
                .addInterceptor(provideCurlLoggingInterceptor())
                .addNetworkInterceptor(provideCacheInterceptor())
                .cache(provideCache())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Singleton
    @Provides
    public ApiService apiService() {
        // The 'Z' in the pattern is quoted, so it must appear literally and carries no zone
        // information. Lenient mode accepts JSON that strict Gson would reject. Pretty printing
        // only changes the JSON written into request bodies.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .setLenient()
                .setPrettyPrinting()
                .create();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("emerchant.api", BASE_URL))
                .client(provideOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService.class);
    }
}
