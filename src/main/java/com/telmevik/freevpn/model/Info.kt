/*
 * Gson-mapped wrapper around a single string read from the info_id JSON key.
 */
package com.telmevik.freevpn.model

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("info_id") val infoId: String
)
