/*
 * Supplies LoadSir with the layout_error view for the failure state.
 */
package com.bribevex.common.net

import com.kingja.loadsir.callback.Callback
import com.bribevex.common.R

class ErrorCallback :Callback(){
    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
