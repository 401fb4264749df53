package com.telmevik.freevpn.ui

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import libv2ray.Libv2ray
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException

/**
 * Finds the API: the stored "link_data" is an encrypted JSON array of API addresses; the first
 * four are tried, then the rest. The first that answers is kept as "api" and the config fetched.
 */
internal class GetLinksBlock(
    private val activity: SplashActivity,
    private val next: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val links = try {
            activity.jsonArrayToList(JSONArray(Libv2ray.decrypt(activity.tinyDB.getString("link_data"))), next)
        } catch (e: JSONException) {
            emptyList()
        }
        val api = links.firstOrNull { answers(it) }
        if (api != null) {
            activity.tinyDB.putString("api", api)
            activity.getConfig()
        } else if (!next) {
            activity.getLinks(true)
        } else {
            activity.offerRetry { activity.getLinks(false) }
        }
    }

    private val client = OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build()

    private fun answers(url: String): Boolean {
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().close()
            true
        } catch (e: Exception) {
            false
        }
    }
}

/**
 * Shows "FETCHING FAILED" with the reFetch button, which runs `retry`.
 */
internal suspend fun SplashActivity.offerRetry(retry: () -> Unit) {
    reloadSplash(true)
    withContext(Dispatchers.Main) {
        binding.reFetch.setOnClickListener {
            reloadSplash(false)
            retry()
        }
    }
}
