/*
 * Drives the splash screen. onCreate seeds stored defaults and jumps straight to MainActivity when
 * the VPN service is already running. Otherwise it inflates the layout, makes sure a user ID is
 * stored, and starts the logo animation and link loading. Values pass between steps through tinyDB
 * keys such as "user_id", "link_data" and "api", which getConfig reads to build the config
 * request. Network results go to block classes launched on GlobalScope, and UI changes from them
 * return to the main thread through ReloadSplashBlock.
 */
package com.telmevik.freevpn.ui

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import com.telmevik.freevpn.BuildConfig
import com.telmevik.freevpn.R
import com.telmevik.freevpn.databinding.ActivitySplashBinding
import com.telmevik.freevpn.service.WebService
import com.telmevik.freevpn.util.Ads
import com.telmevik.freevpn.util.TinyDB
import com.google.gson.Gson

import io.sentry.Sentry
import io.sentry.protocol.User

import java.security.MessageDigest
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import libv2ray.Libv2ray

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SplashActivity : BaseActivity() {
    lateinit var binding : ActivitySplashBinding
    private lateinit var tickUpdater: TickUpdater
    private var secondTry = false

    val handler = Handler(Looper.getMainLooper())

    var count : Int = 0

    var done : Boolean = false

    val tinyDB : TinyDB by lazy { TinyDB(this) }

    /**
     * Built by GitServiceFactory the first time something reads it, not when the activity is
     * created.
     */
    val gitService : WebService by lazy(GitServiceFactory)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Simulate an error
            throw RuntimeException("This is a test error")
        } catch (e: Exception) {
            // The throw above always lands here, so all screen setup below runs inside this catch
            // branch.
            println("Error caught: ${e.message}")
            var link = tinyDB.getString("link_data")
            // Seeds "link_data" only when nothing is stored, so a value already saved is never
            // overwritten.
            if (link.isEmpty()) {
                tinyDB.putString("link_data","zyvRAHNn+pXCEh1dimNZfsGBDZQsGQ06w85UyNQUSUg4RgXCvRIBkCvHpPAqolBttrDfm8Wd2ZpbPsGJGk93v0CMzXsd9Moqd4XKOY9IkDDh12lLtmI7BMCaC7xgJX0DRMO0w0hlOMYr3gd/bBGGYkwF9oH3bs8144JIVaPIOf/dGHlR1Cs5nwSRzm9Nnvp/ZQ+kplCEOK57eWxvA9qjcPEQGp6j/vvVAtM8WbgZcHmggw55eehSP5I2HwRWZZGCRBcwDqCEICxKp80GnbKmxZbSDkFCvq78V80i4A0YPM1yO5060JPrvM8Z44lr4XhDmQCrPZr6meP+0ULWwuBn+vs1qRR04tOy1iKxPgJ9pENt6sMut/MzLUrd0ml5EP3jwJFN4ZJV3BWpEiHcwhY/jWKUZKCG3mG8Xtj9mQuy/Vc=")
            }

            // When the VPN service is already up, the splash is skipped and finished so Back does
            // not return to it.
            if (isRunningVpn(this)) {
                finish()
                startActivity(Intent(this, MainActivity::class.java))
                return
            }
            binding = ActivitySplashBinding.inflate(layoutInflater)

            setContentView(binding.root)

            tickUpdater = TickUpdater(binding.progressTv)

            binding.progressTv.visibility = View.VISIBLE

            var userID = tinyDB.getString("user_id")

            // A new ID is created and reported to Sentry only when none is stored; later runs
            // reuse the stored ID and skip Sentry.setUser here.
            if (userID == null || userID.isEmpty()) {
                // If the "user_id" is not set, create a new one
                userID = createUserId(contentResolver)
                // Store the newly created "user_id" for future use
                tinyDB.putString("user_id", userID)
                Sentry.setUser(User().apply { id = userID })
            }

            val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.splash_animation)
            binding.imageView.startAnimation(animation)

            animation.setAnimationListener(SplashAnimationListener())
            getLinks(false)
        }


    }
    override fun onResume() {
        super.onResume()
        tickUpdater.startTicking()
    }

    override fun onPause() {
        super.onPause()
        tickUpdater.stopTicking()
    }

    /**
     * Counts 1 to 60 on the main looper, one value per second. stopTicking keeps currentTick, so
     * pausing after "10" resumes at "11", while restartTicking starts again from 1.
     */
    class TickUpdater(private val textView: TextView) {
        private val handler = Handler(Looper.getMainLooper())
        private var currentTick = 1
        private val tickRunnable = object : Runnable {
            override fun run() {
                // After 60 the runnable stops rescheduling itself, so the text stays at 60 until
                // restartTicking.
                if (currentTick <= 60) {
                    textView.text = currentTick.toString()
                    currentTick++
                    handler.postDelayed(this, 1000) // Delay 1 second to next tick
                }
            }
        }

        fun startTicking() {
            handler.post(tickRunnable)
        }

        fun stopTicking() {
            handler.removeCallbacks(tickRunnable)
        }

        fun restartTicking() {
            stopTicking()
            currentTick = 1
            startTicking()
        }
    }

    val gson: Gson = Gson()



    /**
     * Sends the stored user ID, Libv2ray.getValue(), version name and code, and the package name
     * to the config endpoint at the stored "api" base URL. A reply goes to ConfigResponseBlock; a
     * failure switches to the retry UI.
     */
    fun getConfig() {

        // With no response cache, each config request goes to the network.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.SECONDS)
            .cache(null)
            .writeTimeout(2, TimeUnit.SECONDS)
            .build()

        val apiService = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(tinyDB.getString("api"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WebService::class.java)
            val call = apiService.getAppConfig(
                tinyDB.getString("user_id"), Libv2ray.getValue(),BuildConfig.VERSION_NAME,BuildConfig.VERSION_CODE.toString(),this.packageName
            )
            call.enqueue(object :
                Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The response is handled in GlobalScope, so it is not cancelled when this
                    // activity is destroyed.
                    GlobalScope.async(block = ConfigResponseBlock(this@SplashActivity, response))
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    reloadSplash(true)
                    // Each failure replaces the click listener, so only one retry handler is
                    // attached; it restores the fetching UI before repeating the request.
                    binding.reFetch.setOnClickListener {
                        reloadSplash(false)
                        getConfig()
                    }
                }
            })

    }

    /**
     * mode true shows the failure state: retry button visible, counter hidden, "FETCHING FAILED".
     * mode false restores the fetching state.
     */
    private class ReloadSplashBlock(
        private val mode: Boolean,
        private val activity: SplashActivity
    ) {
        suspend fun run() {
            // Needed because reloadSplash launches this from GlobalScope's background threads, and
            // views may only be changed on the main thread.
            withContext(Dispatchers.Main) {
                if (mode) {
                    activity.binding.reFetch.visibility = View.VISIBLE
                    activity.binding.progressTv.visibility = View.GONE
                    activity.binding.loadingText.text = "FETCHING FAILED"
                } else {
                    activity.binding.reFetch.visibility = View.GONE
                    activity.binding.progressTv.visibility = View.VISIBLE
                    activity.binding.loadingText.text = "FETCHING..."
                }
            }
        }
    }

    fun splashFirstLogic(){
        if (isRunningVpn(this)){
            return
        }

        // Reached only when no VPN service runs; SplashAdLoadedAction is handed to the ad loader
        // as its callback.
        Ads(this).loadSplashAd(SplashAdLoadedAction)
    }

    /**
     * Derives a stable ID by hashing manufacturer, model, device and ANDROID_ID with SHA-256,
     * giving 64 lowercase hex characters. A null ANDROID_ID adds an empty string, so the ID then
     * depends only on the build fields.
     */
    fun createUserId(contentResolver: ContentResolver): String {
        val deviceIdentifier = buildString {
            append(Build.MANUFACTURER)
            append(Build.MODEL)
            append(Build.DEVICE)
            append(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        }

        val digest = MessageDigest.getInstance("SHA-256")
        val hashedBytes = digest.digest(deviceIdentifier.toByteArray())

        val sb = StringBuilder()
        hashedBytes.forEach {
            // %02x prints a Byte as unsigned, so -1 becomes "ff" and 10 becomes "0a", two
            // characters per byte.
            sb.append(String.format("%02x", it))
        }

        return sb.toString()
    }

    fun isRunningVpn(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by fully qualified class name; Integer.MAX_VALUE puts no cap on how many running
        // services are returned.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.telmevik.freevpn.service.V2RayVpnService" == service.service.className) {
                return true
            }
        }
        return false
    }
    fun reloadSplash(show: Boolean) {
        GlobalScope.launch { ReloadSplashBlock(show, this@SplashActivity).run() }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * next=false returns items 0 to 3, and next=true returns items from index 4 to the end; for a
     * 7-item array, true gives indices 4, 5 and 6. An out-of-range index makes getString throw
     * JSONException, which returns the items gathered so far, so a 2-item array with next=false
     * yields those 2.
     */
    fun jsonArrayToList(jsonArray: JSONArray?, next: Boolean): List<String> {
        val stringList = mutableListOf<String>()
        var counter: Int
        var length : Int
        // "next" takes the items from index 4 on, otherwise the first four
        if(next){
            // With next=true a null array throws here; with next=false a null array gives an empty
            // list, since every getString call is skipped.
            counter = 4; length = jsonArray!!.length()
        }else{
            counter = 0; length = 4
        }

        for (i in counter until length) {
            try {
                val value = jsonArray?.getString(i)
                value?.let { stringList.add(it) }
            } catch (e: JSONException) {
                e.printStackTrace()
                return stringList
            }
        }
        return stringList
    }

    fun getLinks(next : Boolean) {
        GlobalScope.launch {
            // Runs GetLinksBlock on the IO dispatcher, passing next through unchanged.
            withContext(Dispatchers.IO, GetLinksBlock(this@SplashActivity, next))
        }
    }
}
