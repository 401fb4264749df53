package com.telmevik.freevpn.ui

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.telmevik.freevpn.util.Utils

/**
 * Base of the app's screens: each is shown in the language that "app_lang" names.
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(Utils.getLocale(newBase))
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
}
