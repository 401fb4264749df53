/*
 * Identical to disconnectOnMain: both call connectionHandler with 0.
 */
package com.telmevik.freevpn.ui

internal fun MainActivity.disconnectOnMainRetry() {
    connectionHandler(0)
}
