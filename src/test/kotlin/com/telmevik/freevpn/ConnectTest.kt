/*
 * Exercises the connect button end to end. Each test launches the splash screen and waits for the
 * main screen. Some tests first restart the API server on a data directory built by dataWith. The
 * tests then judge the result by the status text, the values in TinyDB and MmkvManager, the
 * reports the server collected, and whether Host still holds a created VpnService.
 */
package com.telmevik.freevpn

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.telmevik.freevpn.receiver.WidgetProvider
import com.telmevik.freevpn.ui.ConnectedActivity
import com.telmevik.freevpn.ui.MainActivity
import com.telmevik.freevpn.util.MmkvManager
import com.telmevik.freevpn.util.TinyDB
import com.telmevik.freevpn.util.Util
import java.net.ServerSocket
import java.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ConnectTest : AppTest() {
    /**
     * The status line is compared with R.string values from the same activity, so the check
     * follows the app's language.
     */
    private fun status(main: MainActivity) = main.findViewById<TextView>(R.id.statusTv)!!.text.toString()

    /**
     * Parses the full config MmkvManager keeps for the selected server, and throws if nothing is
     * selected or stored.
     */
    private fun selectedConfig() =
        JSONObject(MmkvManager.decodeServerConfig(MmkvManager.selectedServer()!!)!!.fullConfig)

    @Test
    fun connectsToVmessServer() {
        val main = startMain()
        connect(main)
        assertNotNull(host.service)
        assertEquals(main.getString(R.string.connected), status(main))
        assertEquals("United States", TinyDB(main).getString("server_name"))
        // A connect that succeeds on the first server leaves no failure report on the API server.
        assertTrue(server.reports().isEmpty())
    }

    @Test
    fun smessServerIsMergedIntoTheSshTemplate() {
        server.stop()
        // Restarts the server with a single entry whose smess link carries the SSH fields checked
        // below. The old server is stopped first because the new one takes the same default port,
        // 8765.
        server = host.startServer(dataWith("""[{"id": 2, "name": "Germany", "link": "smess://eyJob3N0IjoiMTI3LjAuMC4xIiwicG9ydCI6ODc2NSwidXNlciI6InZwbiIsInBhc3N3b3JkIjoic3RhbmQtaW4ifQ=="}]"""))
        val main = connect()
        val config = selectedConfig()
        // The link's fields are expected in the settings of the first outbound.
        val ssh = config.getJSONArray("outbounds").getJSONObject(0).getJSONObject("settings")
        assertEquals("127.0.0.1", ssh.getString("host"))
        assertEquals(8765, ssh.getInt("port"))
        assertEquals("vpn", ssh.getString("user"))
        assertEquals("stand-in", ssh.getString("password"))
        // The link carries no inbound port, so 10808 must come from the config the link is merged
        // into.
        assertEquals(10808, config.getJSONArray("inbounds").getJSONObject(0).getInt("port"))
        // TinyDB keeps the server address as host:port.
        assertEquals("127.0.0.1:8765", TinyDB(main).getString("host"))
    }

    @Test
    fun insecureFlagIsTakenFromEachVmessLink() {
        val main = startMain()
        for (flag in listOf("true", "false"))
            // Parses two links in turn, first with the flag true, then with it false.
            // Util.allowInsecure must end false, so each link sets the flag rather than keeping an
            // earlier true.
            main.base64ToString("vmess://" + Base64.getEncoder().encodeToString("""{"mAllowInsecure":"$flag"}""".toByteArray()))
        assertFalse(Util.allowInsecure)
    }

    @Test
    fun serverThatNeverConnectsIsReportedAndTheNextOneUsed() {
        // Binds a free port and closes it at once, so connects to that port are refused.
        val closed = ServerSocket(0).use { it.localPort }
        server.stop()
        server = host.startServer(dataWith("""[{"id": 1, "name": "Netherlands", "link": "${vmess("Netherlands", closed)}"},
            {"id": 2, "name": "United States", "link": "${vmess("United States", 8765)}"}]"""))
        val connected = connect()
        // Exactly one report is expected, for the refused Netherlands entry, and the connect falls
        // through to the entry on 8765.
        assertEquals(1, server.reports().size)
        assertEquals("United States", TinyDB(connected).getString("server_name"))
    }

    @Test
    fun smartConnectDialogStopsAConnect() {
        val main = startMain()
        main.findViewById<View>(R.id.bConnect)!!.performClick()
        // Waits until the service exists and the status reads connecting, so the second click
        // lands while a connect is in progress and opens the confirm dialog.
        host.runUntil { host.service != null && status(main) == main.getString(R.string.connecting) }
        main.findViewById<View>(R.id.bConnect)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.runUntil { host.service == null }
        // Runs 11 s of app time in 110 steps of 100 ms, so timers of up to that length have fired.
        // The status must still read connect afterwards, with no connected screen.
        host.runFor(11000)
        assertEquals(main.getString(R.string.connect), status(main))
        assertFalse(host.top is ConnectedActivity)
    }

    @Test
    fun backWhileConnectingStopsTheConnect() {
        val main = startMain()
        main.findViewById<View>(R.id.bConnect)!!.performClick()
        // Back is pressed only once the service exists, so it interrupts a connect in progress.
        host.runUntil { host.service != null }
        main.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.runUntil { host.service == null }
        assertFalse(main.connecting)
    }

    @Test
    fun disconnectFromTheConnectedScreen() {
        val main = startMain()
        val connected = connect(main)
        // The disconnect button is not necessarily shown at once, so the test waits until it is.
        host.runUntil { connected.findViewById<View>(R.id.bDisconnect)!!.isShown }
        connected.findViewById<View>(R.id.bDisconnect)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bAccept).performClick()
        // The connected screen finishes on the click itself, before any looper step, while the
        // service stops only later.
        assertTrue(connected.isFinishing)
        host.runUntil { host.service == null && status(main) == main.getString(R.string.connect) }
        assertFalse(Util.TryDisconnect)
    }

    @Test
    fun serviceStopsWhenTheAllowanceRunsOut() {
        val main = connect()
        // Writing 1 under the wsasxz key while connected must lead the app to stop the service
        // within runUntil's default 30 s.
        TinyDB(main).putInt("wsasxz", 1)
        host.runUntil { host.service == null }
    }

    @Test
    fun widgetTapTogglesTheService() {
        connect()
        // The widget action reaches WidgetProvider as a broadcast, and Host.follow then creates or
        // destroys the service the app asks for. So one tap stops the service and the next starts
        // it.
        val tap = Intent(host.app, WidgetProvider::class.java).setAction("com.telmevik.freevpn.action.widget.click")
        host.app.sendBroadcast(tap)
        host.runUntil { host.service == null }
        host.app.sendBroadcast(tap)
        host.runUntil { host.service != null }
    }
}
