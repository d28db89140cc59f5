package com.bribevex.common.base

import com.bribevex.network.entity.ErrorEntity

/**
 * The page states a screen shows for its requests: content, error, empty, and a retry.
 */
interface BaseIView {
    fun showSuccessUi()
    fun showErrorUi(errMessage: String)
    fun showEmptyUi()
    fun onRequestEmpty(loadStatus: ErrorEntity)
    fun onRequestError(loadStatus: ErrorEntity)
    fun onLoadRetry()
}
