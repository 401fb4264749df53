package com.telmevik.freevpn.ui

/**
 * The disconnect ad was shown and closed, or is turned off.
 */
internal suspend fun disconnectAfterAd(activity: MainActivity) {
    activity.stopServiceAndDisconnect()
}

/**
 * No disconnect ad came in time.
 */
internal suspend fun disconnectWithoutAd(activity: MainActivity) {
    activity.stopServiceAndDisconnectRetry()
}
