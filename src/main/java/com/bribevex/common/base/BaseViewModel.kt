/*
 * Runs a view model's network work through one coroutine launcher and publishes loading, empty,
 * error and success states as live data that a screen observes. Every request overload ends in the
 * four-argument requestError. That method launches the block in rxLifeScope, sends any throwable
 * to handleNetError, and wraps the block in showLoading and dismissLoading only when its flag is
 * true. A dialog shown at the start is hidden in onFinally whether the block succeeds or fails.
 */
package com.bribevex.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.rxLifeScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.handleNetError
import com.bribevex.common.viewmodel.QrScanAction
import com.bribevex.network.entity.ErrorEntity
import com.bribevex.network.entity.LoadingEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

open class BaseViewModel : ViewModel() {
    /**
     * Both flags start false and nothing here sets them; subclasses or screens set and read them.
     */
    var initDataFinished = false
    var initObserverFinished = false
    inner class UiLoadingChange {
        //显示加载框
        val loading by lazy { UnPeekLiveData<LoadingEntity>() }
        //显示空布局
        val showEmpty by lazy { UnPeekLiveData<ErrorEntity>() }
        //显示错误布局
        val showError by lazy { UnPeekLiveData<ErrorEntity>() }
        //显示成功布局
        val showSuccess by lazy { UnPeekLiveData<Boolean>() }
    }
    /**
     * Lazy, so the UiLoadingChange and its live data exist only once something first reads
     * loadingChange.
     */
    val loadingChange:  UiLoadingChange by lazy { UiLoadingChange() }

    fun showLoading(){
        // Assigning value uses LiveData's synchronous setter, so this call belongs on the main
        // thread.
        loadingChange.loading.value = LoadingEntity(isShow = true)
    }
    protected fun dismissLoading(){
        loadingChange.loading.value = LoadingEntity(isShow = false)
    }
    protected fun requestDelay(tm: Long, request: suspend CoroutineScope.() -> Unit){
        delay(tm){
            requestError(request)
        }
    }
    fun request(
        showLoading:Boolean? = false ,
        ignoreError: Boolean? = false,
        request: suspend CoroutineScope.() -> Unit
    ): Job{
        // ignoreError is passed as noToast, so true suppresses the toast, and onError stays null.
        return requestError(request, null, showLoading, ignoreError)
    }
    protected fun requestError(
        request: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        showLoading:Boolean? = false ,
        noToast: Boolean? =false
    ): Job{
        return rxLifeScope.launch({
            // Comparing to true makes a null flag act as false; onFinally checks the same flag, so
            // the hide matches the show.
            if(showLoading == true){
                showLoading()
            }
            request()
        },{
            // The throwable goes on with onError and noToast unchanged.
            handleNetError(it,onError, noToast)
        },onFinally = {
            if(showLoading == true){
                dismissLoading()
            }
        })
    }
    // The names part of the screens give request's parameters: each flag shows the loading dialog
    // (showToast and reqTipsError only ask for the error toast, which is shown anyway); the block
    // is the request.
    protected fun request(
        showDialog: Boolean? = null, waitLoading: Boolean? = null, isShowLoading: Boolean? = null,
        reqTipsLoading: Boolean? = null, reqTipsError: Boolean? = null, showToast: Boolean? = null,
        action: (suspend CoroutineScope.() -> Unit)? = null, block: (suspend CoroutineScope.() -> Unit)? = null,
        request: (suspend CoroutineScope.() -> Unit)? = null
    ): Job = requestError(
        (action ?: block ?: request)!!, null,
        showDialog == true || waitLoading == true || isShowLoading == true || reqTipsLoading == true
    )

    /**
     * tryBlock and catchBlock map to request and onError, with the loading dialog fixed off.
     */
    protected fun requestError(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: ((Throwable) -> Unit)? = null
    ): Job = requestError(tryBlock, catchBlock, false)

    val qrScanResult = UnPeekLiveData<String>()
    val qrScanAction = UnPeekLiveData<QrScanAction>()
}
