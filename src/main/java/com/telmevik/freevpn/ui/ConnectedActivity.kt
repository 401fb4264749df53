/*
 * Shows the connected-VPN screen: it reads the stored config and server name, then keeps upload
 * and download counts and a remaining-time countdown current from "TRAFFIC_UPDATED" broadcasts.
 * The receiver is registered in init during onCreate and unregistered in onDestroy, and the shared
 * timer shakes the reward button until onDestroy cancels it. onResume closes the screen when
 * V2RayVpnService is not running, reloads the time allowance from TinyDB key "wsasxz", and starts
 * the interstitial flow once enough time has passed since onPause. Rewarded and interstitial ads
 * are polled once a second by a CountDownTimer bounded by appoTimeout, and a progress dialog
 * covers the wait.
 */
package com.telmevik.freevpn.ui

import android.app.Activity
import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels

import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.RewardedVideoCallbacks
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.telmevik.freevpn.AngApplication
import com.telmevik.freevpn.R
import com.telmevik.freevpn.databinding.ActivityConnectedBinding
import com.telmevik.freevpn.model.App
import com.telmevik.freevpn.model.ConfigModel
import com.telmevik.freevpn.util.AppoAds
import com.telmevik.freevpn.util.TinyDB
import com.telmevik.freevpn.util.Util
import com.telmevik.freevpn.util.Utils
import com.telmevik.freevpn.viewmodel.ConnectedViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.willy.ratingbar.BaseRatingBar

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import libv2ray.Libv2ray

import unnamed.DialogConfrimDisconnect

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

class ConnectedActivity : BaseActivity() {

