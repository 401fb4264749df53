package com.telmevik.freevpn

import android.view.View
import com.telmevik.freevpn.ui.ConnectedActivity
import com.telmevik.freevpn.ui.MainActivity
import com.telmevik.freevpn.ui.SplashActivity
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Base64
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ApiServer

/**
 * Each test starts the stand-in API server and the app as the start does; statics that outlive a
 * Robolectric application are reset.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class], qualifiers = "w360dp-h760dp")
abstract class AppTest {
    lateinit var host: Host
    lateinit var server: ApiServer

    @Before
    fun startHost() {
        // Robolectric builds a new Application for each test, but statics stay in the JVM. A
        // leftover app, connect request or allowed list from the previous test would otherwise
        // carry into this one.
        AngApplication.app = null
        MainActivity.requestToConnect = false
        ShadowVpnBuilder.allowed.clear()
        host = Host()
        server = host.startServer(data())
    }

    /** The stand-in server's data directory for this test. */
    open fun data() = "stubs/server/data"

    @After
    fun stopHost() {
        // Screens end first so that their timers stop before the service and the server they call
        // go away.
        host.endAll()
        host.stopService()
        server.stop()
    }

    fun startMain(): MainActivity {
        host.launch(SplashActivity::class.java)
        // SplashActivity first fetches from the server, so the looper has to run until
        // MainActivity comes on top.
        host.runUntil { host.top is MainActivity }
        return host.top as MainActivity
    }

    fun connect(main: MainActivity = startMain()): ConnectedActivity {
        main.findViewById<View>(R.id.bConnect)!!.performClick()
        host.runUntil { host.top is ConnectedActivity }
        return host.top as ConnectedActivity
    }

    companion object {
        fun vmess(name: String, port: Int) = "vmess://" + Base64.getEncoder().encodeToString(
            """{"v":"2","ps":"$name","add":"127.0.0.1","port":"$port","id":"b831381d-6324-4d53-ad4f-8cda48b30811","aid":"0","net":"tcp","tls":""}""".toByteArray())

        /** A data directory with the stand-in's app config, the given servers, and changes to the config. */
        fun dataWith(servers: String, config: (String) -> String = { it }): String {
            // Each call gets its own temporary directory, so tests never share files. Only
            // app_config.json is copied from the default data, after passing through config.
            val dir = Files.createTempDirectory("data")
            Files.writeString(dir.resolve("servers.json"), servers)
            Files.writeString(dir.resolve("app_config.json"), config(Files.readString(Paths.get("stubs/server/data/app_config.json"))))
            return dir.toString()
        }
    }
}
