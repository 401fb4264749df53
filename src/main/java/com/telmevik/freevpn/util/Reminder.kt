/*
 * Each broadcast compares the current time with the later of the last open and the last reminder,
 * so at most one notification goes out per remind_time span. After posting, reminded_at is set to
 * now, which starts the wait again.
 */
package com.telmevik.freevpn.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.telmevik.freevpn.R
import com.telmevik.freevpn.ui.SplashActivity

/**
 * MainActivity's alarm, every minute: asks the user to come back once the app has not been opened
 * ("user_open_app") for "remind_time" ms, then again only after another "remind_time" ("reminded_at").
 */
class Reminder : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val tinyDB = TinyDB(context)
        val remindTime = tinyDB.getLong("remind_time")
        // Example: remind_time 60000, user_open_app 1000 and no reminded_at (read as 0) give
        // idleSince 1000, so nothing is shown until the clock passes 61000.
        val idleSince = maxOf(tinyDB.getLong("user_open_app"), tinyDB.getLong("reminded_at"))
        // A missing or zero remind_time turns reminders off.
        if (remindTime <= 0 || System.currentTimeMillis() - idleSince < remindTime) {
            return
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O, and creating the same id again does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel("reminder", context.getString(R.string.reminder_title), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Tapping the notification opens the splash screen, as a normal launch does.
        val open = PendingIntent.getActivity(context, 0, Intent(context, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        manager.notify(2, NotificationCompat.Builder(context, "reminder")
            .setSmallIcon(R.drawable.ic_stat_name)
            .setContentTitle(context.getString(R.string.reminder_title))
            .setContentText(context.getString(R.string.reminder_text))
            .setContentIntent(open)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .build())
        tinyDB.putLong("reminded_at", System.currentTimeMillis())
    }
}
