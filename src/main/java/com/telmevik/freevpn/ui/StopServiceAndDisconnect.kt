/*
 * Stops the service on the caller's dispatcher, then switches to Main to run disconnectOnMain.
 */
package com.telmevik.freevpn.ui

import com.telmevik.freevpn.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.stopServiceAndDisconnect() {
    Utils.stopVService(this)

    withContext(Dispatchers.Main) {
        disconnectOnMain()
    }
}
