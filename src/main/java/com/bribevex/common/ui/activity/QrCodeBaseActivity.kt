package com.bribevex.common.ui.activity

import android.view.View
import com.bribevex.common.R
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * The QR code scanner screens: the subclass gives the layout (which holds the scanner view) and
 * fills in its texts; the close button ends the scan.
 */
abstract class QrCodeBaseActivity : CaptureActivity() {
    abstract fun provideView(): Int

    abstract fun initView()

    override fun initializeContent(): DecoratedBarcodeView {
        setContentView(provideView())
        findViewById<View>(R.id.btnClose)?.setOnClickListener { finish() }
        initView()
        return findViewById(R.id.decoratedBarcodeView)
    }
}