    val connectedViewModel by viewModels<ConnectedViewModel>()
    lateinit var binding: ActivityConnectedBinding
    /**
     * Used only by rewardAnimation and cancelled in onDestroy, which also discards its repeating
     * task.
     */
    private var timer: Timer = Timer()
    /**
     * Treats the duration as an instant in UTC so the device offset never shifts the shown value;
     * 3,000,000 ms formats as 00:50:00, and since HH only spans 0–23, 90,000,000 ms (25 hours)
     * shows as 01:00:00.
     */
    private fun formatTime(timeInMillis: Long): String {
        val formatter = SimpleDateFormat("HH:mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date(timeInMillis))
    }
    /**
     * Reward-ad wait dialog: its text is set in init, loadRewardAd shows it, and the rewarded
     * callbacks, the countdown or failReward dismiss it.
     */
    val progress by lazy { ProgressDialog(this) }
    /**
     * Wait dialog used only by loadSwitchApp and its interstitial timer and callbacks.
     */
    val progressOpenApp by lazy { ProgressDialog(this) }
    var app: App? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val gson = Gson()
        // The config stored under "app_config" is passed through Libv2ray.decrypt before Gson
        // parses it into ConfigModel, and only its app section is kept.
        val decryptedConfig = Libv2ray.decrypt(TinyDB(this).getString("app_config"))
        val vpnConfig = gson.fromJson<ConfigModel>(decryptedConfig, ConfigModel::class.java)
        app = vpnConfig.app
        TinyDB(this).putBoolean("connectedToVPN", true)
        binding.tvServer.text = TinyDB(this).getString("server_name")
        // The flag lookup reads the server name that was just written to tvServer.
        binding.imgFlag.setImageDrawable(Utils.getFlag(this,binding.tvServer.text.toString()))
        // The close and disconnect controls stay hidden for 5,000 ms; the view changes are moved
        // onto the main thread because the coroutine runs on GlobalScope's background dispatcher.
        GlobalScope.launch {
            delay(5000)
            withContext(Dispatchers.Main) {
                binding.loadingClose.visibility =  View.GONE
                binding.close.visibility =  View.VISIBLE
                binding.bDisconnect.visibility = View.VISIBLE
            }
        }
        connectedViewModel.Show()
        // A rating above 3 calls rateApp, and anything up to 3 only shows a toast; for example 3.5
        // calls rateApp and 3.0 shows the toast.
        binding.simpleRatingBar.setOnRatingChangeListener(object : BaseRatingBar.OnRatingChangeListener {
            override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
                if (rating > 3.0f) {
                    connectedViewModel.rateApp(this@ConnectedActivity)
                }else{
                    Toast.makeText(this@ConnectedActivity,getText(R.string.rate_sent_text),Toast.LENGTH_SHORT).show()
                }
            }
        })
        init()
        // The banner loads only when the VPN service appears in the running-service list.
        if (isRunningVpn(this)) {
            initBanner()
        }
    }

    /**
     * Session allowance in milliseconds, read by the broadcast receiver and refreshed in onResume
     * and after a rewarded video finishes.
     */
    var userTime : Long = 0

    // Updates traffic counters and the remaining session time from the VPN service broadcasts.
    var v2rayBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            binding.tUpText.text = intent.getStringExtra("upload")
            binding.tDownText.text = intent.getStringExtra("download")

            // The broadcast "time" extra is treated as a start timestamp in epoch milliseconds; a
            // missing extra defaults to 0, which makes the difference the whole current epoch time
            // and drives the result far below zero, which shows as 00:00:00.
            val difference = System.currentTimeMillis() - intent.getLongExtra("time", 0)
            // Remaining time is the stored allowance minus elapsed time, for example 3,600,000 ms
            // allowed and 600,000 ms elapsed leaves 3,000,000 ms, shown as 00:50:00. The result
            // is clamped at zero.
            val result = (userTime - difference).coerceAtLeast(0)

            binding.tvTime.text = formatTime(result)
        }
    }

    /**
     * The first shake comes 3,000 ms after scheduling, then one every 3,000 ms; TimerTask runs on
     * the timer's own thread, so each animation is moved to the main thread.
     */
    fun rewardAnimation(){
        timer.schedule(object : TimerTask() {
            override fun run() {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        YoYo.with(Techniques.Shake)
                            .duration(900)
                            .playOn(findViewById(R.id.bReward))
                    }
                }
            }
        }, 3000, 3000)
    }

    /**
     * The dialog is shown before rewardAd so it is already visible while the countdown polls for a
     * loaded ad.
     */
    fun loadRewardAd() {
        progress.show()
        rewardAd(progress)
    }

    /**
     * parseData runs before rewardAcPlacement is read; "off" hides the reward button and skips the
     * shake animation, and any other value keeps the button and starts it.
     */
    fun init() {
        AppoAds.parseData(this)
        if (AngApplication.app?.rewardAcPlacement == "off") {
            binding.bReward.visibility= View.GONE
        } else {
            rewardAnimation()
        }
        registerReceiver(v2rayBroadcastReceiver, IntentFilter("TRAFFIC_UPDATED"))
        progress.setTitle(resources.getString(R.string.loading_load_ads))
        progress.setMessage(resources.getString(R.string.loading_load_ads_message))
        progress.setCancelable(false)

        binding.close.setOnClickListener {
            handleDisconnect()
        }
        binding.bReward.setOnClickListener {
            loadRewardAd()
        }
        binding.bDisconnect.setOnClickListener {
            handleDisconnect()
        }
        // Clicks on the animation view are consumed and do nothing.
        binding.animationView.setOnClickListener {  }
    }

    /**
     * Nothing changes until the user confirms; then the try-disconnect flag is set through Util
     * and the screen finishes.
     */
    fun handleDisconnect(){
        DialogConfrimDisconnect(this){
            Util.setTryDisconnect(true)
            finish()
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        unregisterReceiver(v2rayBroadcastReceiver)
    }

    /**
     * Launches the review flow only when the request succeeds, and ignores both a failed request
     * and the flow's outcome.
     */
    private fun inAppReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(this@ConnectedActivity, reviewInfo)
                flow.addOnCompleteListener { _ -> }
            }
        }
    }

    /**
     * Searches every running service for V2RayVpnService by its full class name and returns false
     * when none matches.
     */
    fun isRunningVpn(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (service.service.className == "com.telmevik.freevpn.service.V2RayVpnService") {
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        if (!isRunningVpn(this)) {
            finish()
            return
        }
        // The stamp comes from onPause, so the interstitial loads only after 300,000 ms; a stamp
        // of 1,000,000 allows it from 1,300,000 on, and resuming at 1,299,999 skips it.
        if (TinyDB(this).getLong("user_slide_ad") + 300000 <= System.currentTimeMillis()) {
            loadSwitchApp()
        }
        // Reloads the allowance here so time gained elsewhere is reflected in the countdown.
        userTime = TinyDB(this.applicationContext).getInt("wsasxz").toLong()
    }

    override fun onPause() {
        super.onPause()
        // Records the time the screen left the foreground for the interstitial check in onResume.
        TinyDB(this).putLong("user_slide_ad", System.currentTimeMillis())
    }



    /**
     * Initializes rewarded video, registers callbacks and then starts the polling countdown, so
     * the callbacks are already in place by the time an ad can be shown.
     */
    fun rewardAd(progress: ProgressDialog) {
        AppoAds.parseData(this)
        Appodeal.initialize(this,
            AngApplication.app!!.appoKey,
            Appodeal.REWARDED_VIDEO,  object : ApdInitializationCallback {
                override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
                }
            })
        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
            override fun onRewardedVideoClicked() {
            }

            // Each finished video adds 3,600,000 ms (one hour) to the stored Int, so 1,800,000
            // becomes 5,400,000; userTime is re-read so the next broadcast shows the new total.
            override fun onRewardedVideoFinished(amount: Double, name: String?) {
                val tinyDB = TinyDB(this@ConnectedActivity)
                var value = tinyDB.getInt("wsasxz")
                value += 3600000
                tinyDB.putInt("wsasxz",value)
                userTime = TinyDB(this@ConnectedActivity.applicationContext).getInt("wsasxz").toLong()
                Toast
                    .makeText(
                        this@ConnectedActivity,
                        resources.getText(R.string.reward_granted),
                        Toast.LENGTH_LONG
                    )
                    .show()
            }

            // Each dismiss is guarded by isShowing because several callbacks and the countdown can
            // all try to close the same dialog.
            override fun onRewardedVideoClosed(finished: Boolean) {
                if (progress.isShowing) {
                    progress.dismiss()
                }
            }

            // Expiry, load failure and show failure all go through failReward, which closes the
            // dialog and asks the user to try again.
            override fun onRewardedVideoExpired() {
                failReward(this@ConnectedActivity, progress)
            }

            override fun onRewardedVideoFailedToLoad() {
                failReward(this@ConnectedActivity, progress)
            }

            override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                if (progress.isShowing) {
                    progress.dismiss()
                }
            }

            override fun onRewardedVideoShowFailed() {
                failReward(this@ConnectedActivity, progress)
            }

            override fun onRewardedVideoShown() {
                if (progress.isShowing) {
                    progress.dismiss()
                }
            }
        })
        // Polls every 1,000 ms for up to appoTimeout ms; for example 10,000 gives about ten
        // checks, and the first check that finds a loaded ad dismisses the dialog, shows the ad
        // and cancels the timer.
        AppoAds.rewardTimer =
            object : CountDownTimer(AngApplication.app!!.appoTimeout, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                        if (progress.isShowing) {
                            progress.dismiss()
                        }
                        Appodeal.show(this@ConnectedActivity, Appodeal.REWARDED_VIDEO,"gogo_app_ad_reward_ac")
                        AppoAds.rewardTimer?.cancel()
                    }
                }

                // One last check when the wait runs out: a ready ad is shown, otherwise the dialog
                // is closed, and any exception from dismiss is ignored.
                override fun onFinish() {
                    if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                        Appodeal.show(this@ConnectedActivity, Appodeal.REWARDED_VIDEO,"gogo_app_ad_reward_ac")
                    } else {
                        try {
                            if (progress.isShowing) {
                                progress.dismiss()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        AppoAds.rewardTimer?.start()
    }
    /**
     * Uses the passed dialog, so it works for whichever dialog the caller supplies; the toast is
     * tied to the given activity.
     */
    fun failReward(activity: Activity, progress: ProgressDialog) {
        if (progress.isShowing) {
            progress.dismiss()
        }
        Toast
            .makeText(
                activity,
                resources.getText(R.string.reward_try),
                Toast.LENGTH_SHORT
            )
            .show()
    }

    /**
     * An "off" placement returns before any initialization; otherwise the banner is shown each
     * time onBannerLoaded fires.
     */
    fun initBanner() {
        AppoAds.parseData(this)
        if (AngApplication.app?.bannerAcPlacement == "off") {
            return
        }
        Appodeal.initialize(
            this,
            AngApplication.app!!.appoKey,
            Appodeal.BANNER_BOTTOM,  object : ApdInitializationCallback {
                override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
                }
            }
        )

        Appodeal.setBannerCallbacks(object : BannerCallbacks {
            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                Appodeal.show(this@ConnectedActivity, Appodeal.BANNER_BOTTOM,"gogo_app_ad_banner_ac")
            }

            override fun onBannerFailedToLoad() {
            }

            override fun onBannerShown() {
            }

            override fun onBannerShowFailed() {
            }

            override fun onBannerClicked() {
            }

            override fun onBannerExpired() {
            }
        })
    }
    /**
     * The dialog is shown before the placement check, so an "off" placement shows and then
     * dismisses it right away.
     */
    fun loadSwitchApp() {
        progressOpenApp.setCancelable(false)
        progressOpenApp.setMessage(resources.getString(R.string.loading_load_ads))
        progressOpenApp.show()
        var isLoaded = false
        AppoAds.parseData(this)
        if (AngApplication.app?.openAppPlacement == "off") {
            progressOpenApp.dismiss()
            return
        }
        Appodeal.initialize(
            this,
            AngApplication.app!!.appoKey,
            Appodeal.INTERSTITIAL,
            object : ApdInitializationCallback {
                override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
                }
            }
        )
        // Kept in AngApplication.adsTimer; the first tick that finds a loaded interstitial cancels
        // and clears it, and the ad is shown only if the VPN is still running.
        AngApplication.adsTimer = object :
            CountDownTimer(AngApplication.app!!.appoTimeout, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    AngApplication.adsTimer?.cancel()
                    AngApplication.adsTimer = null
                    try {
                        progressOpenApp.dismiss()
                    } catch (e: Exception) {
                    }
                    if (AngApplication.isRunningVpn(this@ConnectedActivity)) {
                        Appodeal.show(
                            this@ConnectedActivity,
                            Appodeal.INTERSTITIAL,
                            "gogo_app_open_app"
                        )
                    }
                    // Lets onFinish tell whether a ready tick already closed the dialog; since a
                    // cancelled timer never reaches onFinish, that path runs only when no ad
                    // loaded in time.
                    isLoaded = true
                    // These callbacks are registered only after the show call; only a show failure
                    // acts, closing the dialog.
                    Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
                        override fun onInterstitialExpired() {
                        }

                        override fun onInterstitialLoaded(isPrecache: Boolean) {
                        }

                        override fun onInterstitialFailedToLoad() {
                        }

                        override fun onInterstitialShowFailed() {
                            try {
                                progressOpenApp.dismiss()
                            } catch (e: Exception) {
                            }
                        }

                        override fun onInterstitialShown() {
                        }

                        override fun onInterstitialClicked() {
                        }

                        override fun onInterstitialClosed() {
                        }

                    })
                } else {
                    isLoaded = false
                }
            }

            // When no ad became ready before the timeout, the dialog is closed here, and any
            // exception from dismiss is ignored.
            override fun onFinish() {
                if (!isLoaded) {
                    try {
                        progressOpenApp.dismiss()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        AngApplication.adsTimer?.start()
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {

    }
}
