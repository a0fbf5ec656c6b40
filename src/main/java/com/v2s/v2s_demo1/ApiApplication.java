/*
 * Keeps one Retrofit RestAdapter for the whole process and turns on multidex for the app.
 * getRestAdapter builds the adapter on first use. createRestAdapter builds a new one each time it
 * is called and replaces the shared instance. Every adapter it builds attaches
 * AppNameHeaderInterceptor and uses an OkHttp client with logging off. attachBaseContext installs
 * MultiDex right after the superclass call.
 */
package com.v2s.v2s_demo1;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ApiApplication extends MultiDexApplication {

    //Singleton RestAdapter shared across all API requests
    private static RestAdapter restAdapter;

    public static RestAdapter getRestAdapter()
    {
        // The first call builds the adapter; later calls return the cached one until
        // createRestAdapter replaces it.
        return restAdapter == null ? createRestAdapter() : restAdapter;
    }

    /**
     * Creates single RestAdapter for all API requests
     *
     * @return RestAdapter used for all API calls
     */
    public static RestAdapter createRestAdapter()
    {
        AppNameHeaderInterceptor headerInterceptor = new AppNameHeaderInterceptor();

        restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("api.endpoint", "https://api.recharge.example/WebService.asmx"))
                .setRequestInterceptor(headerInterceptor)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(new OkHttpClient()))
                .build();
        return restAdapter;
    }

    @Override
        protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
