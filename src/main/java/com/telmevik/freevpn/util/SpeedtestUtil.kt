/*
 * Reports the version string of the bundled v2ray core library.
 */
package com.telmevik.freevpn.util

import libv2ray.Libv2ray

object SpeedtestUtil {
    val libVersion: String
        get() = Libv2ray.checkVersionX()
}
