package com.telmevik.freevpn.ui

import android.util.Log

/**
 * Called when the splash ad has loaded; the ad waits in AdHelper.splashAd.
 */
internal object SplashAdLoadedAction : () -> Unit {
    override fun invoke() {
        // Only logs; the loaded ad is not shown here.
        Log.i("com.telmevik.freevpn", "splash ad loaded")
    }
}
