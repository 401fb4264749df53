/*
 * Stateless helpers shared by the screens and the service. Each call uses only its arguments and
 * the given context, plus TinyDB for the language choice. The VPN helpers go through
 * V2RayVpnService and V2RayServiceManager; the others wrap platform APIs for the clipboard, URLs,
 * HTTP and base64.
 */
package com.telmevik.freevpn.util

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.VpnService
import android.util.Base64
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import com.telmevik.freevpn.BuildConfig
import com.telmevik.freevpn.R
import com.telmevik.freevpn.service.V2RayServiceManager
import com.telmevik.freevpn.service.V2RayVpnService
import java.io.File
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.net.URL
import java.util.Locale

object Utils {

    fun stopVService(context: Context) {
        context.stopService(Intent(context, V2RayVpnService::class.java))
    }

    /**
     * Starts the VPN for the selected server from outside the app (the widget); it can't ask for
     * the VPN permission there, so it only starts when that was granted before.
     */
    fun startVServiceFromToggle(context: Context) {
        // prepare returns null only when the permission is already held; otherwise the toggle does
        // nothing.
        if (VpnService.prepare(context) == null) {
            V2RayServiceManager.startV2Ray(context)
        }
    }

    fun getFlag(context: Context, name: String): Drawable? {
        // The first match wins and case is ignored, so a name containing both "Iran" and "Germany"
        // gets the Germany flag.
        val flag = when {
            name.contains("United States", true) -> R.drawable.united_states
            name.contains("Germany", true) -> R.drawable.germany
            name.contains("Netherlands", true) -> R.drawable.netherlands
            name.contains("Iran", true) -> R.drawable.iran
            name.contains("Saudi", true) -> R.drawable.saudi_arabia
            else -> R.drawable.flag_unknown
        }
        return ContextCompat.getDrawable(context, flag)
    }

    fun userAssetPath(context: Context): String {
        // Prefers external app storage and falls back to internal storage when that is null.
        // mkdirs makes sure the folder exists before the path is returned.
        val dir = context.getExternalFilesDir("assets") ?: File(context.filesDir, "assets")
        dir.mkdirs()
        return dir.absolutePath
    }

    fun openUri(context: Context, uriString: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriString)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Base64 text (such as a subscription) decoded; text that is not base64 of UTF-8 text gives "".
     */
    fun decode(text: String): String {
        return try {
            // newDecoder reports malformed bytes as errors instead of replacing them, which sends
            // bad input to the catch.
            Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Base64.decode(text.trim(), Base64.DEFAULT))).toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun getClipboard(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Reads only the first clip item; an empty clipboard or a clip with no text gives an empty
        // string.
        return clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
    }

    fun isValidUrl(value: String?): Boolean {
        return !value.isNullOrBlank() && (URLUtil.isHttpUrl(value) || URLUtil.isHttpsUrl(value))
    }

    fun getUrlContentWithCustomUserAgent(url: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.setRequestProperty("User-Agent", "FreeVPN/${BuildConfig.VERSION_NAME}")
        connection.connectTimeout = 15000
        // Both timeouts are 15 s, so a stalled server ends in an exception rather than an endless
        // wait. The call still blocks its thread.
        connection.readTimeout = 15000
        return connection.inputStream.use { it.bufferedReader().readText() }
    }

    /**
     * The language that "app_lang" names: 0 follows the device, 1 English, 2 Persian, 3 Arabic.
     */
    fun getLocale(context: Context): Locale {
        return when (TinyDB(context).getInt("app_lang")) {
            1 -> Locale("en")
            2 -> Locale("fa")
            3 -> Locale("ar")
            else -> ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
        }
    }
}
