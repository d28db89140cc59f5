/*
 * Collects either a user report or an admin punishment and submits it to the shared repository.
 * Callers call initParams or set the fields, may add image URLs, and then call submit. type must
 * be set before submit, because it is force-unwrapped there. Once the repository call returns,
 * reportFinish becomes true, and a user report also passes the target id on to the shared block
 * event.
 */
package com.bribevex.module_live_voice.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.delay
import com.bribevex.common.repository.CommonRepository

class ReportViewModel : BaseViewModel() {
    private var reason: String? = null           //举报原因
    var type: Int? = null                        //举报类别
    var isPunish = false                         //是否代表管理员处罚
    var secondId: String? = null                 //二级Id
    var isBan = false                            //管理员注销用
    var target: String? = null                   //被举报用户id或Fm
    var imageUrlList: MutableList<String> = mutableListOf()

    val reportFinish = XLiveData<Boolean>()

    /**
     * Sets only target, reason and type, so isPunish and secondId keep whatever values were set
     * earlier.
     */
    fun initParams(reason: String?, target: String?, type: Int) {
        this.target = target
        this.reason = reason
        this.type = type   //0 user
    }

    fun addImage(uri: String) {
        imageUrlList.add(uri)
    }

    //提交
    fun submit(remark: String?) {
        request(showLoading = true) {
            // Only the punishment call sends secondId, because report takes no such argument.
            if (isPunish) {  // 管理员处理
                CommonRepository.punish(
                    type = type!!,
                    target = target,
                    reason = reason,
                    remark = remark,
                    imageUrl = imageUrlList,
                    secondId = secondId
                )
                reportFinish.value = true
            } else {
                CommonRepository.report(
                    type = type!!,
                    target = target,
                    reason = reason,
                    remark = remark,
                    imageUrl = imageUrlList
                )
                // Type 0 means a user target, so it is parsed as an id. A non-numeric target
                // throws NumberFormatException, which is caught here; the block step is skipped,
                // but reportFinish is still set.
                if (type==0){  //举报人
                    try {
                        target?.toLong()?.let {
                            // For example, target "123" becomes 123 and is posted to eventVM.block
                            // through the delay helper with 600.
                            delay(600){
                                //同步给拉黑
                                eventVM.block.value=it
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                reportFinish.value = true
            }
        }
    }
}
