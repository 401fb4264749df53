package com.telmevik.freevpn.util

import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The ads that Ads has loaded, kept until they are shown.
 */
object AdHelper {
    /**
     * Each slot holds at most one loaded ad; null means none is ready.
     */
    var adOpenApp: AppOpenAd? = null
    var connectAd: InterstitialAd? = null
    var connectedAd: InterstitialAd? = null
    var disconnectAd: InterstitialAd? = null
    var splashAd: InterstitialAd? = null
}
