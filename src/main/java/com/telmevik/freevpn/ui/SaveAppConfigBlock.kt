/*
 * Stores the whole config response body as text under the "app_config" key of the splash
 * activity's TinyDB.
 */
package com.telmevik.freevpn.ui

import okhttp3.ResponseBody

import retrofit2.Response

internal class SaveAppConfigBlock(
    private val activity: SplashActivity,
    private val response: Response<ResponseBody>
) {
    fun run() {
        // string() reads the body once and a null body throws, so this must run once per
        // successful response.
        activity.tinyDB.putString("app_config", response.body()!!.string())
    }
}
