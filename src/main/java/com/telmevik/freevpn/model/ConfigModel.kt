/*
 * Root of the parsed config: one App settings block plus three Update blocks, read from update,
 * update_en and update_ar.
 */
package com.telmevik.freevpn.model

import com.google.gson.annotations.SerializedName

data class ConfigModel(
    @SerializedName("app")
    val app: App,
    @SerializedName("update")
    val update: Update,
    @SerializedName("update_en")
    val updateEn: Update,
    @SerializedName("update_ar")
    val updateAr: Update,
)
