/*
 * Startup task that sets app-wide defaults: the TikTok open API client key, the toast style,
 * SmartRefreshLayout's default initializer, header and footer factories, and the LoadSir status
 * pages. The SmartRefreshLayout setters are static, so they shape every layout built after this
 * task runs.
 */
package com.bribevex.common.util

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig
import com.effective.android.anchors.task.Task
import com.hjq.toast.ToastUtils
import com.hjq.toast.style.ToastWhiteStyle
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.bribevex.common.R
import com.bribevex.common.base.appContext
import com.bribevex.common.ext.getColorExt
import com.bribevex.common.net.EmptyCallback
import com.bribevex.common.net.ErrorCallback
import com.bribevex.common.net.LoadingCallback
import com.bribevex.common.ui.view.SmartHeader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class InitComm : Task(TASK_ID, false) {
    companion object {
        const val TASK_ID = "InitComm"
    }

    override fun run(name: String) {
        TikTokOpenApiFactory.init(TikTokOpenConfig("TIKTOK_CLIENT_KEY_PLACEHOLDER"))
        // ToastUtils needs this init before any toast is shown, and every toast then uses the
        // white style.
        ToastUtils.init(appContext, ToastWhiteStyle(appContext))
        //设置默认的SmartRefreshLayout
        SmartRefreshLayout.setDefaultRefreshInitializer { _, layout ->
            layout.setEnableScrollContentWhenLoaded(true)//是否在加载完成时滚动列表显示新的内容
        }
        // 设置全局的 Header 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            SmartHeader(context)
        }
        // 设置全局的 Footer 构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context).apply {
                // This lambda runs for each layout that needs a footer, so each layout gets its
                // own ClassicsFooter with the black accent color.
                setAccentColor(getColorExt(R.color.colorBlack))
            }
        }
        // Registers the error, empty and loading pages globally; views wrapped by LoadSir start on
        // SuccessCallback, which shows the original content until another callback is shown.
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .addCallback(LoadingCallback())
            .setDefaultCallback(SuccessCallback::class.java)
            .commit()
    }
}
