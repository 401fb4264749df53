/*
 * Function object that calls splashFirstLogic on the given splash activity when invoked.
 */
package com.telmevik.freevpn.ui

internal class SplashFirstLogicAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.splashFirstLogic()
    }
}
