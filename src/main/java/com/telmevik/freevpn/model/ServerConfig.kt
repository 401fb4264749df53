package com.telmevik.freevpn.model

/**
 * A stored server: what the list shows, and the full core config that the VPN service runs.
 */
data class ServerConfig(
    val remarks: String,
    val configType: String,
    val subscriptionId: String,
    val address: String,
    val fullConfig: String
)
