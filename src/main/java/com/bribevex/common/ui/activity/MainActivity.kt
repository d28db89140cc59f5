package com.bribevex.common.ui.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.bribevex.common.R
import com.bribevex.common.base.BaseVmActivity
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.ActivityMainBinding
import com.bribevex.common.ext.nav
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ext.launchNet
import com.bribevex.common.viewmodel.MainActivityVM
import com.bribevex.data.service.WMServiceManager

/**
 * The main screen (/path/main): hosts the main navigation graph, whose start is the tabs, and
 * turns the app's enter/open/back requests into navigation.
 */
class MainActivity : BaseVmActivity<ActivityMainBinding, MainActivityVM>() {
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host = supportFragmentManager.findFragmentByTag(HOST_TAG) as NavHostFragment?
            ?: NavHostFragment.create(R.xml.main_navigation).also {
                supportFragmentManager.beginTransaction()
                    .replace(viewBinding.navHost.id, it, HOST_TAG)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        navController = host.navController
        navController.addOnDestinationChangedListener { _, destination, _ ->
            // Screens tell whether they are in front by their class's simple name.
            eventVM.naviTo((destination as? FragmentNavigator.Destination)?.className?.substringAfterLast('.'))
        }
        eventVM.enterLiveHouseAction.observe(this) { nav(R.id.liveVoiceFragment, it) }
        eventVM.enterMetaverseAction.observe(this) { nav(R.id.metaverseFragment, it) }
        eventVM.enterGroupAction.observe(this) {
            nav(R.id.groupFragment, bundleOf("GroupID" to it.first, "AutoJoin" to it.second))
        }
        eventVM.openUserProfileAction.observe(this) { nav(R.id.otherProfileFragment, bundleOf("UserID" to it), true) }
        eventVM.backToMain.observe(this) { navController.popBackStack(R.id.mainFragment, false) }
        // A reported user is blocked too (ReportViewModel posts them).
        eventVM.block.observe(this) { if (!WMServiceManager.commonService.blocked(it)) WMServiceManager.commonService.switchBlock(it, "", "") }
        // Logged in on another device (RTM aborted, reason remote login): the screen that offers to log in here again.
        eventVM.rtmConnectionState.observe(this) { if (it.first == 5 && it.second == 8) nav(R.id.webLoggingFragment, null, true) }
        // Follow and block state for every screen of this session.
        WMServiceManager.commonService.syncFollowIds()
        // The signed-in user's messaging connection: channels and private chats need it.
        WMServiceManager.rtmService.login()
        launchNet(ignoreError = true) {
            CommonRepository.getBlockInfo().let {
                WMServiceManager.commonService.updateBlockList(it.blocks.orEmpty(), it.beBlocks.orEmpty())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.syncUnreadActivity()
        viewModel.syncUnReadFollow()
    }

    private companion object {
        const val HOST_TAG = "main_nav_host"
    }
}
