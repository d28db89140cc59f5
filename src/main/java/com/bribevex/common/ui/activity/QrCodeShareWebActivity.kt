/*
 * Reuses the QR-code layout to show the live-page web address. Unlike the login screen, it leaves
 * the content text unchanged.
 */
package com.bribevex.common.ui.activity

import android.widget.TextView
import com.bribevex.common.R

class QrCodeShareWebActivity : QrCodeBaseActivity() {

    override fun provideView(): Int {
        return R.layout.activity_qr_code
    }

    override fun initView() {
        val fillStatus = when ("product") {
            "product" -> "https://web.stream-app.example/live"
            else -> "https://test.stream-app.example/live"
        }
        findViewById<TextView>(R.id.shareLink).text = fillStatus
    }
}
