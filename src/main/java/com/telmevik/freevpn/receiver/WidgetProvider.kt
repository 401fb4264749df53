/*
 * Home-screen widget that starts or stops the V2Ray service on click and tints its switch to show
 * whether the service is running. Both onUpdate and broadcasts with the activity action pass a
 * running flag to updateWidgetBackground, which rebuilds the RemoteViews, wires the click
 * broadcast back to this same receiver, and pushes the view to every given widget id. A click
 * reads V2RayServiceManager.v2rayPoint.isRunning and stops or starts the service. The tint does
 * not change on the click itself, only when a later state broadcast or update arrives.
 */
package com.telmevik.freevpn.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import com.telmevik.freevpn.R
import com.telmevik.freevpn.service.V2RayServiceManager
import com.telmevik.freevpn.util.Utils

class WidgetProvider() : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        updateWidgetBackground(
            context,
            appWidgetManager,
            appWidgetIds,
            V2RayServiceManager.v2rayPoint.isRunning
        )
    }

    private fun updateWidgetBackground(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        isRunning: Boolean
    ) {
        val widgetView = RemoteViews(context.packageName, R.layout.widget_switch)

        // set click
        val intent = Intent(context, WidgetProvider::class.java)
        intent.action = "com.telmevik.freevpn.action.widget.click"
        // Using R.id.layout_switch as request code with FLAG_UPDATE_CURRENT makes each rebuild
        // reuse one PendingIntent, and FLAG_IMMUTABLE is added only on API 23 and above.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            R.id.layout_switch,
            intent,
            if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        widgetView.setOnClickPendingIntent(R.id.layout_switch, pendingIntent)

        if (isRunning) {
            widgetView.setInt(R.id.layout_switch, "setBackgroundResource", R.drawable.ic_rounded_corner_theme)
        } else {
            widgetView.setInt(R.id.layout_switch, "setBackgroundResource", R.drawable.ic_rounded_corner_grey)
        }
        appWidgetIds.forEach { appWidgetId ->
            appWidgetManager.updateAppWidget(appWidgetId, widgetView)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if ("com.telmevik.freevpn.action.widget.click" == intent.action) {
            if (V2RayServiceManager.v2rayPoint.isRunning)
                Utils.stopVService(context)
            else
                Utils.startVServiceFromToggle(context)
        } else if ("com.telmevik.freevpn.action.activity" == intent.action) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            if (appWidgetManager != null) {
                val state = intent.getIntExtra("key", 0)
                // Only the listed states repaint the widget, and any other value returns without
                // touching it.
                val connected = when (state) {
                    V2RayServiceManager.STATE_STARTED, 31 -> true
                    V2RayServiceManager.STATE_START_FAILED, 32, V2RayServiceManager.STATE_STOPPED -> false
                    else -> return
                }
                // All placed instances of this widget are repainted, not just the one that was
                // tapped.
                val appWidgetIds =
                    appWidgetManager.getAppWidgetIds(ComponentName(context, WidgetProvider::class.java))
                updateWidgetBackground(context, appWidgetManager, appWidgetIds, connected)
            }
        }
    }
}
