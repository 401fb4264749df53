/*
 * Waits 500 ms, then closes the splash activity and opens MainActivity in its place.
 */
package com.telmevik.freevpn.ui

import android.content.Intent

import kotlinx.coroutines.delay

internal class DelayedMainStartBlock(private val activity: SplashActivity) {
    suspend fun run() {
        delay(500)
        activity.finish()
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }
}
