package com.telmevik.freevpn

import android.content.Intent
import android.widget.TextView
import com.appodeal.ads.Appodeal
import com.telmevik.freevpn.util.TinyDB
import com.willy.ratingbar.ScaleRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * Checks the connected screen after a full connect: the server name and traffic texts, both rating
 * outcomes, the reward button with and without a loaded ad, and the ad wait that ends once the VPN
 * has stopped. The reward is judged by the wsasxz integer in TinyDB.
 */
class ConnectedTest : AppTest() {
    @Test
    fun showsServerTrafficAndRemainingTime() {
        val screen = connect()
        assertEquals("United States", screen.findViewById<TextView>(R.id.tvServer)!!.text.toString())
        // as the service's broadcast would arrive, without a tick of its own in between
        screen.v2rayBroadcastReceiver.onReceive(screen, Intent("TRAFFIC_UPDATED")
            .putExtra("upload", "1.0 kB").putExtra("download", "2.0 kB")
            .putExtra("time", System.currentTimeMillis() - 599500))
        // The start time is 599500 ms back, half a second short of ten minutes, and for it the
        // screen must show 00:50:00.
        assertEquals("1.0 kB", screen.findViewById<TextView>(R.id.tUpText)!!.text.toString())
        assertEquals("2.0 kB", screen.findViewById<TextView>(R.id.tDownText)!!.text.toString())
        assertEquals("00:50:00", screen.findViewById<TextView>(R.id.tvTime)!!.text.toString())
    }

    @Test
    fun highRatingOpensTheStorePageAndLowOneThanks() {
        val screen = connect()
        val bar = screen.findViewById<ScaleRatingBar>(R.id.simpleRatingBar)!!
        bar.rating = 5f
        // One step lets Host.follow record the store intent the rating started.
        host.step()
        assertTrue(host.started.last().dataString!!.endsWith("details?id=com.telmevik.freevpn"))
        bar.rating = 2f
        assertEquals(screen.getString(R.string.rate_sent_text), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun finishedRewardedVideoAddsAnHour() {
        val screen = connect()
        val db = TinyDB(screen)
        val allowance = db.getInt("wsasxz")
        Appodeal.loadAdForTest(Appodeal.REWARDED_VIDEO)
        screen.findViewById<TextView>(R.id.bReward)!!.performClick()
        // 3600000 ms, one hour, must be added to the value read before the click.
        host.runUntil { db.getInt("wsasxz") == allowance + 3600000 }
    }

    @Test
    fun noRewardWithoutAnAd() {
        val screen = connect()
        val db = TinyDB(screen)
        val allowance = db.getInt("wsasxz")
        screen.findViewById<TextView>(R.id.bReward)!!.performClick()
        // With no ad loaded, 11 s of app time pass in 100 ms steps. The value must stay the same
        // and the progress dialog must be closed.
        host.runFor(11000)
        assertEquals(allowance, db.getInt("wsasxz"))
        assertTrue(!screen.progress.isShowing)
    }

    @Test
    fun switchAdWaitEndsWhenTheVpnStoppedMeanwhile() {
        val screen = connect()
        assertTrue(screen.progressOpenApp.isShowing)
        host.stopService()
        Appodeal.loadAdForTest(Appodeal.INTERSTITIAL)
        // 15 steps of 100 ms let the ad-loaded path run after the service stopped, and the
        // open-app progress must then be hidden.
        host.runFor(1500)
        assertFalse(screen.progressOpenApp.isShowing)
    }
}
