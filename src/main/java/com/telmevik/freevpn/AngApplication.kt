/*
 * Application subclass that runs process-wide setup at startup. It stamps activity start, pause
 * and stop times into TinyDB, sends uncaught exceptions to Sentry before ending the process,
 * starts Firebase and moves push-topic subscriptions to the current version, and sets firstRun
 * when the stored version differs. The companion holds static state shared with other classes,
 * such as USER_GOING_OUT, which AppLifecycleObserver sets when the process goes to background.
 */
package com.telmevik.freevpn

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import com.telmevik.freevpn.model.App
import com.telmevik.freevpn.util.TinyDB
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.tencent.mmkv.MMKV
import io.sentry.Sentry
import kotlin.system.exitProcess

class AngApplication : MultiDexApplication() {
    companion object {
        var app: App? = null
        var USER_GOING_OUT = false
        const val PREF_LAST_VERSION = "pref_last_version"
        var adsTimer : CountDownTimer? = null

        /**
         * Matches running services by the fully qualified class name of V2RayVpnService, so moving
         * or renaming that class makes this return false.
         */
        fun isRunningVpn(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if ("com.telmevik.freevpn.service.V2RayVpnService" == service.service.className) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Computed once in onCreate; the private setter leaves other code read-only access.
     */
    var firstRun: Boolean = false
        private set

    /**
     * Started, paused and stopped each overwrite "user_open_app" with the current time in
     * milliseconds, so the stored value is the latest of those transitions.
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated                (activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted                (activity: Activity)                             {TinyDB(applicationContext).putLong("user_open_app", System.currentTimeMillis())}
        override fun onActivityResumed                (activity: Activity)                             {}
        override fun onActivityPaused                 (activity: Activity)                             {TinyDB(applicationContext).putLong("user_open_app", System.currentTimeMillis())}
        override fun onActivityStopped                (activity: Activity)                             {TinyDB(applicationContext).putLong("user_open_app", System.currentTimeMillis())}
        override fun onActivitySaveInstanceState      (activity: Activity, outState: Bundle)           {}
        override fun onActivityDestroyed              (activity: Activity)                             {}
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        // The previous default handler is neither kept nor called, so every uncaught throwable
        // goes only to MyExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(MyExceptionHandler())
        FirebaseApp.initializeApp(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver());

        // Subscribes to this version's topic ("push12") and then drops those of earlier versions,
        // so a device ends up on only the current topic.
        FirebaseMessaging.getInstance().subscribeToTopic("push${BuildConfig.VERSION_CODE}");
        // With version code 5 this unsubscribes push1 through push4; with version code 1 the range
        // is empty. Each call has its own catch, so one failure does not stop the rest.
        for ( i in 1 until BuildConfig.VERSION_CODE) {
            try {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("push$i");
            } catch (e: Exception) { }
        }
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // True when the stored version is missing (read as 0) or differs from this build's; it is
        // then set to it, so only the first launch after that sees true.
        firstRun = sharedPref.getInt(PREF_LAST_VERSION, 0) != BuildConfig.VERSION_CODE
        if (firstRun) {
            sharedPref.edit().putInt(PREF_LAST_VERSION, BuildConfig.VERSION_CODE).apply()
        }

        //Init Multi-process Key-Value stores
        MMKV.initialize(this)
    }

    class MyExceptionHandler : Thread.UncaughtExceptionHandler {
        /**
         * Sentry gets the throwable first, then the process is killed. exitProcess only runs if
         * killProcess returns.
         */
        override fun uncaughtException(thread: Thread, ex: Throwable) {
            Sentry.captureException(ex)
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(1)
        }
    }
}
