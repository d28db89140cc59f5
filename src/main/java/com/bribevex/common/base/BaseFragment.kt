package com.bribevex.common.base

import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * Root of the app's fragments; sets up the status bar each time the view is created.
 */
abstract class BaseFragment : Fragment() {

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }
}
