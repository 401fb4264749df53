package com.telmevik.freevpn.service

import com.telmevik.freevpn.model.FTOKEN
import com.telmevik.freevpn.model.Info
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's API; config and connection answers come encrypted (Libv2ray.decrypt reads them).
 */
interface WebService {
    @GET("config")
    fun getAppConfig(
        @Query("uid") uid: String,
        @Query("value") value: String,
        @Query("version") version: String,
        @Query("build") build: String,
        @Query("package") packageName: String
    ): Call<ResponseBody>

    @GET("connection")
    fun getConnection(
        @Query("uid") uid: String,
        @Query("value") value: String,
        @Query("version") version: String,
        @Query("build") build: String,
        @Query("package") packageName: String
    ): Call<ResponseBody>

    @POST("report")
    fun sendReport(@Body info: Info): Call<ResponseBody>

    @POST("ftoken")
    fun sendFToken(@Body token: FTOKEN): Call<ResponseBody>
}
