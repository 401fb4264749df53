/*
 * Builds the camera view in code and decodes one code only. The caller gets RESULT_OK with the
 * text, or the default canceled result if the screen closes another way.
 */
package com.telmevik.freevpn.ui

import android.content.Intent
import android.os.Bundle
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * Scans one QR code with the camera and returns its text as the "SCAN_RESULT" extra.
 */
class ScannerActivity : BaseActivity() {
    private lateinit var barcodeView: DecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        barcodeView = DecoratedBarcodeView(this)
        setContentView(barcodeView)
        barcodeView.decodeSingle {
            setResult(RESULT_OK, Intent().putExtra("SCAN_RESULT", it.text))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The camera preview follows the visible lifecycle, so the camera is let go while the
        // screen is hidden.
        barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause()
    }
}
