/*
 * Shows the QR-code layout with a login web address and a login message taken from string
 * resources.
 */
package com.bribevex.common.ui.activity

import android.widget.TextView
import com.bribevex.common.R

class QrCodeLoginActivity : QrCodeBaseActivity() {

    override fun provideView(): Int {
        return R.layout.activity_qr_code
    }

    override fun initView() {
        // The subject is the literal "product", so the first branch is always taken and the other
        // address is never chosen.
        val fillStatus = when ("product") {
            "product" -> "https://web.stream-app.example"
            else -> "https://test.stream-app.example"
        }
        findViewById<TextView>(R.id.shareLink).text = fillStatus
        findViewById<TextView>(R.id.shareContent).text = getString(R.string.qr_code_login_content)
    }
}
