package com.telmevik.freevpn.ui

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Any exception from decoding or finishing, other than cancellation, drops to the fallback, which
 * cancels the config request and reconnects.
 */
internal suspend fun MainActivity.connectWithLink() {
    try {
        // Decoding the link fails on a malformed config, which triggers the fallback below
        base64ToString(connection!!.connection.link)

        delay(100)

        finishConnect()

    } catch (e: Exception) {
        if (e is CancellationException) throw e

        get_config.cancel()

        connectToVpn()

    }
}
