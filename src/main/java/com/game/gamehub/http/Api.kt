/*
 * Declares the two Retrofit POST endpoints. Each sends a Data wrapper as the request body and
 * returns the raw body as an Observable.
 */
package com.game.gamehub.http

import com.game.gamehub.bean.GetGameBean
import com.game.gamehub.bean.GetQQGroupBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface Api {

    @POST("article/list_android")
    fun getGames(@Body d:GetGameBean.Data): Observable<ResponseBody>

    @POST("notice/list")
    fun getQQGroup(@Body d:GetQQGroupBean.Data): Observable<ResponseBody>
}
