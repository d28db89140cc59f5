package com.bribevex.common.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.bribevex.common.R
import com.bribevex.common.base.BaseVmActivity
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.ActivityMainBinding
import com.bribevex.common.ext.MainNavHostFragment
import com.bribevex.common.ext.nav
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.self
import com.bribevex.common.ext.set
import com.bribevex.common.viewmodel.MainActivityVM
import com.bribevex.data.NaviParams
import com.bribevex.data.RouterConstant
import com.bribevex.data.live.Cmd
import com.bribevex.livehouse.databinding.NoticeInviteBinding
import com.bribevex.livehouse.ui.ext.show
import com.bribevex.widget.ext.showBanDialog
import com.bribevex.data.service.WMServiceManager
import com.sankuai.waimai.router.Router
import io.agora.rtm.RtmStatusCode

/**
 * The main screen (/path/main): hosts the main navigation graph, whose start is the tabs, and
 * turns the app's enter/open/back requests into navigation. A new user (not a visitor) registers
 * first: registration's end opens this screen again. The route it is opened with (a link) opens
 * what it names.
 */
class MainActivity : BaseVmActivity<ActivityMainBinding, MainActivityVM>() {
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (self?.visitor == false && self?.registerStatus == "unfinished") {
            Router.startPageUri(this, RouterConstant.PAGE_REG)
            finish()
            return
        }
        val host = supportFragmentManager.findFragmentByTag(HOST_TAG) as NavHostFragment?
            ?: MainNavHostFragment().apply { arguments = bundleOf(NavHostFragment.KEY_GRAPH_ID to R.xml.main_navigation) }.also {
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
        eventVM.rtmConnectionState.observe(this) { if (it.first == RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED && it.second == RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_REMOTE_LOGIN) nav(R.id.webLoggingFragment, null, true) }
        // Invitations and punishments sent to this user (RTM peer commands): a banner over whatever screen is open.
        val notice = NoticeInviteBinding.inflate(layoutInflater, findViewById(android.R.id.content), true)
        WMServiceManager.rtmService.rtmCmd.observe(this) { (cmd, from) ->
            val ext = cmd.ext ?: return@observe
            val join: () -> Unit = when (cmd.t) {
                Cmd.RTM_CMD_INVITE -> { { eventVM.enterLiveHouseAction.set(bundleOf(NaviParams.HouseID to ext.to!!.asLong, NaviParams.LivePos to (ext.pos ?: -1))) } }
                Cmd.RTM_CMD_GROUP_SHARE -> { { eventVM.enterGroup(ext.to!!.asString, true) } }
                Cmd.RTM_CMD_20_LINK_INVITE -> { { eventVM.onInviteLink.set(ext.to!!.asLong) } }
                Cmd.RTM_CMD_4000_WORLD_INVITE, Cmd.RTM_CMD_4001_WORLD_INVITE_SITE ->
                    { { eventVM.enterMetaverse(ext.to!!.asLong, applySite = cmd.t == Cmd.RTM_CMD_4001_WORLD_INVITE_SITE) } }
                Cmd.RTM_CMD_3001_BAN -> return@observe showBanDialog(ext.re.orEmpty())
                else -> return@observe
            }
            notice.show(from?.getDisplayName() ?: getString(R.string.profile_invite), ext.re.orEmpty(), from?.icon, onJoin = join)
        }
        // Follow and block state for every screen of this session.
        WMServiceManager.commonService.syncFollowIds()
        // The signed-in user's messaging connection: channels and private chats need it.
        WMServiceManager.rtmService.login()
        launchNet(ignoreError = true) {
            CommonRepository.getBlockInfo().let {
                WMServiceManager.commonService.updateBlockList(it.blocks.orEmpty(), it.beBlocks.orEmpty())
            }
        }
        if (savedInstanceState == null) WMServiceManager.commonService.route(intent.getStringExtra(NaviParams.ROUTE))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WMServiceManager.commonService.route(intent.getStringExtra(NaviParams.ROUTE))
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
