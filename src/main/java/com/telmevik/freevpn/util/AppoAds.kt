/*
 * Wraps the Appodeal SDK to show a bottom banner, interstitials and a rewarded video, each tied to
 * a placement name from the app configuration. Every public entry point first calls parseData,
 * which fills AngApplication.app from the stored config when it is still null. Later `!!` reads of
 * appoKey, the placements and appoTimeout rely on that. Interstitials and rewarded videos are
 * polled once a second by a CountDownTimer lasting appoTimeout milliseconds, and the poll's
 * outcome decides whether the caller's success or failure lambda runs. The interstitial timer
 * lives in the shared AngApplication.adsTimer, and the rewarded one lives in rewardTimer.
 */
package com.telmevik.freevpn.util

import android.app.Activity
import android.app.ProgressDialog
import android.os.CountDownTimer
import android.widget.Toast

import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.RewardedVideoCallbacks
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.appodeal.ads.regulator.GDPRUserConsent
import com.appodeal.ads.utils.Log
import com.telmevik.freevpn.AngApplication
import com.telmevik.freevpn.model.ConfigModel
import com.google.gson.Gson

import libv2ray.Libv2ray

class AppoAds {
    companion object {

        /**
         * Holds the running rewarded-video poll so onTick can cancel it once the video is shown;
         * each rewardAd call replaces it.
         */
        var rewardTimer: CountDownTimer? = null
        val TAG = "APPO_LOG"

        /**
         * The "appo_init" flag in TinyDB limits the testing, log-level and GDPR consent calls to
         * the first init while the flag is unset; later calls only parse the config.
         */
        fun init(activity: Activity) {
            parseData(activity)
            if (!TinyDB(activity).getBoolean("appo_init")) {
                Appodeal.setTesting(false)
                Appodeal.setLogLevel(Log.LogLevel.verbose)
                Appodeal.updateGDPRUserConsent(GDPRUserConsent.Personalized)
                TinyDB(activity).putBoolean("appo_init", true)
            }
        }

        fun initBanner(activity: Activity) {
            parseData(activity)
            // A placement of exactly "off" disables the banner entirely, before any SDK
            // initialization.
            if (AngApplication.app?.bannerAcPlacement == "off")
                return

            Appodeal.initialize(
                    activity,
                    AngApplication.app!!.appoKey,
                    Appodeal.BANNER_BOTTOM,
                    object : ApdInitializationCallback {
                        override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
                        }
                    })

            // The banner is shown from the loaded callback under bannerAcPlacement, so each banner
            // load leads straight to a show.
            Appodeal.setBannerCallbacks(object : BannerCallbacks {
                override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                    Appodeal.show(activity, Appodeal.BANNER_BOTTOM, AngApplication.app!!.bannerAcPlacement)
                }

                override fun onBannerShown() {
                }

                override fun onBannerClicked() {
                }

                override fun onBannerFailedToLoad() {
                }

                override fun onBannerExpired() {
                }

                override fun onBannerShowFailed() {
                }

            })
        }

        fun loadFullDc(
            activity: Activity,
            callbackSuccessful: () -> Unit,
            callbackUnsuccessful: () -> Unit
        ) {
            parseData(activity)
            // With the placement "off" the caller is told success at once, so its flow continues
            // as if an ad had been shown and closed.
            if (AngApplication.app?.fullDcPlacement == "off") {
                callbackSuccessful()
                return
            }
            loadAd(
                activity,
                callbackSuccessful,
                callbackUnsuccessful,
                AngApplication.app!!.fullDcPlacement
            )
        }

        /**
         * Same flow as loadFullDc, but fullAcPlacement drives both the "off" check and the
         * placement passed to loadAd.
         */
        fun loadFullAc(
            activity: Activity,
            callbackSuccessful: () -> Unit,
            callbackUnsuccessful: () -> Unit
        ) {
            parseData(activity)
            if (AngApplication.app?.fullAcPlacement == "off") {
                callbackSuccessful()
                return
            }
            loadAd(
                activity,
                callbackSuccessful,
                callbackUnsuccessful,
                AngApplication.app!!.fullAcPlacement
            )
        }

        /**
         * Only runs while AngApplication.app is null. The "app_config" string from TinyDB goes
         * through Libv2ray.decrypt and is parsed by Gson into ConfigModel. Its app part is then
         * cached globally, so later calls skip the decode.
         */
        fun parseData(activity: Activity) {
            if (AngApplication.app == null) {
                val config = TinyDB(activity).getString("app_config").let {
                    Gson().fromJson(Libv2ray.decrypt(it), ConfigModel::class.java)
                }
                AngApplication.app = config.app
            }
        }

        /**
         * Starts interstitial loading, then checks Appodeal.isLoaded every 1000 ms for appoTimeout
         * ms. For example, appoTimeout 10000 gives about ten ticks. If the ad is ready on the
         * third tick, it is shown and success waits for the close; if no tick finds it, onFinish
         * reports failure.
         */
        fun loadAd(
            activity: Activity,
            callbackSuccessful: () -> Unit,
            callbackUnsuccessful: () -> Unit,
            placement: String
        ) {
            // Shared by onTick and onFinish; it records whether a tick found the interstitial
            // ready, so onFinish can skip the failure callback.
            var isLoaded = false
            Appodeal.initialize(
                    activity,
                    AngApplication.app!!.appoKey,
                    Appodeal.INTERSTITIAL,
                    object : ApdInitializationCallback {
                        override fun onInitializationFinished(errors: List<ApdInitializationError>?) {

                        }
                    })
            // Kept in AngApplication.adsTimer so other code using that field can reach or cancel
            // it; a later loadAd call replaces the reference.
            AngApplication.adsTimer = object : CountDownTimer(AngApplication.app!!.appoTimeout, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // As soon as an interstitial is ready, the timer is cancelled and cleared so
                    // onFinish does not run and fire the unsuccessful callback as well.
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        AngApplication.adsTimer?.cancel()
                        AngApplication.adsTimer = null
                        // The ad is shown only while the VPN is reported running for both the
                        // application context and the activity; otherwise the load counts as failed.
                        if (AngApplication.isRunningVpn(activity.applicationContext) && AngApplication.isRunningVpn(
                                activity
                            )
                        )
                            Appodeal.show(activity, Appodeal.INTERSTITIAL, placement)
                        else callbackUnsuccessful()
                        isLoaded = true
                        // The success callback is tied to onInterstitialClosed, so
                        // callbackSuccessful runs when the user closes the interstitial, not when
                        // it appears.
                        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
                            override fun onInterstitialLoaded(isPrecache: Boolean) {
                            }

                            override fun onInterstitialFailedToLoad() {
                            }

                            override fun onInterstitialShown() {
                            }

                            override fun onInterstitialShowFailed() {
                            }

                            override fun onInterstitialClicked() {
                            }

                            override fun onInterstitialClosed() {
                                callbackSuccessful()
                            }

                            override fun onInterstitialExpired() {
                            }
                        })
                    } else {
                        isLoaded = false
                    }
                }

                override fun onFinish() {
                    // Only reached when no tick saw a loaded interstitial, since a tick that finds
                    // one cancels the timer before it can finish.
                    if (!isLoaded) {
                        callbackUnsuccessful()
                    }
                }
            }
            AngApplication.adsTimer?.start()
        }

        /**
         * Loads a rewarded video while the caller's progress dialog is on screen. The dialog is
         * dismissed on load, on any failure callback, or when the poll ends with nothing loaded.
         */
        fun rewardAd(activity: Activity, progress: ProgressDialog) {
            parseData(activity)
            Appodeal.initialize(
                    activity,
                    AngApplication.app!!.appoKey,
                    Appodeal.REWARDED_VIDEO,
                    object : ApdInitializationCallback {
                        override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
                        }
                    })

            // Load failure, show failure and expiry all go through failReward, which closes the
            // dialog and shows a short toast.
            Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
                override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                    if (progress.isShowing)
                        progress.dismiss()
                }

                override fun onRewardedVideoFailedToLoad() {
                    failReward(activity, progress)
                }

                override fun onRewardedVideoShown() {
                }

                override fun onRewardedVideoShowFailed() {
                    failReward(activity, progress)
                }

                override fun onRewardedVideoClicked() {
                }

                override fun onRewardedVideoFinished(amount: Double, currency: String) {
                    // Adds one hour (in milliseconds) to the stored connection time
                    TinyDB(activity).apply {
                        putInt("wsasxz", getInt("wsasxz") + 3600000)
                    }
                    // The toast follows the stored-value update on every finished video, so two
                    // finished videos add two hours in total.
                    Toast.makeText(
                            activity,
                            "One hour additional connection time granted",
                            Toast.LENGTH_LONG
                    ).show()
                }

                override fun onRewardedVideoClosed(finished: Boolean) {
                }

                override fun onRewardedVideoExpired() {
                    failReward(activity, progress)
                }
            })

            // The first tick that sees a loaded video shows it and cancels this timer, which also
            // stops onFinish from showing it a second time.
            rewardTimer = object : CountDownTimer(
                    AngApplication.app!!.appoTimeout,
                    1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                        Appodeal.show(
                                activity,
                                Appodeal.REWARDED_VIDEO,
                                AngApplication.app!!.rewardAcPlacement
                        )
                        rewardTimer?.cancel()
                    }
                }

                override fun onFinish() {
                    // On timeout with nothing loaded, the dialog is simply closed without a toast,
                    // and any exception thrown by dismiss is swallowed.
                    if (!Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                        try {
                            if (progress.isShowing)
                                progress.dismiss()
                        } catch (ignore: Exception) {
                        }
                    } else {
                        // A video that became ready after the last tick is still shown here at the
                        // end of the timeout.
                        Appodeal.show(
                                activity,
                                Appodeal.REWARDED_VIDEO,
                                AngApplication.app!!.rewardAcPlacement
                        )
                    }
                }
            }

            rewardTimer?.start()
        }

        /**
         * Shared failure path for the rewarded callbacks; it dismisses the dialog only if it is
         * still showing, then tells the user to retry.
         */
        fun failReward(activity: Activity, progress: ProgressDialog) {
            if (progress.isShowing)
                progress.dismiss()
            Toast.makeText(activity, "Failed to load Ad, try again later !", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
