/*
 * Imports links not starting with "smess", reloads the server list, calls connectionHandler(1),
 * then starts V2Ray.
 */
package com.telmevik.freevpn.ui

internal fun MainActivity.finishConnect() {
    if (!connection!!.connection.link.startsWith("smess")) {
        td?.putString("host", "pure")
        importURL(connection!!.connection.link)

    }

    mainViewModel.reloadServerList()
    connectionHandler(1)
    startV2Ray()
}
