package com.telmevik.freevpn.util

/**
 * State shared between the screens: the user id sent to the API, the disconnect request that the
 * connected screen leaves for MainActivity, and the allow-insecure flag of the last vmess link.
 */
object Util {
    var UID: String = ""

    /**
     * Set only through setTryDisconnect; readers see the last request until it is reset.
     */
    var TryDisconnect: Boolean = false
        private set

    /**
     * Read by AngConfigManager when it builds a link's TLS settings.
     */
    var allowInsecure: Boolean = false
        private set

    fun setTryDisconnect(value: Boolean) {
        TryDisconnect = value
    }

    fun setAllowInSecure(value: Boolean) {
        allowInsecure = value
    }
}
