package com.telmevik.freevpn.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The server did not connect in time: it is reported, and another connection is asked for.
 */
internal suspend fun initsOnFinish(activity: MainActivity) {
    withContext(Dispatchers.Main) {
        val connection = activity.connection
        if (MainActivity.requestToConnect != true || connection == null) {
            return@withContext
        }
        activity.sendReport(connection.id)
        activity.getConfig()
    }
}
