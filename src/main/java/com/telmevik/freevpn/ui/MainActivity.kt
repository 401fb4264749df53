/*
 * Runs the main VPN screen. Tapping connect moves the UI through the modes of connectionHandler (0
 * to 4), which set the status text, the icon tint and a progress ring driven by two countdown
 * timers. A Retrofit call built once in inits fetches an encrypted connection payload. Its
 * callback decrypts the payload, shows the server and passes the rest to coroutine helpers.
 * Interstitial ads run before a disconnect and after a connect: a shared AngApplication.adsTimer
 * polls each second for a loaded ad and falls back to a callback on timeout. Configs can also be
 * imported from the clipboard, QR scans, URLs, files and subscriptions, and a repeating alarm
 * targets Reminder. Click handlers, network callbacks and timers share the flags connecting,
 * showUserConnected and requestToConnect.
 */
package com.telmevik.freevpn.ui

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.appodeal.ads.Appodeal
import com.telmevik.freevpn.AngApplication
import com.telmevik.freevpn.BuildConfig
import com.telmevik.freevpn.R
import com.telmevik.freevpn.databinding.ActivityMainBinding
import com.telmevik.freevpn.extension.toast
import com.telmevik.freevpn.helper.SimpleItemTouchHelperCallback
import com.telmevik.freevpn.model.ConfigModel
import com.telmevik.freevpn.model.ConnectionModel
import com.telmevik.freevpn.model.FTOKEN
import com.telmevik.freevpn.model.Info
import com.telmevik.freevpn.service.V2RayServiceManager
import com.telmevik.freevpn.service.WebService
import com.telmevik.freevpn.ui.Dialog.CustomLanguageDialog
import com.telmevik.freevpn.util.AngConfigManager
import com.telmevik.freevpn.util.AppoAds
import com.telmevik.freevpn.util.MmkvManager
import com.telmevik.freevpn.util.Reminder
import com.telmevik.freevpn.util.SpeedtestUtil
import com.telmevik.freevpn.util.TinyDB
import com.telmevik.freevpn.util.Util
import com.telmevik.freevpn.util.Utils
import com.telmevik.freevpn.viewmodel.MainViewModel
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.tbruyelle.rxpermissions.RxPermissions
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import libv2ray.Libv2ray
import me.drakeet.support.toast.ToastCompat
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import unnamed.DialogTerms

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {
    private lateinit var binding: ActivityMainBinding
    /**
     * Lazy, so the adapter is built only on first use, after the activity exists and can be passed
     * as its context.
     */
    private val adapter by lazy { MainRecyclerAdapter(this) }
    /**
     * Opened in MMKV multi-process mode so other processes of the app can share it. startV2Ray
     * reads "SELECTED_SERVER" from it.
     */
    private val mainStorage by lazy {
        MMKV.mmkvWithID(
            MmkvManager.ID_MAIN,
            MMKV.MULTI_PROCESS_MODE
        )
    }

    /**
     * Holds user settings. ToggleVPN reads "pref_mode" from it and treats a missing value as
     * "VPN".
     */
    val settingsStorage by lazy {
        MMKV.mmkvWithID(
            MmkvManager.ID_SETTING,
            MMKV.MULTI_PROCESS_MODE
        )
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity starts. RESULT_OK re-enters connectToVpn; VpnService.prepare then
     * returns null and the flow goes on to getConfig. A refusal leaves the UI as it was.
     */
    val requestVpnPermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                connectToVpn()
            }
        }

    private var mItemTouchHelper: ItemTouchHelper? = null
    val mainViewModel: MainViewModel by viewModels()
    var dialogTerms: DialogTerms? = null

    /**
     * Maps a mode code to UI state: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting, 4
     * connected without touching timers or flags. Any other value does nothing.
     */
    fun connectionHandler(mode: Int) {

        when (mode) {

            0 -> { //disconnected

                binding.mainInclude.bConnect.isEnabled = true

                binding.mainInclude.imgConnect.setColorFilter(
                    getResources().getColor(R.color.colorAccent),
                )
                binding.mainInclude.statusTv.text = getString(R.string.connect)
                binding.mainInclude.loading.visibility = View.INVISIBLE

                // Both progress timers are stopped so the ring stops advancing after the reset.
                countDownTimerConnect?.cancel()
                countDownTimerDisconnect?.cancel()
                // Clearing this lets nextServerTimer's onFinish run initsOnFinish again if that
                // timer is still counting.
                showUserConnected = false
                binding.mainInclude.llCStatus.visibility = View.GONE

            }

            1 -> { //start connect
                showUserConnected = false
                binding.mainInclude.bConnect.isEnabled = true
                binding.mainInclude.imgConnect.setColorFilter(
                    getResources().getColor(R.color.cApp),

                )
                binding.mainInclude.loading.visibility = View.VISIBLE
                // The ring restarts from 0 because countDownTimerConnect adds one step per tick up
                // to 100.
                binding.mainInclude.loading.setProgress(0f)


                binding.mainInclude.statusTv.text = getString(R.string.connecting)

                // The safe call makes this a no-op if inits has not yet created the timer.
                countDownTimerConnect?.start()

            }

            2 -> { //connected
                binding.mainInclude.bConnect.isEnabled = true
                binding.mainInclude.loading.visibility = View.INVISIBLE
                binding.mainInclude.statusTv.text = getString(R.string.connected)
                binding.mainInclude.imgConnect.setColorFilter(
                    getResources().getColor(R.color.colorSelected),

                    )
                countDownTimerConnect?.cancel()
                countDownTimerDisconnect?.cancel()
                // Marking the user connected and cancelling nextServerTimer stops the timeout path
                // in inits from firing initsOnFinish after a connection succeeded.
                showUserConnected = true
                nextServerTimer?.cancel()
                binding.mainInclude.llCStatus.visibility = View.GONE


            }

            3 -> { // termination of connection

                binding.mainInclude.imgConnect.setColorFilter(
                    getResources().getColor(R.color.cApp),
                )
                binding.mainInclude.loading.visibility = View.VISIBLE
                binding.mainInclude.loading.setProgress(0f)
                binding.mainInclude.statusTv.text = getString(R.string.disconnecting)


                // A running VPN service is stopped only after the disconnect ad flow. If nothing
                // runs yet, the service is stopped at once and the UI drops straight to mode 0.
                if (mainViewModel.isRunningVpn(this)) { // fully connected
                    // Both outcomes launch on GlobalScope, so the disconnect coroutine is not tied
                    // to this activity's lifecycle.
                    loadDcAd({
                        GlobalScope.launch { disconnectAfterAd(this@MainActivity) }
                    }, {
                        GlobalScope.launch { disconnectWithoutAd(this@MainActivity) }
                    })

                } else { // connecting stage

                    // Any exception from stopping a service that is only half started is swallowed
                    // so the UI reset below still happens.
                    try {
                        Utils.stopVService(this)
                    } catch (e: Exception) {

                    }

                    connectionHandler(0)

                }
                // Runs after either branch, including after connectionHandler(0) has cancelled
                // this same timer in the connecting-stage path.
                countDownTimerDisconnect?.start()

            }

            // Sets the same visuals as mode 2 but leaves the timers, showUserConnected and
            // nextServerTimer as they are.
            4 -> { //force connected

                binding.mainInclude.bConnect.isEnabled = true
                binding.mainInclude.loading.visibility = View.INVISIBLE
                binding.mainInclude.statusTv.text = getString(R.string.connected)
                binding.mainInclude.imgConnect.setColorFilter(
                    getResources().getColor(R.color.colorSelected),
                )


            }
        }

    }


    /**
     * Filled by apiObject from the decrypted server response. stopSmartConnection and
     * stopConnection reset it to null.
     */
    var connection: ConnectionModel? = null

    var disconnectAd: InterstitialAd? = null

    /**
     * Removing the view and re-adding it at index 0 draws it beneath its siblings. The cast throws
     * if the parent is not a ViewGroup.
     */
    fun sendViewToBack(child: View) {
        val parent = child.getParent() as ViewGroup
        parent.removeView(child)
        parent.addView(child, 0)
    }

    /**
     * Order matters here: timeDelay and webService must be set before inits, which reads both when
     * it builds the timers and the config request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        dialogTerms = DialogTerms(this)
        AppoAds.parseData(this)
        // Falls back to 10000 ms when the application object is null. The countdown timers built
        // in inits use this value.
        timeDelay = AngApplication.app?.appoTimeout ?: 10000L
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The stored user id is later sent as the first argument of getConnection in inits.
        Util.UID = td.getString("user_id")

        binding = ActivityMainBinding.inflate(layoutInflater)
        // Connecting may take up to 5 minutes, while each read or write gives up after 5 seconds.
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .build()

        // The base URL comes from TinyDB key "api". Retrofit rejects a base URL whose path does
        // not end in '/', so a bad stored value throws here during onCreate.
        webService = Retrofit.Builder()
            .client(client)
            .baseUrl(td.getString("api"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WebService::class.java)


        setContentView(binding.root)



        setTitle(getString(R.string.title_server))
        setSupportActionBar(binding.toolbar)

        // Sets the companion flag, which is visible to any code that reads
        // MainActivity.showConnected.
        showConnected = true

        // A tap shows the testing text only while the view model reports the service as running.
        binding.layoutTest.setOnClickListener {
            if (mainViewModel.isRunning.value == true) {
                setTestState(getString(R.string.connection_test_testing))
            }
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Swipe and drag on the server list go through a callback bound to the same adapter.
        val callback = SimpleItemTouchHelperCallback(adapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper?.attachToRecyclerView(binding.recyclerView)

        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
        // Shows the app version name and the core library version, formatted as "v<name> (<lib>)".
        binding.version.text = "v" + BuildConfig.VERSION_NAME + " (" + SpeedtestUtil.libVersion + ")"
        // Observers are registered before inits so state changes triggered later are delivered to
        // this screen.
        setupViewModel()
        // copyAssets and migrateLegacy both do their work in lifecycleScope IO coroutines, so
        // onCreate does not wait for them.
        copyAssets()
        migrateLegacy()
        inits()
        // Scheduled on every onCreate. The PendingIntent built in getAlarmIntent matches the
        // earlier one, so the alarm is replaced rather than duplicated.
        setRepeatingAlarm(this)
    }

    /**
     * Assigned once in inits. Calling cancel() on it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var get_config: retrofit2.Call<ResponseBody>

    /**
     * Wires the main screen's buttons. It runs once, at the end of inits, after the timers and
     * get_config exist.
     */
    fun onClicks() {

        // Builds stopConnectionDialog without showing it; the connect button shows it later.
        showAlertDialog()

        binding.mainInclude.appToolbar.bOpenAllowedApps.setOnClickListener {
            mainViewModel.allowApps()
        }


        binding.mainInclude.appToolbar.bChangeLanguage.setOnClickListener {
            val customLanguageDialog = CustomLanguageDialog(
                this@MainActivity,
                customDialogCallback(this@MainActivity)
            )
            customLanguageDialog.showLanguageDialog()

        }

        // While the status reads connecting and the VPN service already runs, a tap only offers
        // the stop dialog. Every other state, connected included, goes to connectToVpn, whose
        // getConfig first stops any running service.
        binding.mainInclude.bConnect.setOnClickListener {

            try {
                if (binding.mainInclude.statusTv.text == this.getString(R.string.connecting)) {
                    try {
                        if (mainViewModel.isRunningVpn(this)) {
                            if ((stopConnectionDialog != null) && !stopConnectionDialog!!.isShowing) {
                                stopConnectionDialog!!.show()
                            }
                            // Returns from the click lambda only, so connectToVpn below is
                            // skipped.
                            return@setOnClickListener
                        }
                    } catch (e: Exception) {

                        // Shown when isRunningVpn throws while checking the connecting state.
                        Toast.makeText(
                            this, "Please try it later",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                connectToVpn()

            } catch (e: Exception) {
                Toast.makeText(
                    this, "Something went wrong try again",
                    Toast.LENGTH_SHORT
                ).show()
                // After a failed connect attempt, the pending config request is cancelled and the
                // VPN stopped. Errors here, such as get_config not yet assigned, are ignored.
                try {
                    get_config.cancel()


                    StopVPN()
                } catch (e1: Exception) {
                }
            }


        }


        // slideMenu re-binds the drawer items on every open. setOnClickListener replaces the
        // previous listener, so the handlers do not pile up.
        binding.mainInclude.appToolbar.menu.setOnClickListener {
            binding.slidingDrawerLayout.openDrawer(Gravity.LEFT, true)
            slideMenu()

        }
        binding.mainInclude.bShareApp.setOnClickListener {
            mainViewModel.shareApp(this)
        }

    }

    var isOnResumeExecuted = false


    /**
     * Builds the callback for the connection request. Success sets requestToConnect and fills
     * connection; both failure paths clear requestToConnect, reset the UI to mode 0 and stop the
     * VPN.
     */
    fun apiObject(): Callback<ResponseBody> {
        return object : Callback<ResponseBody> {
            override fun onResponse(
                call: retrofit2.Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                if (response.isSuccessful) {
                    // setTestState acts only while this companion flag is true.
                    requestToConnect = true
                    // The server list is emptied before the new connection is decoded.
                    mainViewModel.removeAllServers()
                    val gson = Gson()
                    // The body is decrypted by Libv2ray.decrypt, then parsed into ConnectionModel.
                    // An empty body or malformed JSON throws out of onResponse, skipping the UI
                    // updates and the reset done in the else branch.
                    connection =
                        gson.fromJson(
                            Libv2ray.decrypt(response.body()!!.string()),
                            ConnectionModel::class.java
                        )

                    // The server label reads "<name> #<id>". Utils.getFlag picks the flag icon
                    // from the same name.
                    binding.mainInclude.tryServer.text =
                        connection!!.connection.name + " #" + connection!!.connection.id
                    binding.mainInclude.imgFlag.setImageDrawable(
                        Utils.getFlag(
                            this@MainActivity,
                            connection!!.connection.name
                        )
                    )
                    binding.mainInclude.llCStatus.visibility = View.VISIBLE
                    // The rest of the connect sequence runs in onResponseCoroutine on GlobalScope.
                    GlobalScope.launch { onResponseCoroutine(this@MainActivity) }

                } else {
                    // A non-2xx status is treated like a failed request: the flag is cleared, the
                    // UI goes back to mode 0 and any started service is stopped.
                    requestToConnect = false
                    Toast.makeText(
                        this@MainActivity, "Server error try again later",
                        Toast.LENGTH_SHORT
                    ).show()
                    connectionHandler(0)
                    try {
                        StopVPN()
                    } catch (e: Exception) {
                    }

                }
            }

            /**
             * OkHttp also reports a cancelled call here. A get_config.cancel() while the request
             * is in flight therefore shows this network-error toast too.
             */
            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                requestToConnect = false
                Toast.makeText(
                    this@MainActivity,
                    "Network error try again...",
                    Toast.LENGTH_SHORT
                ).show()

                connectionHandler(0)
                try {
                    StopVPN()
                } catch (e: Exception) {
                }


            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and stores it in stopConnectionDialog. The positive
     * button runs stopSmartConnection and toasts the result; onPause dismisses the dialog if it is
     * showing.
     */
    private fun showAlertDialog() {

        //Creating dialog box
        val dialog = AlertDialog.Builder(this)

        //Setting the title
        dialog.setTitle(resources.getString(R.string.smart_connect_dialog_title))

        //Setting the message
        dialog.setMessage(resources.getString(R.string.smart_connect_dialog_message))

        dialog.setCancelable(false)
        dialog.setPositiveButton(
            resources.getString(R.string.smart_connect_dialog_accept)
        ) { dialog, _ ->
            stopSmartConnection()

            Toast.makeText(
                this, resources.getString(R.string.smart_connect_dialog_result),
                Toast.LENGTH_SHORT
            ).show()
            dialog.dismiss()
        }
        dialog.setNegativeButton(
            resources.getString(R.string.smart_connect_dialog_cancel)
        ) { dialog, _ ->
            dialog.dismiss()
        }
        stopConnectionDialog = dialog.create()
    }


    /**
     * Lazy, and shown by onBackPressed while connecting is true. Confirming sends the task to the
     * back before stopConnection resets state and schedules StopVPN.
     */
    val dialogCloseConnecting: AlertDialog by lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_exit_title)
            .setMessage(R.string.dialog_exit_des)
            .setPositiveButton(R.string.dialog_exit_yes) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                moveTaskToBack(true)
                Toast.makeText(this, R.string.dialog_exit_result, Toast.LENGTH_LONG).show()
                stopConnection()
            }
            .setNegativeButton(R.string.dialog_exit_no) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
            .create()
    }
    /**
     * Set by getConfig and cleared by stopConnection and by both loadAcAd outcomes. While it is
     * true, Back asks before closing and leaving via Home cancels the attempt.
     */
    var connecting: Boolean = false
    /**
     * Starts a connect attempt. It reads the stored app config, arms nextServerTimer, then stops
     * any running service in the background before handing off to getConfigCoroutine on the main
     * thread.
     */
    fun getConfig() {
        connecting = true

        // The "app_config" value in TinyDB is decrypted by Libv2ray.decrypt before Gson parses it
        // into ConfigModel.
        val app = Gson().fromJson(
            Libv2ray.decrypt(
                TinyDB(
                    this@MainActivity
                ).getString("app_config")
            ),
            ConfigModel::class.java
        )
        // store the auto-disconnect time from the app config
        if (app!!.app != null) TinyDB(this@MainActivity).putInt(
            "wsasxz",
            app.app!!.autoDisconnectTime
        )
        // nextServerTimer fires initsOnFinish only if no mode 2 has cancelled it or set
        // showUserConnected first.
        showUserConnected = false
        nextServerTimer?.start()
        // Stopping the service and cancelling the notification run off the main thread. Exceptions
        // there are dropped so the request still goes out.
        GlobalScope.launch {
            try {
                Utils.stopVService(this@MainActivity)
                V2RayServiceManager.cancelNotification()
            } catch (e: Exception) {

            }
            // Waits 200 ms between stopping the old service and starting the new request.
            delay(200)
            withContext(Dispatchers.Main) { getConfigCoroutine(this@MainActivity) }
        }
    }

    /**
     * Built in onCreate. inits, sendReport and sendFToken dereference it with !!, so they must run
     * after onCreate has built it.
     */
    var webService: WebService? = null


    /**
     * Created lazily on first use, which is onCreate's read of "user_id".
     */
    val td: TinyDB by lazy {
        TinyDB(
            this
        )
    }
    fun base64ToString(base64String: String) {
        // smess links carry SSH settings that are merged into the template config
        if (base64String.startsWith("smess")) {
            // No try surrounds the smess branch. A missing "//", bad Base64, bad JSON or absent
            // host or port throws to the caller.
            val regex = "//(.+)".toRegex()
            val matchResult: MatchResult? = regex.find(base64String)
            val base64PartWithPrefix: String? = matchResult?.groupValues?.lastOrNull()
            val decodedBytes = Base64.decode(base64PartWithPrefix, Base64.DEFAULT)
            val decodedString = String(decodedBytes)
            // The decoded object serves twice: updateJson merges it into the SSH outbound, and its
            // host and port are stored separately.
            val updateParams: JSONObject = JSONObject(decodedString)
            val updatedJson = updateJson(originalJson, updateParams)
            // Host and port are joined with a colon, so host "h" with port 22 is stored as "h:22".
            td.putString(
                "host",
                updateParams.getString("host") + ":" + updateParams.getInt("port")
            )
            // The merged config goes through the same path as pasted custom configs, so a blank
            // result shows the no-data toast.
            importConfigCustomClipboard(updatedJson)
        }
        // For vmess links only the insecure flag is read here; the link itself is not imported by
        // this method.
        if (base64String.startsWith("vmess")) {
            val regex = "//(.+)".toRegex()
            val matchResult: MatchResult? = regex.find(base64String)
            val base64PartWithPrefix: String? = matchResult?.groupValues?.lastOrNull()
            val decodedBytes = Base64.decode(base64PartWithPrefix, Base64.DEFAULT)
            try {
                val decodedString = String(decodedBytes)
                val updateParams: JSONObject = JSONObject(decodedString)
                // getString coerces a boolean to text. The flag is true when the value contains
                // "true" (case-sensitive); any failure sets it to false.
                val ss = updateParams.getString("mAllowInsecure")
                Util.setAllowInSecure(ss.contains("true"))
            } catch (e: Exception) {
                Util.setAllowInSecure(false)

            }


        }
    }

    /**
     * The report is sent with the Info model; sendReportCallback handles the reply.
     */
    fun sendReport(infoID: String) {
        webService!!.sendReport(Info(infoID)).enqueue(sendReportCallback())
    }

    /**
     * Each drawer item runs its view-model action, then closes the sliding drawer.
     */
    fun slideMenu() {
        findViewById<LinearLayout>(R.id.bSetting).setOnClickListener {
            mainViewModel.allowApps()
            binding.slidingDrawerLayout.closeDrawer(false)
        }
        findViewById<LinearLayout>(R.id.bShare).setOnClickListener {
            mainViewModel.shareApp(this)
            binding.slidingDrawerLayout.closeDrawer(false)
        }
        findViewById<LinearLayout>(R.id.bRate).setOnClickListener {
            mainViewModel.rateApp(this)
            binding.slidingDrawerLayout.closeDrawer(false)
        }
        findViewById<LinearLayout>(R.id.bPrivacy).setOnClickListener {
            mainViewModel.openLinkInBrowser(this)
            binding.slidingDrawerLayout.closeDrawer(false)
        }
    }

    /**
     * Builds the timers and the config request, subscribes for the messaging token, then wires
     * clicks. It depends on timeDelay and webService from onCreate.
     */
    private fun inits() {

        binding.mainInclude.appToolbar.bOpenAllowedApps.visibility = View.VISIBLE

        binding.mainInclude.appToolbar.bChangeLanguage.visibility = View.VISIBLE




        // Runs for timeDelay plus a third of it, using integer division: 20000 gives 26666 ms, and
        // the 10000 fallback gives 13333 ms. Its ticks do nothing.
        nextServerTimer = object : CountDownTimer(timeDelay + (timeDelay / 3), 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // showUserConnected is nullable, so a null value does not count as false and
                // initsOnFinish is skipped.
                if (showUserConnected == false) {
                    GlobalScope.launch {
                        initsOnFinish(this@MainActivity)

                    }
                }
            }
        }

        // A failed token task is ignored; only a successful token is sent to the server.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }
                val token = task.result
                sendFToken(token)

            }
        )


        // Only built here; this code neither runs nor enqueues the call. It carries the user id,
        // Libv2ray.getValue(), the version name, the version code and the package name.
        get_config =
            webService!!.getConnection(
                Util.UID,
                Libv2ray.getValue(),
                BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE.toString(),
                packageName
            )
        binding.drawerLayout.setEnabled(false)
        mainViewModel.isRunningVpn(this)
        // The tick interval is a hundredth of the duration, so the ring gets about 100 one-step
        // increments. With timeDelay 20000 it ticks every 200 ms.
        countDownTimerConnect = object : CountDownTimer(
            timeDelay, (timeDelay / 100),
        ) {
            override fun onTick(millisUntilFinished: Long) {

                // Capped at 100 to match the maximum set below.
                if (binding.mainInclude.loading.getProgress() < 100) {
                    binding.mainInclude.loading.setProgress(binding.mainInclude.loading.getProgress() + 1)

                }
            }

            override fun onFinish() {


            }

        }
        // Same pacing as the connect timer. It fills the ring while mode 3 shows the disconnecting
        // state.
        countDownTimerDisconnect = object : CountDownTimer(
            timeDelay, (timeDelay / 100),
        ) {
            override fun onTick(millisUntilFinished: Long) {
                if (binding.mainInclude.loading.getProgress() < 100) {
                    binding.mainInclude.loading.setProgress(binding.mainInclude.loading.getProgress() + 1)
                }
            }

            override fun onFinish() {}

        }
        // Set before any timer can be started, since the timers only start from later clicks.
        binding.mainInclude.loading.setMax(100)
        // Runs last because the click handlers use get_config and the timers built above.
        onClicks()
    }

    /**
     * Stops a running service. Otherwise it starts one: in "VPN" mode it first needs the system
     * VPN consent, and a null from VpnService.prepare means consent is already given. Note that a
     * granted consent goes on to connectToVpn, not startV2Ray.
     */
    fun ToggleVPN() {
        if (mainViewModel.isRunningVpn(this)) {
            Utils.stopVService(this)
        } else {
            val mode = settingsStorage?.decodeString("pref_mode") ?: "VPN"
            if (mode == "VPN") {
                val intent = VpnService.prepare(this)
                if (intent == null) {
                    startV2Ray()
                } else {
                    requestVpnPermission.launch(intent)
                }
            } else {
                startV2Ray()
            }
        }
    }

    /**
     * Hides the status row, then stops the service and its notification through the application
     * context, so it works even while the activity is finishing.
     */
    fun StopVPN() {

        binding.mainInclude.llCStatus.visibility = View.GONE

        Utils.stopVService(applicationContext)
        V2RayServiceManager.cancelNotification()

    }

    /**
     * A null from VpnService.prepare means consent is already given, so getConfig starts right
     * away. Otherwise the system consent screen opens and its result returns through
     * requestVpnPermission.
     */
    fun connectToVpn() {
        val intent = VpnService.prepare(this)
        if (intent == null) {
            getConfig()
        } else {
            requestVpnPermission.launch(intent)
        }
    }

    /**
     * Created in inits and driven by connectionHandler. Until inits runs they are null and the
     * safe calls do nothing.
     */
    var countDownTimerConnect: CountDownTimer? = null
    var countDownTimerDisconnect: CountDownTimer? = null
    var nextServerTimer: CountDownTimer? = null
    var stopConnectionDialog: AlertDialog? = null


    /**
     * Sends the messaging token once the token task succeeds; sendFTokenCallback handles the
     * reply.
     */
    private fun sendFToken(token: String) {
        webService!!.sendFToken(FTOKEN(token)).enqueue(sendFTokenCallback())
    }

    /**
     * Stops at once. Unlike stopConnection it leaves connecting and the ads timer untouched, and
     * it calls get_config.cancel() outside any try.
     */
    fun stopSmartConnection() {
        requestToConnect = false
        countDownTimerConnect?.cancel()
        countDownTimerDisconnect?.cancel()
        connectionHandler(0)
        connection = null
        StopVPN()
        nextServerTimer?.cancel()
        get_config.cancel()
    }

    /**
     * Resets UI state, ad timer and flags first, all in one try. The service itself is stopped 2 s
     * later on GlobalScope, so the task still runs after the activity is gone.
     */
    fun stopConnection() {
        try {
            connectionHandler(0)
            AngApplication.adsTimer?.cancel()
            AngApplication.adsTimer = null
            connecting = false
            requestToConnect = false
            countDownTimerConnect?.cancel()
            countDownTimerDisconnect?.cancel()

            connection = null

            nextServerTimer?.cancel()
            get_config.cancel()
        } catch (e: Exception) {
        }

        try {
            GlobalScope.launch {
                delay(2000)
                StopVPN()

            }
        } catch (e: Exception) {
        }

    }

    fun TermsAndNotifLogic() {


        // Once "accept_count" reaches 2, the dialog is dismissed if showing and never shown again.
        var count: Int = td.getInt("accept_count")
        if (count >= 2) {

            // dialogTerms is created in onCreate, so the !! holds here.
            if (dialogTerms?.isShowing!!) {

                dialogTerms?.dismiss()


            }
            return

        }
        // Below API 33 a stored "accept_terms" value is enough to skip the dialog. From 33 on only
        // the notification permission decides.
        if (Build.VERSION.SDK_INT < 33) {
            val notifAccepted: Boolean = td.getBoolean("accept_terms")
            if (notifAccepted) return

        }
        // A granted POST_NOTIFICATIONS permission hides the terms dialog; otherwise it is shown.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED

        ) {

            if (dialogTerms?.isShowing!!) {

                dialogTerms?.dismiss()


            }

        } else {
            dialogTerms?.show()
        }

    }


    /**
     * Checks the terms dialog and reloads the server list. Then it either runs a pending
     * disconnect or hands off to onResumeCoroutine on the main thread.
     */
    override fun onResume() {
        super.onResume()
        TermsAndNotifLogic()


        mainViewModel.reloadServerList()
        // TryDisconnect is read and reset here, so the pending disconnect runs only once, through
        // mode 3.
        if (Util.TryDisconnect) {
            requestToConnect = false
            connectionHandler(3)
            Util.setTryDisconnect(false)
        } else {

            GlobalScope.launch {
                withContext(Dispatchers.Main) { onResumeCoroutine(this@MainActivity) }


            }

        }

    }

    /**
     * Leaving with Home or Recents during a connect attempt cancels it and shows a long toast.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (connecting) {
            stopConnection()
            Toast.makeText(this, resources.getString(R.string.prevent_app_close), Toast.LENGTH_LONG)
                .show()


        }
    }


    override fun onPause() {
        super.onPause()

        // Cleared on every pause.
        isOnResumeExecuted = false

        // Dismissed here so the dialog is not left open while the activity is in the background.
        if (stopConnectionDialog != null && stopConnectionDialog!!.isShowing) {
            stopConnectionDialog!!.dismiss()
        }

    }


    private fun setupViewModel() {
        // A negative index means the whole list changed; otherwise only that row is redrawn.
        mainViewModel.updateListAction.observe(this) { index ->
            if (index >= 0) {
                adapter.notifyItemChanged(index)
            } else {
                adapter.notifyDataSetChanged()
            }
        }
        mainViewModel.updateTestResultAction.observe(this) { setTestState(it) }
        // Syncs the adapter, the fab tint, the test label and the focus of the test area with the
        // service state, then hides the fab progress circle.
        mainViewModel.isRunning.observe(this) { isRunning ->
            adapter.isRunning = isRunning
            if (isRunning) {
                binding.fab.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            R.color.colorSelected
                        )
                    )
                );
                setTestState(getString(R.string.connection_connected))
                binding.layoutTest.isFocusable = true
            } else {
                binding.fab.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            R.color.colorUnselected
                        )
                    )
                );
                setTestState(getString(R.string.connection_not_connected))
                binding.layoutTest.isFocusable = false
            }
            hideCircle()

        }
        // Started after the observers above are in place, so the first broadcast updates reach
        // them.
        mainViewModel.startListenBroadcast()
    }

    /**
     * Copies geosite.dat and geoip.dat from the APK assets into the user asset folder on an IO
     * coroutine. Files that already exist are kept, and any error is logged rather than thrown.
     */
    private fun copyAssets() {
        val extFolder = Utils.userAssetPath(this)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val assetManager = this@MainActivity.assets
                val files = arrayOf("geosite.dat", "geoip.dat")
                val assets = assetManager.list("")
                assets?.filter { it in files }
                    ?.filter { name ->
                        val target = File(extFolder, name)
                        !target.exists()
                    }?.forEach { name ->
                        val target = File(extFolder, name)
                        assetManager.open(name).use { its ->
                            FileOutputStream(target).use { fos ->
                                its.copyTo(fos)
                            }
                        }
                        Log.i("com.telmevik.freevpn", "Copied from apk assets folder to ${target.absolutePath}")
                    }
            } catch (e: Exception) {
                Log.e("com.telmevik.freevpn", "asset copy failed", e)
            }
        }
    }

    /**
     * Runs the legacy config migration off the main thread. A null result shows nothing; true
     * shows a toast and reloads the list; false shows the failure toast.
     */
    private fun migrateLegacy() {
        lifecycleScope.launch(Dispatchers.IO) {
            val result = AngConfigManager.migrateLegacyConfig(this@MainActivity)
            if (result != null) {
                launch(Dispatchers.Main) {
                    if (result) {
                        toast(R.string.migration_success)
                        mainViewModel.reloadServerList()
                    } else {
                        toast(R.string.migration_fail)
                    }
                }
            }

        }
    }

    /**
     * Returns silently when no server is selected in mainStorage.
     */
    public fun startV2Ray() {
        if (mainStorage?.decodeString("SELECTED_SERVER").isNullOrEmpty()) {
            return
        }
        V2RayServiceManager.startV2Ray(this)
    }

    /**
     * Starts the service again after 500 ms, on the main thread.
     */
    fun restartV2Ray() {
        mainViewModel.isRunningVpn(this)
        Observable.timer(500, java.util.concurrent.TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                startV2Ray()
            }
    }


    /**
     * During a connect attempt Back opens the exit dialog; otherwise it closes an open drawer
     * before the default handling.
     */
    override fun onBackPressed() {
        if (connecting) {
            dialogCloseConnecting.show()
        } else if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }

    }


    /**
     * Scanner results go either to batch import or to URL-based custom import. Both launchers are
     * registered as fields, before the activity starts.
     */
    private val scanQRCodeForConfig =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                importBatchConfig(it.data?.getStringExtra("SCAN_RESULT"))
            }

        }
    private val scanQRCodeForUrlToCustomConfig =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                importConfigCustomUrl(it.data?.getStringExtra("SCAN_RESULT"))
            }

        }
    /**
     * Reads the chosen file only when the picker returns OK with a URI.
     */
    private val chooseFileForCustomConfig =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val uri = it.data?.data
            if (it.resultCode == RESULT_OK && uri != null) {
                readContentFromUri(uri)
            }
        }

    /**
     * The settings item does nothing. Every selection closes the drawer and reports the event as
     * handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.sub_setting -> {
                startActivity(Intent(this, SubSettingActivity::class.java))
            }

            R.id.settings -> {

            }

            R.id.user_asset_setting -> {
                startActivity(Intent(this, UserAssetActivity::class.java))
            }


            R.id.feedback -> {
                Utils.openUri(this, "https://github.com/example-maker/v2rayNG/issues")
            }

            R.id.promotion -> {
                // The current time in milliseconds is appended as a "t" query parameter.
                Utils.openUri(this, Utils.decode("aHR0cHM6Ly85LjIzNDQ1Ni54eXovYWJjLmh0bWw=")+"?t="+System.currentTimeMillis())
            }

            R.id.logcat -> {
                startActivity(Intent(this, LogcatActivity::class.java))
            }

        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Nullable, but only true and false are assigned in this class. It stops the nextServerTimer
     * path once a connection is shown.
     */
    var showUserConnected: Boolean? = false

    /**
     * Overwritten in onCreate before any timer is built.
     */
    var timeDelay: Long = 20000


    /**
     * The template used for smess imports. updateJson overwrites only keys that already exist in
     * the SSH outbound's settings; the local socks and http inbounds, DNS, policy and routing stay
     * as written.
     */
    val originalJson = """
        {
          "dns": {
            "hosts": {
              "domain:googleapis.cn": "googleapis.com"
            },
            "servers": [
              "1.1.1.1"
            ]
          },
          "inbounds": [
            {
              "listen": "127.0.0.1",
              "port": 10808,
              "protocol": "socks",
              "settings": {
                "auth": "noauth",
                "udp": true,
                "userLevel": 8
              },
              "sniffing": {
                "destOverride": [
                  "http",
                  "tls"
                ],
                "enabled": true
              },
              "tag": "socks"
            },
            {
              "listen": "127.0.0.1",
              "port": 10809,
              "protocol": "http",
              "settings": {
                "userLevel": 8
              },
              "tag": "http"
            }
          ],
          "log": {
            "loglevel": "none"
          },
          "outbounds": [
            {
              "mux": {
                "concurrency": 8,
                "enabled": false
              },
              "protocol": "ssh",
              "settings": {
                "host": "203.0.113.10",
                "port": 2291,
                "user": "admin",
                "password": "YOUR_SSH_PASSWORD",
                "timeout": 10
              },
              "streamSettings": {
                "network": "tcp",
                "security": ""
              },
              "tag": "proxy"
            },
            {
              "protocol": "freedom",
              "settings": {},
              "tag": "direct"
            },
            {
              "protocol": "blackhole",
              "settings": {
                "response": {
                  "type": "http"
                }
              },
              "tag": "block"
            }
          ],
          "policy": {
            "levels": {
              "8": {
                "connIdle": 300,
                "downlinkOnly": 1,
                "handshake": 4,
                "uplinkOnly": 1
              }
            },
            "system": {
              "statsOutboundUplink": true,
              "statsOutboundDownlink": true
            }
          },
          "routing": {
            "domainStrategy": "IPIfNonMatch",
            "rules": [
              {
                "ip": [
                  "1.1.1.1"
                ],
                "outboundTag": "proxy",
                "port": "53",
                "type": "field"
              }
            ]
          },
          "stats": {}
        }
    """.trimIndent()

    /**
     * Static, so these flags outlive any single activity instance and are shared with other code
     * through MainActivity.
     */
    companion object {
        @JvmStatic
        var showConnected: Boolean = false

        var requestToConnect: Boolean? = false

    }


    /**
     * Opens ServerActivity with the config type and the current subscription id as extras.
     */
    private fun importManually(createConfigType: Int) {
        startActivity(
            Intent()
                .putExtra("createConfigType", createConfigType)
                .putExtra("subscriptionId", mainViewModel.subscriptionId)
                .setClass(this, ServerActivity::class.java)
        )
    }

    /**
     * Returns true at once, before the camera permission result arrives. A denial shows a toast
     * instead of opening the scanner.
     */
    fun importQRcode(forConfig: Boolean): Boolean {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA)
            .subscribe {
                if (it) if (forConfig)
                    scanQRCodeForConfig.launch(Intent(this, ScannerActivity::class.java))
                else
                    scanQRCodeForUrlToCustomConfig.launch(Intent(this, ScannerActivity::class.java))
                else
                    toast(R.string.toast_permission_denied)
            }
        return true
    }


    /**
     * Returns false only if reading the clipboard or importing throws; an import that finds
     * nothing still returns true.
     */
    fun importClipboard(): Boolean {
        try {
            importBatchConfig(Utils.getClipboard(this))
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Same contract as importClipboard, but for a string passed in.
     */
    fun importURL(server: String): Boolean {
        try {
            importBatchConfig(server)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * An empty subid means append to the current subscription. A named subid passes append as
     * false, and AngConfigManager decides what that does.
     */
    fun importBatchConfig(server: String?, subid: String = "") {
        var subid2 = subid
        val append = subid2.isEmpty()
        if (append) {
            subid2 = mainViewModel.subscriptionId
        }
        // When the raw text yields no servers, the text is decoded with Utils.decode and imported
        // again. A null server passes the first call and then throws at server!! here.
        var count = AngConfigManager.importBatchConfig(server, subid2, append)
        if (count <= 0) {
            count = AngConfigManager.importBatchConfig(Utils.decode(server!!), subid2, append)
        }
        if (count > 0) {
            toast(R.string.toast_success)
            mainViewModel.reloadServerList()
        } else {
            toast(R.string.toast_failure)
        }
    }

    /**
     * Fires about every 60 s from now, waking the device. Inexact repeating lets the system shift
     * delivery times.
     */
    private fun setRepeatingAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = getAlarmIntent(context)
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            60 * 1000L, // 1 minute in milliseconds
            alarmIntent
        )
    }

    /**
     * Also stores the application's remindTime under "remind_time" before building the intent.
     */
    private fun getAlarmIntent(context: Context): PendingIntent {

        // FLAG_IMMUTABLE exists from API 23; older versions get the mutable flag.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_MUTABLE
        }
        val app = AngApplication.app
        if (app != null) TinyDB(this).putLong(
            "remind_time", app.remindTime
        )
        // Request code 0 and the fixed "ALARM_ACTION" action make every call return a
        // PendingIntent matching the earlier ones.
        val intent = Intent(context, Reminder::class.java).apply {
            action = "ALARM_ACTION"
        }
        return PendingIntent.getBroadcast(context, 0, intent, flag)
    }

    /**
     * Despite the name, the config text is passed in. An empty string shows the no-clipboard
     * toast; any exception returns false.
     */
    fun importConfigCustomClipboard(configText: String): Boolean {
        try {
            if (TextUtils.isEmpty(configText)) {
                toast(R.string.toast_none_data_clipboard)
                return false
            }
            importCustomizeConfig(configText)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * Returns true once the chooser is launched; the file is read later in
     * chooseFileForCustomConfig.
     */
    fun importConfigCustomLocal(): Boolean {
        try {
            showFileChooser()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Reads a URL from the clipboard and passes it to importConfigCustomUrl, returning that
     * method's result.
     */
    fun importConfigCustomUrlClipboard(): Boolean {
        try {
            val url = Utils.getClipboard(this)
            if (TextUtils.isEmpty(url)) {
                toast(R.string.toast_none_data_clipboard)
                return false
            }
            return importConfigCustomUrl(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns true once the download has started, not when it succeeds. A failed fetch shows a
     * failure toast on the main thread, and the import itself runs on the main thread.
     */
    fun importConfigCustomUrl(url: String?): Boolean {
        try {
            if (!Utils.isValidUrl(url)) {
                toast(R.string.toast_invalid_url)
                return false
            }
            lifecycleScope.launch(Dispatchers.IO) {
                val configText = try {
                    Utils.getUrlContentWithCustomUserAgent(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    launch(Dispatchers.Main) {
                        toast(R.string.toast_failure)
                    }
                    return@launch
                }
                launch(Dispatchers.Main) {
                    importCustomizeConfig(configText)
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Goes through every stored subscription and skips any with an empty id, remarks or URL, a
     * disabled flag or an invalid URL. Each remaining one is fetched in its own IO coroutine, and
     * true is returned before any finishes.
     */
    fun importConfigViaSub(): Boolean {
        try {
            toast(R.string.title_sub_update)
            MmkvManager.decodeSubscriptions().forEach {
                if (TextUtils.isEmpty(it.first)
                    || TextUtils.isEmpty(it.second.remarks)
                    || TextUtils.isEmpty(it.second.url)
                ) {
                    return@forEach
                }
                if (!it.second.enabled) {
                    return@forEach
                }
                val url = it.second.url
                if (!Utils.isValidUrl(url)) {
                    return@forEach
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    val configText = try {
                        Utils.getUrlContentWithCustomUserAgent(url)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        launch(Dispatchers.Main) {
                            toast(R.string.toast_failure)
                        }
                        return@launch
                    }
                    launch(Dispatchers.Main) {
                        // A non-empty subscription id makes importBatchConfig import with append
                        // false, under that subscription.
                        importBatchConfig(configText, it.first)
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Any openable file type is accepted. A device with no app to handle the chooser gets a toast
     * instead of a crash.
     */
    private fun showFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        try {
            chooseFileForCustomConfig.launch(
                Intent.createChooser(
                    intent,
                    getString(R.string.title_file_chooser)
                )
            )
        } catch (ex: android.content.ActivityNotFoundException) {
            toast(R.string.toast_require_file_manager)
        }
    }

    /**
     * Asks for storage read permission, then reads the whole stream as text. A null stream passes
     * null on, which importCustomizeConfig reports as no data.
     */
    private fun readContentFromUri(uri: Uri) {
        RxPermissions(this)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    try {
                        contentResolver.openInputStream(uri).use { input ->
                            importCustomizeConfig(
                                input?.bufferedReader()?.readText()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else
                    toast(R.string.toast_permission_denied)
            }
    }

    /**
     * Adds the text as a custom server and reloads the list. A parse failure shows a long toast
     * with the exception's cause message.
     */
    fun importCustomizeConfig(server: String?) {
        try {
            if (server == null || TextUtils.isEmpty(server)) {
                toast(R.string.toast_none_data)
                return
            }
            mainViewModel.appendCustomConfigServer(server)
            mainViewModel.reloadServerList()
            toast(R.string.toast_success)
        } catch (e: Exception) {
            ToastCompat.makeText(
                this,
                "${getString(R.string.toast_malformed_josn)} ${e.cause?.message}",
                Toast.LENGTH_LONG
            ).show()
            e.printStackTrace()
            return
        }
    }

    /**
     * Acts only while requestToConnect is true. The branch is picked by substring match on the
     * text; a null content throws at content!!.
     */
    fun setTestState(content: String?) {
        val myIntent: Intent

        if (requestToConnect == true) {

            myIntent = Intent(applicationContext, ConnectedActivity::class.java)

            myIntent.putExtra("act", true)
            // This match is case-sensitive, while the "connected_to_vpn" check lowercases the text
            // first.
            if (content!!.contains("tap to check connection")) {
                mainViewModel.testCurrentServerRealPing()
            } else if (content.lowercase().contains("connected_to_vpn")) {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        setTestStateConnected(
                            this@MainActivity,
                            myIntent
                        )
                    }
                }

            } else if (content.contains("Not connected")) {
                // Only this branch writes the text to tvTestState; the others call coroutine
                // helpers.
                binding.tvTestState.text = content
            } else {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        setTestStateNotConnected(
                            this@MainActivity
                        )
                    }
                }

            }

        }


    }

    /**
     * A placement of "off" calls callbackSuccessful at once. Otherwise Appodeal is initialised and
     * adsTimer polls every second for up to appoTimeout ms. When an ad is loaded the timer is
     * cancelled, the ad is shown only if the VPN runs, and callbacks wrapping callbackSuccessful
     * are set.
     */
    fun loadDcAd(callbackSuccessful: () -> Unit, callbackUnsuccessful: () -> Unit) {
        var isLoaded = false
        AppoAds.parseData(this@MainActivity)
        val placement: String
        if (AngApplication.app?.fullDcPlacement == "off") {
            callbackSuccessful()

        } else {
            placement = if (AngApplication.app != null) {
                // The admob flag picks the placement name; a null application falls back to the
                // plain name.
                if (AngApplication.app?.isDcAdmob!!) "gogo_app_ad_dc_admob" else "gogo_app_ad_dc"
            } else "gogo_app_ad_dc"

            Appodeal.initialize(
                this@MainActivity, AngApplication.app!!.appoKey,
                Appodeal.INTERSTITIAL,
                loadDcAdCallback()
            )


            AngApplication.adsTimer = object : CountDownTimer(AngApplication.app!!.appoTimeout, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        AngApplication.adsTimer?.cancel()
                        AngApplication.adsTimer = null
                        if (AngApplication.isRunningVpn(this@MainActivity)) {
                            if (AngApplication.isRunningVpn(this@MainActivity)) {
                                Appodeal.show(
                                    this@MainActivity,
                                    Appodeal.INTERSTITIAL,
                                    placement
                                )

                            }
                        }


                        isLoaded = true
                        Appodeal.setInterstitialCallbacks(
                            loadDcAdInterstitial(
                                callbackSuccessful
                            )
                        )


                    } else {
                        isLoaded = false
                    }

                }

                // A loaded ad cancels the timer, so this runs only when no ad loaded in time and
                // the failure callback fires.
                override fun onFinish() {
                    if (!isLoaded) {

                        callbackUnsuccessful()
                    }

                }
            }

            AngApplication.adsTimer?.start()

        }


    }

    /**
     * Same polling as loadDcAd but with one fixed placement name. Both the loaded and the
     * timed-out paths clear connecting, so the exit and Home guards stop applying after this.
     */
    fun loadAcAd(callbackSuccessful: () -> Unit, callbackUnsuccessful: () -> Unit) {
        var isLoaded = false
        AppoAds.parseData(this@MainActivity)
        if (AngApplication.app?.fullAcPlacement == "off") {

            callbackSuccessful()
        } else {



            Appodeal.initialize(
                this@MainActivity,
                AngApplication.app!!.appoKey,
                Appodeal.INTERSTITIAL,
                loadAcAdCallback()
            )


            AngApplication.adsTimer = object : CountDownTimer(AngApplication.app!!.appoTimeout, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        AngApplication.adsTimer?.cancel()
                        AngApplication.adsTimer = null
                        connecting = false
                        if (AngApplication.isRunningVpn(this@MainActivity)) {
                            if (AngApplication.isRunningVpn(this@MainActivity)) {
                                Appodeal.show(
                                    this@MainActivity,
                                    Appodeal.INTERSTITIAL,
                                    "gogo_app_ad_ac"
                                )

                            }

                        }
                        isLoaded = true
                        Appodeal.setInterstitialCallbacks(
                            loadAcAdInterstitial(
                                callbackSuccessful
                            )
                        )
                    } else {
                        isLoaded = false
                    }

                }

                override fun onFinish() {
                    if (!isLoaded) {
                        connecting = false
                        callbackUnsuccessful()
                    }

                }
            }



            AngApplication.adsTimer?.start()


        }


    }

    /**
     * Despite the name, it only resets the UI to the disconnected mode.
     */
    fun showCircle() {
        connectionHandler(0)
    }

    /**
     * Hides the fab progress circle 300 ms later on the main thread. Failures are logged or
     * dropped.
     */
    fun hideCircle() {
        try {
            Observable.timer(300, java.util.concurrent.TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    try {
                        binding.fabProgressCircle.let {
                            if (it.isShown) {
                                it.hide()
                            }
                        }
                    } catch (e: Exception) {
                        Log.w("com.telmevik.freevpn", e)
                    }
                }
        } catch (e: Exception) {

        }
    }

    /**
     * Parses the template and, in each outbound whose protocol is "ssh", overwrites only the
     * settings keys already present. For example {"host":"h","port":22,"extra":1} replaces host
     * and port and ignores extra. The input string itself is left unchanged.
     */
    fun updateJson(originalJson: String, replacementParams: JSONObject): String {

        val originalJsonObject = JSONObject(originalJson)


        val outboundsArray = originalJsonObject.getJSONArray("outbounds")


        for (i in 0 until outboundsArray.length()) {
            val outboundObject = outboundsArray.getJSONObject(i)

            if (outboundObject.has("protocol") && outboundObject.getString("protocol") == "ssh") {

                val settingsObject = outboundObject.getJSONObject("settings")


                for (key in replacementParams.keys()) {
                    if (settingsObject.has(key)) {
                        settingsObject.put(key, replacementParams[key])
                    }
                }


            }
        }


        // JSONObject.toString without an indent argument gives compact single-line JSON.
        return originalJsonObject.toString() // minify
    }



}
