/*
 * Gson-mapped record pairing a connection object with a string id.
 */
package com.telmevik.freevpn.model

import com.google.gson.annotations.SerializedName

data class ConnectionModel(
    @SerializedName("connection") val connection: Connection,
    @SerializedName("id") val id: String
)
