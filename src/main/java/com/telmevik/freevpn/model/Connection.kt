/*
 * Gson-mapped entry whose id, link and name keys match the property names.
 */
package com.telmevik.freevpn.model

import com.google.gson.annotations.SerializedName

data class Connection(
    @SerializedName("id")
    val id: Int,
    @SerializedName("link")
    val link: String,
    @SerializedName("name")
    val name: String
)
