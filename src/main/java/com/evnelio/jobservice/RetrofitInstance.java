/*
 * Lazily builds and caches two Retrofit clients, one for the versioned API path and one for the
 * site root, each on an OkHttpClient with five-minute connect, read and write timeouts and a Gson
 * converter.
 */
package com.evnelio.jobservice;

import com.evnelio.helper.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstance {

    private static Retrofit retrofit;
    private static Retrofit retrofitWeb;

    public static Retrofit getRetrofitInstance() {

        // Built on first call only; later calls return the cached client, so changes to these
        // settings apply only in a new process.
        if (retrofit == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(5, TimeUnit.MINUTES);
            httpClient.readTimeout(5, TimeUnit.MINUTES);
            httpClient.writeTimeout(5, TimeUnit.MINUTES);

            OkHttpClient client = httpClient.build();

            // Retrofit rejects a base URL that does not end in a slash, so Constants.serverUrl
            // must keep the trailing one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.serverUrl("https://www.service.example/api/v2.8/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }


    public static Retrofit getRetrofitWEBInstance() {

        if (retrofitWeb == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(5, TimeUnit.MINUTES);
            httpClient.readTimeout(5, TimeUnit.MINUTES);
            httpClient.writeTimeout(5, TimeUnit.MINUTES);

            OkHttpClient client = httpClient.build();

            // Same setup as the API client; only the root passed to Constants.serverUrl differs.
            retrofitWeb = new Retrofit.Builder()
                    .baseUrl(Constants.serverUrl("https://www.service.example/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofitWeb;
    }


}
