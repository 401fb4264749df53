/*
 * Loads Google Mobile Ads app-open and interstitial ads for one activity. Ad unit IDs and request
 * timeouts come from a config that is read from TinyDB, passed through Libv2ray.decrypt and parsed
 * with Gson when the object is built. Each loader stores a loaded ad in its matching AdHelper
 * field so it can be shown later. Each interstitial loader forces its timeout with !!, so app and
 * that timeout must be non-null before the loader is called.
 */
package com.telmevik.freevpn.util

import android.annotation.SuppressLint
import android.app.Activity
import com.telmevik.freevpn.model.App
import com.telmevik.freevpn.model.ConfigModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import libv2ray.Libv2ray

@SuppressLint("StaticFieldLeak")
class Ads(var act: Activity) {

    /**
     * The config is parsed once per Ads instance, so a config saved after construction is seen
     * only by a new instance.
     */
    var app: App? = Gson().fromJson(
        Libv2ray.decrypt(TinyDB(act).getString("app_config")),
        ConfigModel::class.java
    ).app


    fun loadOpenApp(){
        // Saves the config's autoDisconnectTime under the "wsasxz" key before loading. When app is
        // null nothing is saved, and the ad unit ID passed to load becomes the string "null".
        if (app != null) TinyDB(act).putInt("wsasxz", app!!.autoDisconnectTime)
        val adRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            act,
            app?.adOpenApp.toString(),
            adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    AdHelper.adOpenApp = appOpenAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }
            })
    }
    fun loadConnectAd(callback: () -> Unit) {
        // The callback runs only after a successful load, and a failed load calls nothing back.
        val adRequest = AdRequest.Builder().setHttpTimeoutMillis(app?.adConnectTo!!).build()
        InterstitialAd.load(act, app?.adConnect.toString(), adRequest, object :
            InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                AdHelper.connectAd = interstitialAd
                callback.invoke()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
            }
        })
    }

    /**
     * Unlike the other interstitial loaders, this one calls back on both failure and success, so
     * the caller continues either way.
     */
    fun loadConnectedAd(callback: () -> Unit) {
        val adRequest = AdRequest.Builder().setHttpTimeoutMillis(app?.addConnectedTo!!).build()
        InterstitialAd.load(act, app?.adConnected.toString(), adRequest, object :
            InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                callback.invoke()
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                AdHelper.connectedAd = interstitialAd
                callback.invoke()
            }
        })
    }
    fun loadDisconnectAd(callback: () -> Unit) {
        // The timeout comes from adDisconnectTo. As with the connect ad, the callback is skipped
        // when loading fails.
        val adRequest = AdRequest.Builder().setHttpTimeoutMillis(app?.adDisconnectTo!!).build()
        InterstitialAd.load(act, app?.adDisconnect.toString(), adRequest, object :
            InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                AdHelper.disconnectAd = interstitialAd
                callback.invoke()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
            }
        })
    }


    fun loadSplashAd(callback: () -> Unit) {
        // The splash ad follows the same pattern: it is stored in AdHelper.splashAd and calls back
        // only on success.
        val adRequest = AdRequest.Builder().setHttpTimeoutMillis(app?.adSplashTo!!).build()
        InterstitialAd.load(act, app?.adSplash.toString(), adRequest, object :
            InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                AdHelper.splashAd = interstitialAd
                callback.invoke()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
            }
        })
    }

    }
