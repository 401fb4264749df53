/*
 * Runs connectWithLink on the main thread, so its fallback reconnect also starts there.
 */
package com.telmevik.freevpn.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.connectWithLinkOnMain() {
    withContext(Dispatchers.Main) {
        connectWithLink()
    }
}
