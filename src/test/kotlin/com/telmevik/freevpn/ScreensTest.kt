/*
 * Drives the main screen's menus and dialogs and the screens they open, with Host stepping the
 * looper until the expected activity is on top. The checks read the intents Host.started
 * collected, the alarms, notifications and logs Robolectric's shadows keep, and the subscriptions,
 * language and counters the app saved.
 */
package com.telmevik.freevpn

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.telmevik.freevpn.ui.LogcatActivity
import com.telmevik.freevpn.ui.MainActivity
import com.telmevik.freevpn.ui.PerAppProxyActivity
import com.telmevik.freevpn.ui.SubEditActivity
import com.telmevik.freevpn.ui.SubSettingActivity
import com.telmevik.freevpn.ui.UserAssetActivity
import com.telmevik.freevpn.util.MmkvManager
import com.telmevik.freevpn.util.TinyDB
import com.telmevik.freevpn.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

class ScreensTest : AppTest() {
    @Test
    fun choosingPersianRestartsTheAppInPersian() {
        val main = startMain()
        main.findViewById<View>(R.id.bChangeLanguage)!!.performClick()
        // Item 2 of the language list must store app_lang 2 and restart the app.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals(2, TinyDB(main).getInt("app_lang"))
        // Waits for a new MainActivity instance, not the one already open, before reading its
        // Persian status text.
        host.runUntil { host.top is MainActivity && host.top !== main }
        assertEquals("اتصال", host.top!!.findViewById<TextView>(R.id.statusTv)!!.text.toString())
        assertEquals("fa", Utils.getLocale(host.app).language)
    }

    @Test
    fun checkedAppIsTheOnlyOneRoutedInPerAppMode() {
        // Installs one extra package so that the per-app list shows a single row.
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.browser"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.browser" }
        })
        val main = startMain()
        main.findViewById<View>(R.id.bOpenAllowedApps)!!.performClick()
        host.runUntil { host.top is PerAppProxyActivity }
        val screen = host.top!!
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        host.runUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // The row click checks that app, and perApp then turns per-app mode on before the screen
        // is closed.
        screen.findViewById<View>(R.id.perApp)!!.performClick()
        screen.finish()
        host.runUntil { host.top === main }
        connect(main)
        // ShadowVpnBuilder records each allowed package, so the checked app must be the only
        // entry.
        assertEquals(listOf("com.example.browser"), ShadowVpnBuilder.allowed)
    }

    @Test
    fun slideMenuSharesRatesAndOpensThePrivacyPage() {
        val main = startMain()
        // Share is matched by the chooser action, and rate and privacy by the end of the intent's
        // data.
        for ((item, expected) in listOf(R.id.bShare to Intent.ACTION_CHOOSER, R.id.bRate to "details?id=com.telmevik.freevpn",
                R.id.bPrivacy to "https://policy.example/privacy")) {
            main.findViewById<View>(R.id.menu)!!.performClick()
            // Each round opens the slide menu again, since the item click must hide it.
            assertTrue(main.findViewById<View>(item)!!.isShown)
            main.findViewById<View>(item)!!.performClick()
            assertFalse(main.findViewById<View>(item)!!.isShown)
            // A started intent reaches Host.started only after a step has run Host.follow.
            host.step()
            val intent = host.started.last()
            assertTrue(intent.action == expected || intent.dataString!!.endsWith(expected))
        }
    }

    @Test
    fun drawerOpensSubscriptionsAssetsLogcatAndFeedback() {
        val main = startMain()
        val menu = main.findViewById<NavigationView>(R.id.nav_view)!!.menu
        // Drawer items are chosen by calling the handler directly rather than by tapping the
        // drawer.
        main.onNavigationItemSelected(menu.findItem(R.id.sub_setting))
        host.runUntil { host.top is SubSettingActivity }
        shadowOf(host.top!!).clickMenuItem(R.id.add_config)
        host.runUntil { host.top is SubEditActivity }
        val edit = host.top!!
        edit.findViewById<EditText>(R.id.et_remarks)!!.setText("Mine")
        edit.findViewById<EditText>(R.id.et_url)!!.setText("http://127.0.0.1:8765/sub")
        shadowOf(edit).clickMenuItem(R.id.save_config)
        host.runUntil { host.top is SubSettingActivity }
        // Saving the edit screen must leave exactly one subscription, with the remarks typed
        // above.
        assertEquals("Mine", MmkvManager.decodeSubscriptions().single().second.remarks)
        host.top!!.finish()
        host.runUntil { host.top === main }
        main.onNavigationItemSelected(menu.findItem(R.id.user_asset_setting))
        host.runUntil { host.top is UserAssetActivity }
        host.top!!.finish()
        host.runUntil { host.top === main }
        // Waits until something is logged under the app's tag, so the logcat screen has a line to
        // show. The text checked next is that tag as it appears within a log line.
        host.runUntil { ShadowLog.getLogsForTag("com.telmevik.freevpn").isNotEmpty() }
        main.onNavigationItemSelected(menu.findItem(R.id.logcat))
        host.runUntil { host.top is LogcatActivity && host.top!!.findViewById<TextView>(R.id.tv_logcat)!!.text.contains("/com.telmevik.freevpn: ") }
        host.top!!.finish()
        host.runUntil { host.top === main }
        main.onNavigationItemSelected(menu.findItem(R.id.feedback))
        host.step()
        assertEquals(Intent.ACTION_VIEW, host.started.last().action)
    }

    @Test
    fun termsDialogCountsAcceptsAndStopsAfterTwo() {
        val main = startMain()
        val terms = main.dialogTerms!!
        assertTrue(terms.isShowing)
        terms.findViewById<View>(R.id.update_button).performClick()
        terms.findViewById<View>(R.id.update_button).performClick()
        // Each click on update_button counts as one accept.
        assertEquals(2, TinyDB(main).getInt("accept_count"))
        // Running the terms logic again after two accepts must close the dialog.
        main.TermsAndNotifLogic()
        assertFalse(terms.isShowing)
    }

    @Test
    fun reminderAsksTheUserBackAfterRemindTime() {
        val main = startMain()
        val alarm = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        // The reminder alarm repeats every 60000 ms, one minute.
        assertEquals(60000L, alarm.interval)
        val db = TinyDB(main)
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        db.putLong("user_open_app", System.currentTimeMillis())
        // With user_open_app set to now, the alarm posts no notification.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
        // One millisecond past remind_time since the last open, the next alarm must post the
        // reminder.
        db.putLong("user_open_app", System.currentTimeMillis() - db.getLong("remind_time") - 1)
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main.getString(R.string.reminder_title), shadowOf(notifications.allNotifications.single()).contentTitle)
        main.getSystemService(NotificationManager::class.java).cancelAll()
        // After the notification is cancelled, a further alarm with the same stored time must post
        // nothing.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun pushTokenIsSentToTheApi() {
        startMain()
        // One push token must reach the API server after the start.
        host.runUntil { server.tokens().size == 1 }
    }
}
