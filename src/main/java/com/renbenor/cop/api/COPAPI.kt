/*
 * Declares one Retrofit call that fetches cop.json as an Observable list of Church.
 */
package com.renbenor.cop.api

import com.renbenor.cop.model.Church

import retrofit2.http.GET

import rx.Observable

interface COPAPI {

    @GET("cop.json")
    fun getData(): Observable<List<Church>>
}
