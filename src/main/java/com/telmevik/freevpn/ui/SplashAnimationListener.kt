package com.telmevik.freevpn.ui

import android.view.animation.Animation

/**
 * The splash image's fade-in; the fetch runs beside it, so nothing waits for its end.
 */
internal class SplashAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    /**
     * Left empty: no step follows the fade-in's end.
     */
    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
