/*
 * Backs the connected screen. Show only logs that the screen appeared, and rateApp opens the app's
 * store page through Utils.openUri.
 */
package com.telmevik.freevpn.viewmodel

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.telmevik.freevpn.util.Utils

class ConnectedViewModel(application: Application) : AndroidViewModel(application) {

    fun Show() {
        Log.i("com.telmevik.freevpn", "connected screen shown")
    }

    fun rateApp(activity: Activity) {
        Utils.openUri(activity, "https://play.google.com/store/apps/details?id=" + activity.packageName)
    }
}
