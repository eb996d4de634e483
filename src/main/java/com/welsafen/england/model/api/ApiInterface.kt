/*
 * Declares one GET call that takes its full URL per call and parses the response into
 * HomeDataList.
 */
package com.welsafen.england.model.api

import com.welsafen.england.model.pojo.HomeDataList

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Url

interface ApiInterface {

    @GET
    fun getAllList(@Url url: String): Observable<HomeDataList>

}
