package com.dranolio.app.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The server's address is a setting: this system property, by default the stub server on
     * this machine (see stubs/server).
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers reach the screens on the main thread, whatever host the app runs on
                    .callbackExecutor(MAIN::post)
                    .build();
        }
        return retrofit;
    }
}
