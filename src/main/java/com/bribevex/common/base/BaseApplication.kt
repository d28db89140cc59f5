package com.bribevex.common.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bribevex.common.util.AppStart
import com.bribevex.common.viewmodel.EventViewModel

private lateinit var application: BaseApplication

/** The running application. */
val appContext: Application
    get() = application

/** The app-scoped EventViewModel, shared by every screen. */
val eventVM: EventViewModel
    get() = application.eventViewModel

/**
 * The app's Application: holds the app-scoped ViewModels and runs the start (tasks, services,
 * routes) before any screen opens.
 */
open class BaseApplication : Application(), ViewModelStoreOwner {
    private val appViewModelStore = ViewModelStore()
    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    internal val eventViewModel by lazy { getAppViewModelProvider()[EventViewModel::class.java] }

    fun getAppViewModelProvider(): ViewModelProvider =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))

    override fun onCreate() {
        super.onCreate()
        application = this
        AppStart.start(this)
    }
}
