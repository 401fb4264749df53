/*
 * Waits 100 ms, cancels the config request if one exists, then runs prepareVpnAndConnect on the
 * main thread.
 */
package com.telmevik.freevpn.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.cancelConfigAndConnect() {
    delay(100)
    if (get_config != null) get_config.cancel()

    withContext(Dispatchers.Main) {
        prepareVpnAndConnect()
    }
}
