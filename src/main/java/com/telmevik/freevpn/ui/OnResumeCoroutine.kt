package com.telmevik.freevpn.ui

import com.telmevik.freevpn.util.AngConfigManager

/**
 * Back on the main screen, it shows the state the VPN service is in, unless a connect is under way.
 * It also hands the template config on to the link import.
 */
internal fun onResumeCoroutine(activity: MainActivity) {
    AngConfigManager.configTemplate = activity.originalJson
    if (activity.connecting) {
        return
    }
    activity.connectionHandler(if (activity.mainViewModel.isRunningVpn(activity)) 4 else 0)
}
