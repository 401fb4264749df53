package com.telmevik.freevpn.ui

import android.content.Intent
import kotlinx.coroutines.delay

/**
 * The real-ping check passed: the connect ad is tried, then the connected screen opens, unless the
 * connect was stopped meanwhile.
 */
internal fun setTestStateConnected(activity: MainActivity, intent: Intent) {
    val connected = connected@{
        // Checked again because the ad can finish after the user stopped the connect; then nothing
        // opens.
        if (MainActivity.requestToConnect != true) {
            return@connected
        }
        activity.connecting = false
        activity.connectionHandler(2)
        activity.startActivity(intent)
    }
    // The same action is passed for both callbacks.
    activity.loadAcAd(connected, connected)
}

/**
 * The real-ping check failed: it is tried again while the connect is under way; the next-server
 * timer bounds how long.
 */
internal suspend fun setTestStateNotConnected(activity: MainActivity) {
    // Waits a second between attempts, so a failing server is not retried back to back.
    delay(1000)
    if (MainActivity.requestToConnect == true && activity.connecting) {
        activity.mainViewModel.testCurrentServerRealPing()
    }
}
