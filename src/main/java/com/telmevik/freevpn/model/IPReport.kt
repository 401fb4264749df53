/*
 * Gson-mapped record holding an ip string, a response string and a success flag.
 */
package com.telmevik.freevpn.model

import com.google.gson.annotations.SerializedName

data class IPReport(
    @SerializedName("ip") val ip: String,
    @SerializedName("response") val response: String,
    @SerializedName("success") val success: Boolean
)
