/*
 * Process-level observer added in AngApplication.onCreate. ON_STOP sets USER_GOING_OUT to true,
 * and nothing in this class resets it.
 */
package com.telmevik.freevpn

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AppLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // app moved to foreground
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        AngApplication.USER_GOING_OUT = true
    }
}
