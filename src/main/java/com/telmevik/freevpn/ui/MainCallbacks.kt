package com.telmevik.freevpn.ui

import android.util.Log
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answers to sendReport and sendFToken are only logged.
 */
internal fun loggingCallback(name: String) = object : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        Log.i("com.telmevik.freevpn", "$name: ${response.code()}")
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.w("com.telmevik.freevpn", "$name failed", t)
    }
}

internal fun sendReportCallback() = loggingCallback("sendReport")

internal fun sendFTokenCallback() = loggingCallback("sendFToken")

/**
 * Runs before the language dialog restarts the app: a connect under way is stopped first.
 */
internal fun customDialogCallback(activity: MainActivity): () -> Unit = {
    if (activity.connecting) {
        activity.stopConnection()
    }
}

internal fun loadDcAdCallback() = initializationCallback()

internal fun loadAcAdCallback() = initializationCallback()

private fun initializationCallback() = object : ApdInitializationCallback {
    override fun onInitializationFinished(errors: List<ApdInitializationError>?) {}
}

internal fun loadDcAdInterstitial(callbackSuccessful: () -> Unit) = closedCallbacks(callbackSuccessful)

internal fun loadAcAdInterstitial(callbackSuccessful: () -> Unit) = closedCallbacks(callbackSuccessful)

/**
 * The flow goes on once the shown interstitial is closed, or could not be shown.
 */
private fun closedCallbacks(callbackSuccessful: () -> Unit) = object : InterstitialCallbacks {
    override fun onInterstitialLoaded(isPrecache: Boolean) {}

    override fun onInterstitialFailedToLoad() {}

    override fun onInterstitialShown() {}

    override fun onInterstitialShowFailed() {
        callbackSuccessful()
    }

    override fun onInterstitialClicked() {}

    override fun onInterstitialClosed() {
        callbackSuccessful()
    }

    override fun onInterstitialExpired() {}
}
