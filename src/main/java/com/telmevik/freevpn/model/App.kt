/*
 * Holds the app settings block that Gson reads from JSON: ad unit strings, placement names,
 * integer timing values, a Long reminder time, a flag and a key. Each @SerializedName gives the
 * exact JSON key, so a key and its Kotlin name can differ, as with app_unit read into adUnit.
 */
package com.telmevik.freevpn.model

import com.google.gson.annotations.SerializedName

/**
 * Only appoTimeout is a var and can change after parsing. Gson fills the fields by reflection, so
 * a JSON key that is absent or spelled differently leaves its field at null, zero or false, even
 * where the Kotlin type is non-null.
 */
data class App(
    @SerializedName("ad_banner")
    val adBanner: String,
    @SerializedName("app_unit")
    val adUnit: String,
    @SerializedName("ad_connect")
    val adConnect: String,
    @SerializedName("ad_connect_to")
    val adConnectTo: Int,
    @SerializedName("ad_connected")
    val adConnected: String,
    @SerializedName("ad_disconnect")
    val adDisconnect: String,
    @SerializedName("ad_disconnect_to")
    val adDisconnectTo: Int,
    @SerializedName("ad_splash")
    val adSplash: String,
    @SerializedName("ad_splash_to")
    val adSplashTo: Int,
    @SerializedName("add_connected_to")
    val addConnectedTo: Int,
    @SerializedName("api_to")
    val apiTo: Int,
    @SerializedName("check_count")
    val checkCount: Int,
    @SerializedName("connecting_full_time")
    val connectingFullTime: Int,
    @SerializedName("connecting_tick")
    val connectingTick: Int,
    @SerializedName("disconnecting_full_time")
    val disconnectingFullTime: Int,
    @SerializedName("disconnecting_tick")
    val disconnectingTick: Int,
    @SerializedName("ad_open_app")
    val adOpenApp: String,
    @SerializedName("auto_disconnect_time")
    val autoDisconnectTime : Int,
    @SerializedName("appo_timeout")
    var appoTimeout: Long,
    @SerializedName("full_dc_placement")
    val fullDcPlacement: String,
    @SerializedName("full_ac_placement")
    val fullAcPlacement: String,
    @SerializedName("open_app_placement")
    val openAppPlacement: String,
    @SerializedName("banner_ac_placement")
    val bannerAcPlacement: String,
    @SerializedName("reward_ac_placement")
    val rewardAcPlacement: String,
    @SerializedName("remind_time")
    val remindTime: Long,
    @SerializedName("is_dc_admob")
    val isDcAdmob: Boolean,
    @SerializedName("appo_key")
    val appoKey: String
)
