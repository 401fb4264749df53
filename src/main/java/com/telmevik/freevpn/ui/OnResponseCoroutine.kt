package com.telmevik.freevpn.ui

/**
 * A connection has arrived: its name is kept for the connected screen, then it is connected.
 */
internal suspend fun onResponseCoroutine(activity: MainActivity) {
    activity.td.putString("server_name", activity.connection!!.connection.name)
    activity.cancelConfigAndConnect()
}
