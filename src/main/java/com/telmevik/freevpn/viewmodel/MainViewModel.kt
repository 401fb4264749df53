/*
 * Holds the main screen's server list and VPN state. isRunning follows state broadcasts once
 * startListenBroadcast has been called, and onCleared removes that receiver. serverList is a
 * snapshot of MmkvManager that reloadServerList refreshes and announces through updateListAction.
 * Ping results are posted from a background coroutine, so observers receive them on the main
 * thread.
 */
package com.telmevik.freevpn.viewmodel

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmevik.freevpn.AngApplication
import com.telmevik.freevpn.model.ServerConfig
import com.telmevik.freevpn.service.V2RayServiceManager
import com.telmevik.freevpn.ui.PerAppProxyActivity
import com.telmevik.freevpn.util.MmkvManager
import com.telmevik.freevpn.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainViewModel(application: Application) : AndroidViewModel(application) {
    val isRunning by lazy { MutableLiveData<Boolean>() }
    val updateListAction by lazy { MutableLiveData<Int>() }
    val updateTestResultAction by lazy { MutableLiveData<String>() }
    var subscriptionId: String = ""
    /**
     * Read once when the view model is created; later storage changes appear only after
     * reloadServerList.
     */
    var serverList = MmkvManager.decodeServerList()
        private set
    /**
     * Keeps the receiver from being registered twice, or unregistered when it never was
     * registered.
     */
    private var listening = false

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra("key", 0)) {
                // Each listed state sets isRunning to true or false; any other key leaves it
                // unchanged.
                V2RayServiceManager.STATE_STARTED, 31 -> isRunning.value = true
                V2RayServiceManager.STATE_START_FAILED, 32, V2RayServiceManager.STATE_STOPPED -> isRunning.value = false
            }
        }
    }

    fun isRunningVpn(context: Context): Boolean = AngApplication.isRunningVpn(context)

    fun startListenBroadcast() {
        // Takes the current state from the system on every call, so a change missed while not
        // listening is picked up.
        isRunning.value = isRunningVpn(getApplication())
        if (listening) return
        val filter = IntentFilter(V2RayServiceManager.ACTION_STATE)
        // Android 13 added the exported flag; this receiver is not exported, so only broadcasts
        // from this app and the system reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            getApplication<Application>().registerReceiver(stateReceiver, filter)
        }
        listening = true
    }

    override fun onCleared() {
        if (listening) {
            getApplication<Application>().unregisterReceiver(stateReceiver)
        }
        super.onCleared()
    }

    fun reloadServerList() {
        serverList = MmkvManager.decodeServerList()
        updateListAction.value = -1
    }

    fun removeAllServers() {
        MmkvManager.removeAllServer()
        reloadServerList()
    }

    /**
     * Stores a full core config (JSON with outbounds) as a server; throws on anything else.
     */
    fun appendCustomConfigServer(server: String) {
        val config = JSONObject(server)
        // Only the first outbound gives the name and address. Settings {"host":"h","port":443}
        // give "h:443", and with no settings object the address becomes ":null".
        val outbound = config.getJSONArray("outbounds").getJSONObject(0)
        val settings = outbound.optJSONObject("settings")
        val address = settings?.optString("host").orEmpty() + ":" + settings?.optInt("port")
        MmkvManager.encodeServerConfig(
            ServerConfig(config.optString("remarks", outbound.optString("protocol")), "Custom", subscriptionId, address, server)
        )
    }

    /**
     * Measures through the core; the text posted on success holds "connected_to_vpn".
     */
    fun testCurrentServerRealPing() {
        // The measurement blocks, so it runs on the IO dispatcher, and the coroutine is cancelled
        // together with the view model.
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                "connected_to_vpn: ${V2RayServiceManager.v2rayPoint.measureDelay()} ms"
            } catch (e: Exception) {
                "Connection test failed: ${e.message}"
            }
            // Failures are posted too, with the exception message, so observers get exactly one
            // result per test.
            updateTestResultAction.postValue(result)
        }
    }

    fun allowApps() {
        // NEW_TASK is needed because the application context, not an activity, starts the screen.
        getApplication<Application>().startActivity(
            Intent(getApplication(), PerAppProxyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun shareApp(activity: Activity) {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName)
        activity.startActivity(Intent.createChooser(share, null))
    }

    fun rateApp(activity: Activity) {
        Utils.openUri(activity, "https://play.google.com/store/apps/details?id=" + activity.packageName)
    }

    fun openLinkInBrowser(activity: Activity) {
        Utils.openUri(activity, "https://policy.example/privacy")
    }
}
