/*
 * Gson-mapped record with an action, a version, title and content strings, update and skip button
 * texts, a link with its islink flag, and a canSkip flag.
 */
package com.telmevik.freevpn.model

import com.google.gson.annotations.SerializedName

data class Update(
    @SerializedName("action") val action: String,
    @SerializedName("canSkip") val canSkip: Boolean,
    @SerializedName("content") val content: String,
    @SerializedName("islink") val islink: Boolean,
    @SerializedName("link") val link: String,
    @SerializedName("skipText") val skipText: String,
    @SerializedName("title") val title: String,
    @SerializedName("updateText") val updateText: String,
    @SerializedName("version") val version: String
)
