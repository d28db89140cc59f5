/*
 * Downloads the font with the loading indicator shown, then sets onDownloadFont to true.
 */
package com.bribevex.module_profile.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.repository.CacheRepository

class FontVM : BaseViewModel() {
    var onDownloadFont = XLiveData<Boolean>()
    fun downloadFont() {
        request(showLoading = true) {
            CacheRepository.downloadFont()
            // Reached only after downloadFont returns inside the request block.
            onDownloadFont.value = true
        }
    }
}
