package com.telmevik.freevpn.ui

internal fun getConfigCoroutine(activity: MainActivity) {
    activity.refreshConfig()
}
