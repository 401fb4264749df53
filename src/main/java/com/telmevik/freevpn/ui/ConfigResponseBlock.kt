package com.telmevik.freevpn.ui

import com.telmevik.freevpn.AngApplication
import com.telmevik.freevpn.BuildConfig
import com.telmevik.freevpn.model.ConfigModel
import com.telmevik.freevpn.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import libv2ray.Libv2ray
import okhttp3.ResponseBody
import retrofit2.Response
import unnamed.DialogUpdate

/**
 * The app config's answer: saved, then the update dialog when the entry for the app's language
 * offers a newer version, else the splash ad is tried and the main screen opened.
 */
internal class ConfigResponseBlock(
    private val activity: SplashActivity,
    private val response: Response<ResponseBody>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val config = if (response.isSuccessful) {
            SaveAppConfigBlock(activity, response).run()
            activity.gson.fromJson(Libv2ray.decrypt(activity.tinyDB.getString("app_config")), ConfigModel::class.java)
        } else null
        if (config == null) {
            activity.offerRetry { activity.getConfig() }
            return
        }
        AngApplication.app = config.app
        val update = when (Utils.getLocale(activity).language) {
            "fa" -> config.update
            "ar" -> config.updateAr
            else -> config.updateEn
        }
        withContext(Dispatchers.Main) {
            if (update.version.toInt() > BuildConfig.VERSION_CODE) {
                DialogUpdate(activity, SplashFirstLogicAction(activity), update)
            } else {
                SplashFirstLogicAction(activity).invoke()
                DelayedMainStartBlock(activity).run()
            }
        }
    }
}
