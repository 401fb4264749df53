package com.telmevik.freevpn.model

import com.google.gson.annotations.SerializedName

/**
 * The push token sent to the API with sendFToken.
 */
data class FTOKEN(
    @SerializedName("token") val token: String
)
