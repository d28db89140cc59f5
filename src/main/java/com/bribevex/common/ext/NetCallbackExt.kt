/*
 * Builds an HttpRequestDsl from the caller's block, then runs its onRequest in the view model's
 * rxLifeScope. Progress is reported through loadingChange: a loading entity when the request
 * starts and finishes, showSuccess after success for one loading type, and showEmpty or showError
 * on failure unless the DSL supplies its own onError.
 */
package com.bribevex.common.ext

import androidx.lifecycle.rxLifeScope
import com.bribevex.common.base.BaseViewModel
import com.bribevex.network.entity.ErrorEntity
import com.bribevex.network.entity.LoadingEntity
import com.bribevex.network.ext.code
import com.bribevex.network.ext.msg

/**
 * 通过DSL发起请求，并分发加载、成功、空数据与错误状态
 */
fun BaseViewModel.rxHttpRequest(requestDslClass : (HttpRequestDsl.() -> Unit)){
    //初始化数据类，获得dsl里面的值
    val dsl = HttpRequestDsl().apply(requestDslClass)
    this.rxLifeScope.launch({
        dsl.onRequest.invoke(this)
        // Only loadingType 2 posts showSuccess; other types only get the loading entity cleared
        // when the request finishes.
        if (dsl.loadingType == 2) {
            loadingChange.showSuccess.value = true
        }
    }, {
        if (dsl.onError == null) {
            // An error whose code prints as 99999 goes to showEmpty, and any other code goes to
            // showError. Both carry the DSL's requestCode, refresh flag, loadingType and
            // intentData, and a null msg becomes an empty string.
            if(it.code.toString() == "99999"){
                loadingChange.showEmpty.value = ErrorEntity(
                    dsl.requestCode,
                    it.code, it.msg ?: "",
                    dsl.isRefreshRequest,
                    dsl.loadingType,
                    dsl.intentData
                )
            }else{
                logE("请求出错了----> ${it.message}")
                loadingChange.showError.value = ErrorEntity(
                    dsl.requestCode,
                    it.code, it.msg ?: "",
                    dsl.isRefreshRequest,
                    dsl.loadingType,
                    dsl.intentData
                )
            }
        } else {
            logE("请求出错了----> ${it.message}")
            // A custom onError replaces both showEmpty and showError, so no error state is posted.
            dsl.onError?.invoke(it)
        }
    }, {
        // loadingType 0 posts no loading entity. Any other type posts true at start and false at
        // finish, with the same type and message.
        if (dsl.loadingType != 0) {
            loadingChange.loading.value =
                LoadingEntity(dsl.loadingType, dsl.loadingMessage, true)
        }
    }, {
        if (dsl.loadingType != 0) {
            loadingChange.loading.value =
                LoadingEntity(dsl.loadingType, dsl.loadingMessage, false)
        }
    })
}
