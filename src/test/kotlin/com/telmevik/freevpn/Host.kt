package com.telmevik.freevpn

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.telmevik.freevpn.service.V2RayVpnService
import com.telmevik.freevpn.util.TinyDB
import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import java.nio.file.Paths
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService
import stubserver.ApiServer

/**
 * Robolectric has no TUN, nor libcore's numeric address parser: establish gives a descriptor of a
 * plain file, addresses and routes are taken as given, and the per-app choices are recorded.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    /**
     * Robolectric injects the builder being shadowed. Each method returns it so that calls chain
     * as on the real builder.
     */
    @RealObject
    lateinit var builder: VpnService.Builder

    @Implementation
    fun establish(): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder = builder

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = builder

    @Implementation
    fun addAllowedApplication(packageName: String): VpnService.Builder {
        allowed += packageName
        return builder
    }

    @Implementation
    fun addDisallowedApplication(packageName: String): VpnService.Builder {
        disallowed += packageName
        return builder
    }

    companion object {
        /**
         * These are static so tests can read them after the service has gone. AppTest clears
         * allowed before each test.
         */
        val allowed = mutableListOf<String>()
        val disallowed = mutableListOf<String>()
    }
}

/**
 * The host's part under Robolectric, which only records what the app starts: it launches the
 * app's activities and starts and stops its VPN service as Android would, reports the running
 * service to ActivityManager, and runs the main looper with the clock following real time (a step
 * counts at most 20 ms, so Robolectric's first loading of classes does not eat the app's timeouts).
 */
class Host {
    val app: Application = RuntimeEnvironment.getApplication()
    val started = mutableListOf<Intent>()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    var service: ServiceController<V2RayVpnService>? = null

    /**
     * Finished screens stay in the list until follow() ends them, so they are skipped here.
     */
    val top: Activity? get() = activities.lastOrNull { !it.get().isFinishing }?.get()

