/*
 * Posts houseId and code to the share-screen web endpoint and emits true on onPost once the call
 * returns; set both fields first, since each is asserted non-null.
 */
package com.bribevex.module_live_voice.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.repository.CommonRepository

class ShareScreenVM :BaseViewModel() {
    var houseId:Long?=null
    var  code:String?=null
    val onPost=XLiveData<Boolean>()
    fun postShareScreenWeb(){
        request(true,request={
            CommonRepository.postShareScreenWeb(houseId!!,code!!)
            onPost.setValue(true)
        })
    }

}
