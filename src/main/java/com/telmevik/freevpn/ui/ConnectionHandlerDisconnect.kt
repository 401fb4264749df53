package com.telmevik.freevpn.ui

/**
 * The disconnect ad was shown and closed.
 */
internal suspend fun connectionHandlerDisconnect1(activity: MainActivity) {
    activity.stopServiceAndDisconnect()
}

/**
 * No disconnect ad came in time.
 */
internal suspend fun connectionHandlerDisconnect2(activity: MainActivity) {
    activity.stopServiceAndDisconnectRetry()
}