    init {
        // as on a device, libraries that look for Android's VM (Retrofit) call back on the main thread
        System.setProperty("java.vm.name", "Dalvik")
        // one Application per process on a device, one per test here: the view-model factory that
        // keeps the first one is dropped
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // the device's log, which the logcat stand-in (stubs/bin/logcat) prints
        System.getenv("LOGCAT_FILE")?.let { ShadowLog.stream = PrintStream(FileOutputStream(it), true) }
        // the user has allowed the app's VPN
        ShadowVpnService.setPrepareResult(null)
        // as Android's pre-handler does, a crash is logged before the app's own handler runs
        val appHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("FATAL EXCEPTION in ${thread.name}")
            e.printStackTrace()
            // appHandler is null when none was set; the crash is then only printed.
            appHandler?.uncaughtException(thread, e)
        }
    }

    /** The stand-in API server on this machine, and the app's link list pointed at it. */
    fun startServer(data: String = "stubs/server/data", port: Int = 8765): ApiServer {
        val server = ApiServer(port, Paths.get(data))
        server.start()
        // The app reads its API list from link_data in the form ApiServer.encrypt gives. port() is
        // the port the server actually bound.
        TinyDB(app).putString("link_data", ApiServer.encrypt("[\"http://127.0.0.1:${server.port()}/\"]"))
        return server
    }

    fun launch(intent: Intent): Activity {
        val previous = activities.lastOrNull { !it.get().isFinishing }
        // The order is as on Android: the old screen pauses, the new one is set up and resumed,
        // and only then is the old one stopped.
        if (previous != null && state(previous) == Lifecycle.State.RESUMED) previous.pause()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        activities += controller
        if (previous != null && state(previous).isAtLeast(Lifecycle.State.STARTED)) previous.stop()
        return controller.get()
    }

    fun launch(cls: Class<out Activity>) = launch(Intent(app, cls))

    /**
     * The wall-clock time of the last step, so each step advances the app's clock by the real time
     * since then.
     */
    private var last = System.currentTimeMillis()

    private fun step(fakeMs: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fakeMs))
        follow()
    }

    fun step() {
        val now = System.currentTimeMillis()
        // The step is capped at 20 ms. For example, a 2 s pause while classes load counts as only
        // 20 ms, so the app's timeouts do not fire early.
        step(minOf(now - last, 20))
        last = now
    }

    fun runUntil(timeoutMs: Long = 30000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            step()
            if (condition()) return
            // On timeout this throws IllegalStateException naming the top screen and its texts, to
            // show where the app stopped.
            check(System.currentTimeMillis() < end) { "timed out waiting; on ${top?.javaClass?.simpleName}: ${texts()}" }
            // Sleeping lets real time pass for the app's background threads, such as network
            // calls.
            Thread.sleep(10)
        }
    }

    /** Lets `fakeMs` pass on the app's clock at once, a tenth of a second at a time. */
    fun runFor(fakeMs: Long) {
        // 2000 ms gives 20 steps of 100 ms. A remainder under 100 ms is dropped, so 150 ms gives
        // one step.
        repeat((fakeMs / 100).toInt()) { step(100) }
        // Resetting last keeps the next step() from also counting the real time this loop took.
        last = System.currentTimeMillis()
    }

    private fun follow() {
        val shadowApp = shadowOf(app)
        // Stops are handled before starts. A step that holds both therefore ends with the service
        // running.
        while (shadowApp.nextStoppedService != null) stopService()
        while (true) {
            val intent = shadowApp.nextStartedService ?: break
            // Only the VPN service is run; other started services are taken from the queue and
            // dropped.
            if (intent.component?.className == V2RayVpnService::class.java.name) startService(intent)
        }
        // This catches stopSelf, which does not go through the stopped-service queue.
        service?.let { if (shadowOf(it.get()).isStoppedBySelf) stopService() }
        while (true) {
            val intent = shadowApp.nextStartedActivity ?: break
            started += intent
            // Every started activity is recorded in started. Only the app's own are launched;
            // others, such as the store page or the chooser, are just recorded.
            if (intent.component?.packageName == app.packageName) launch(intent)
        }
        // filter makes a copy, since end() removes controllers from the list.
        for (controller in activities.filter { it.get().isFinishing }) end(controller)
        val current = activities.lastOrNull()
        // Once the screens above it have ended, the new top is brought back to resumed.
        if (current != null && !state(current).isAtLeast(Lifecycle.State.STARTED)) current.restart().resume()
    }

    private fun end(controller: ActivityController<out Activity>) {
        if (state(controller) == Lifecycle.State.RESUMED) controller.pause()
        if (state(controller).isAtLeast(Lifecycle.State.STARTED)) controller.stop()
        controller.destroy()
        activities.remove(controller)
    }

    /** Ends the app's screens as the end of its process would: their timers stop with them. */
    fun endAll() = activities.reversed().forEach { end(it) }

    private fun state(controller: ActivityController<out Activity>) =
        (controller.get() as LifecycleOwner).lifecycle.currentState

    private fun startService(intent: Intent) {
        // There is one service instance; a second start only delivers another startCommand. It is
        // reported as running before create, so queries made during create already see it.
        if (service == null) {
            running(true)
            service = Robolectric.buildService(V2RayVpnService::class.java, intent).create()
        }
        // Flags are 0 and startId is always 1.
        service!!.startCommand(0, 1)
    }

    fun stopService() {
        // With no service, this only reports that none is running.
        service?.destroy()
        service = null
        running(false)
    }

    private fun running(yes: Boolean) {
        val info = ActivityManager.RunningServiceInfo()
        info.service = ComponentName(app, V2RayVpnService::class.java)
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // This replaces the whole list, so false leaves no running service.
        shadowOf(manager).setServices(if (yes) listOf(info) else emptyList())
    }

    /** The texts shown on the top screen. */
    fun texts(): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            // A hidden view is skipped together with all its children.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) found += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        top?.window?.decorView?.let { walk(it) }
        return found
    }
}
