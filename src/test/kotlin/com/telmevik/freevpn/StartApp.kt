package com.telmevik.freevpn

import android.graphics.Bitmap
import android.graphics.Canvas
import com.telmevik.freevpn.ui.MainActivity
import com.telmevik.freevpn.ui.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README): the stand-in API server on this machine, the app created by
 * Robolectric, SplashActivity launched as a launcher would, and the host's part until the main
 * screen; it prints that screen's texts and saves target/start.png. Left out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class], qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val host = Host()
        val server = host.startServer()
        host.launch(SplashActivity::class.java)
        host.runUntil { host.top is MainActivity }
        // 2 s of app time let delayed drawing and loading finish before the capture.
        host.runFor(2000)
        println("Screen: " + host.top!!.javaClass.simpleName)
        host.texts().forEach { println("  " + it) }
        val root = host.top!!.window.decorView
        // Drawing gives real pixels only because of the NATIVE graphics mode set on the class.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
        // There is no @After here, so the server is stopped by hand.
        server.stop()
    }
}
