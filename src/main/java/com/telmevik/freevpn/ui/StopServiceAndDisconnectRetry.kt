/*
 * Same steps as stopServiceAndDisconnect, but ends in disconnectOnMainRetry, which passes the same
 * 0 to connectionHandler.
 */
package com.telmevik.freevpn.ui

import com.telmevik.freevpn.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.stopServiceAndDisconnectRetry() {
    Utils.stopVService(this)

    withContext(Dispatchers.Main) {
        disconnectOnMainRetry()
    }
}
