/*
 * Checks the splash start against the API server: what it saves in TinyDB, the retry after a
 * failed fetch, and the update dialog when the config names a newer version.
 */
package com.telmevik.freevpn

import android.widget.TextView
import com.telmevik.freevpn.ui.MainActivity
import com.telmevik.freevpn.ui.SplashActivity
import com.telmevik.freevpn.util.TinyDB
import libv2ray.Libv2ray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTest() {
    @Test
    fun startFindsTheApiSavesTheConfigAndOpensMain() {
        startMain()
        val db = TinyDB(host.app)
        // The api value must be the single URL that Host.startServer wrote into link_data.
        assertEquals("http://127.0.0.1:8765/", db.getString("api"))
        // app_config is stored encrypted and is read back with Libv2ray.decrypt.
        assertEquals(10000L, JSONObject(Libv2ray.decrypt(db.getString("app_config"))).getJSONObject("app").getLong("appo_timeout"))
        assertEquals(64, db.getString("user_id").length)
        assertTrue((host.app as AngApplication).firstRun)
    }

    @Test
    fun failedFetchOffersARetry() {
        server.stop()
        val splash = host.launch(SplashActivity::class.java) as SplashActivity
        // With the server stopped the fetch fails, and the retry button must appear.
        host.runUntil { splash.binding.loadingText.text == "FETCHING FAILED" && splash.binding.reFetch.isShown }
        // startServer brings a server up again on port 8765 and rewrites link_data before the
        // retry.
        server = host.startServer()
        splash.binding.reFetch.performClick()
        host.runUntil { host.top is MainActivity }
    }

    @Test
    fun newerVersionShowsTheUpdateInTheAppLanguage() {
        server.stop()
        // An empty server list, with the version of the update_ar entry raised to 13.
        server = host.startServer(dataWith("[]") {
            val config = JSONObject(it)
            config.getJSONObject("update_ar").put("version", "13")
            config.toString()
        })
        // With app_lang 3, the dialog must show the Arabic title.
        TinyDB(host.app).putInt("app_lang", 3)
        host.launch(SplashActivity::class.java)
        host.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("تحديث", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.update_title).text.toString())
    }
}
