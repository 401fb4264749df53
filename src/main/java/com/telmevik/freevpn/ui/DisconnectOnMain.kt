/*
 * Calls connectionHandler with 0, where finishConnect passes 1 after connecting.
 */
package com.telmevik.freevpn.ui

internal fun MainActivity.disconnectOnMain() {
    connectionHandler(0)
}
