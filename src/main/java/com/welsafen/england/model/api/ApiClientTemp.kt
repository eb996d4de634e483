/*
 * Lazily builds one shared Retrofit instance and the ApiInterface proxy made from it, caching both
 * in private fields of this singleton. Reading apiInterface triggers the client getter on first
 * use, and that getter reads baseUrl at that moment. Later changes to baseUrl do not affect the
 * cached Retrofit. Calls return RxJava2 Observables.
 */
package com.welsafen.england.model.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClientTemp {
    /**
     * Set this to a valid base URL before apiInterface is first read, because Retrofit rejects an
     * empty or malformed URL when it builds.
     */
    var baseUrl: String = ""

    private var retrofit: Retrofit? = null
    private var apiInterfaceInstance: ApiInterface? = null

    private val client: Retrofit
        get() {
            if (retrofit == null) {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .build()
                // Converters are tried in the order they are added, so strings and primitives go
                // through the scalars converter and other types go to Gson.
                retrofit =
                    Retrofit.Builder().baseUrl(baseUrl)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build()
            }
            return retrofit!!
        }

    val apiInterface: ApiInterface
        get() {
            if (apiInterfaceInstance == null) {
                apiInterfaceInstance = client.create(ApiInterface::class.java)
            }
            return apiInterfaceInstance!!
        }
}
