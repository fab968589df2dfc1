/*
 * Creates one Retrofit instance per object. It uses an OkHttp client with a 15-second connect
 * timeout and a 20-second read timeout that logs each request line. Bodies go through Gson, and
 * RxJava call adapters make service methods return Observables. serverSetting is read while
 * building, so a missing setting stops construction.
 */
package com.cydetro.jiwen_teacher.http.common;

import com.cydetro.jiwen_teacher.http.api.EducationApi;
import com.cydetro.jiwen_teacher.http.api.TiKuApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the teacher API services. The base URL is "teacher.api.url" of the setting shipped with
 * the app (server.properties on the class path).
 */
public class ApiRetrofit {

    private final Retrofit retrofit;

    public ApiRetrofit() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(serverSetting("teacher.api.url"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static String serverSetting(String key) {
        Properties properties = new Properties();
        // The file is read anew on each call. getResourceAsStream returns null when the file is
        // absent, and load then throws a NullPointerException, which is caught with IOException
        // and rethrown as IllegalStateException.
        try (InputStream in = ApiRetrofit.class.getResourceAsStream("/server.properties")) {
            properties.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("server.properties is missing from the app", e);
        }
        // Returns null for a key not in the file, which baseUrl then rejects.
        return properties.getProperty(key);
    }

    public TiKuApi getTikuApiService() {
        // Each call builds a new service proxy from the shared Retrofit instance.
        return retrofit.create(TiKuApi.class);
    }

    public EducationApi getEducationApiService() {
        return retrofit.create(EducationApi.class);
    }
}
