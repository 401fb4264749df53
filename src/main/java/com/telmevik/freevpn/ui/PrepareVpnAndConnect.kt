/*
 * Starts a connection according to pref_mode, which falls back to "VPN" when the storage or
 * setting is missing; other modes finish directly.
 */
package com.telmevik.freevpn.ui

import android.net.VpnService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun MainActivity.prepareVpnAndConnect() {
    val mode = settingsStorage?.decodeString("pref_mode") ?: "VPN"
    // Only VPN mode needs the system VPN permission
    if (mode != "VPN") {
        base64ToString(connection!!.connection.link)
        delay(100)
        finishConnect()
    }else {
        // A null intent means VPN permission is already held; otherwise the intent goes to the
        // permission launcher.
        val intent = VpnService.prepare(this)
        if (intent == null) {
            delay(100)
            // GlobalScope lets the connect outlive this coroutine.
            GlobalScope.launch {
                connectWithLinkOnMain()
            }
        } else {
            requestVpnPermission.launch(intent)
        }
    }
}
