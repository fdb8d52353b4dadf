/*
 * Builds the COPAPI client: Retrofit turns each COPAPI method into an HTTP request to the
 * configured server, Gson maps JSON replies onto model classes, and each call comes back as an
 * RxJava observable.
 */
package com.renbenor.cop.api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.schedulers.Schedulers

class COPAPIAdapter {

    companion object {

        /**
         * The church data server's base URL is a setting: the system property cop.api.url, read on
         * every call, and by default the server on this machine.
         */
        fun createAdapter(): COPAPI {
            // Nothing is cached: each call builds a new Retrofit and proxy. Retrofit rejects a
            // base URL whose path lacks a trailing slash.
            return Retrofit.Builder()
                    .baseUrl(System.getProperty("cop.api.url", "http://localhost:8000/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Requests run off the main thread; callers observe on the main thread.
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(COPAPI::class.java)
        }
    }
}
