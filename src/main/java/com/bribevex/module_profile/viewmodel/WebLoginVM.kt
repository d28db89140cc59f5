package com.bribevex.module_profile.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.repository.CommonRepository

/** Allows the web page that showed the scanned QR code to log in as this user. */
class WebLoginVM : BaseViewModel() {
    val onPost = XLiveData<Boolean>()
    val onError = XLiveData<Throwable>()

    fun webLogin(code: String) {
        requestError({
            CommonRepository.postWebLogin(code)
            onPost.value = true
        }, onError = { onError.value = it }, showLoading = true)
    }
}
