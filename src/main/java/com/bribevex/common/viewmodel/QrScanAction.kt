package com.bribevex.common.viewmodel

/** What a scanned QR code is for: sharing a screen to the web, or logging in on the web. */
enum class QrScanAction { WEB_SHARE, WEB_LOGIN }
