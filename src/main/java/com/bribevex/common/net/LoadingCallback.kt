package com.bribevex.common.net

import com.bribevex.common.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir state whose view is inflated from layout_loading.
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }
}
