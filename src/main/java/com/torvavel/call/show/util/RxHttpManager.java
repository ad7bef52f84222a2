package com.torvavel.call.show.util;

import android.app.Application;

import com.torvavel.call.show.entity.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up the HTTP client. Every server address of the app comes from getBaseUrl().
 */
public class RxHttpManager {

    /**
     * The setting that points the app at another server, e.g. -Dapp.baseUrl=http://127.0.0.1:18080/m/
     */
    public static final String BASE_URL_SETTING = "app.baseUrl";

    public static void init(Application context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client, getBaseUrl());
    }

    /**
     * The server's base address, ending with "/"; ApiConfig.baseUrl unless the setting names
     * another.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_SETTING, ApiConfig.baseUrl);
        return url.endsWith("/") ? url : url + "/";
    }
}
