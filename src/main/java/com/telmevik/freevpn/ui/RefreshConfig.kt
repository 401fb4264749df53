/*
 * Enqueues the config request with apiObject(); if it already ran, it is cancelled and a clone is
 * enqueued instead.
 */
package com.telmevik.freevpn.ui

internal fun MainActivity.refreshConfig() {
    if (get_config.isExecuted) {
        get_config.cancel()

        val cloneFB = get_config.clone()
        cloneFB.enqueue(apiObject())

    } else {
        if (get_config != null) get_config.enqueue(apiObject())

    }
}
