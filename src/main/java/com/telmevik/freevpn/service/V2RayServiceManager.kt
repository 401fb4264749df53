package com.telmevik.freevpn.service

import android.content.Context
import android.content.Intent
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.telmevik.freevpn.util.MmkvManager
import java.lang.ref.WeakReference
import libv2ray.Libv2ray
import libv2ray.V2RayPoint

/**
 * Starts the VPN service for the selected server and tells the app's receivers (WidgetProvider,
 * MainViewModel) what state it is in: 11 started, 12 failed to start, 41 stopped.
 */
object V2RayServiceManager {
    const val NOTIFICATION_ID = 1
    const val ACTION_STATE = "com.telmevik.freevpn.action.activity"
    const val STATE_STARTED = 11
    const val STATE_START_FAILED = 12
    const val STATE_STOPPED = 41

    val v2rayPoint: V2RayPoint = Libv2ray.newV2RayPoint()
    var service: WeakReference<V2RayVpnService>? = null

    fun startV2Ray(context: Context) {
        if (MmkvManager.selectedServer().isNullOrEmpty()) {
            return
        }
        ContextCompat.startForegroundService(context, Intent(context, V2RayVpnService::class.java))
    }

    fun cancelNotification() {
        service?.get()?.let { ServiceCompat.stopForeground(it, ServiceCompat.STOP_FOREGROUND_REMOVE) }
    }

    fun sendState(context: Context, state: Int) {
        context.sendBroadcast(Intent(ACTION_STATE).setPackage(context.packageName).putExtra("key", state))
    }
}
