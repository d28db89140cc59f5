package com.bribevex.module_live_voice.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.logNet
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.DialogConnectSettingBinding
import com.bribevex.module_live_voice.databinding.DialogLiveInviteBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.dialog.MyBottomSheetDialogFragment
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.dp
import java.lang.ref.WeakReference

class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(),
    View.OnClickListener {

    private var openVideoDefault: Boolean = false

    internal var siteAdapter: VoiceRoomSiteAdapter? = null
    private var switchLocking = false
    internal var rtcService: IRtcService = WMServiceManager.rtcService
    private var inviteDialog: WeakReference<DialogFragment>? = null


    private fun switchLock(lock: Boolean?) {
        // A server toggle still in flight blocks new requests, and a requested state equal to the
        // current one is ignored.
        if (switchLocking || lock != null && viewModel.lock == lock) return
        if (lock == null) {
            switchLocking = true
            // A null lock asks the view model to toggle on the server; the flag clears only when
            // the callback reports the new state.
            viewModel.switchLock { newState ->
                switchLocking = false
                siteAdapter?.changeLock(newState)
            }
        } else {
            // Reached only when lock differs from the current state, so flipping sets
            // viewModel.lock to lock.
            viewModel.lock = !viewModel.lock
            siteAdapter?.changeLock(viewModel.lock)
        }
    }

    private fun checkLive() {
        if (siteAdapter?.contains(getSelf()?.id) == true) {
            val myIndex = siteAdapter!!.indexOf(getSelf()!!.id)
            if (myIndex != null) {
                viewModel.position = myIndex
                // A null microState counts as a closed mic.
                viewModel.micIsOpen = siteAdapter?.getItem(myIndex)?.microState == true
            }
            // Passes the inverse of the mic state, so this is true when the mic is closed.
            rtcService.startBroadCast(!viewModel.micIsOpen)
            if (siteAdapter?.needGetHost() == true) {
                viewModel.getHost()
            }
        }
        checkMicIcon()
        viewModel.houseDetail?.apply {
            // A pending link house id takes precedence over every other state check below.
            if (viewModel.linkHouseId != 0L) {
                //直接发送accept
                viewModel.acceptLink()
            } else {
                if (!linkMicUsers.isNullOrEmpty()) {
                    //已经在连麦中
                    viewModel.setLinkUsers(linkMicUsers!!.toMutableList())
                    onLink()
                } else if (openVideoDefault) {
                    // Cleared first so the default video opens only once.
                    openVideoDefault = false
                    prepareVideoLive()
                } else if (rtcService.removedFrontVideo) {
                    // Skips the search for live video and screen sharing below.
                    return
                } else {
                    //在房间中，需要查找是否有人在视频直播了
                    broadcasters?.firstOrNull { it.liveState }?.user?.apply {
                        if (isSelf) {
                            //本人正在直播
                            continueVideoLive()
                        } else {
                            //有人在直播
                            viewBinding.videoView.startRemoteLive(this, -1)
                        }
                        return
                    }
                    //查找是否有人在共享屏幕
                    broadcasters?.firstOrNull { it.appShareState || it.webShareState }
                        ?.also { broadcaster ->
                            val isSelfShareWeb = !broadcaster.appShareState
                            broadcaster.user?.apply {
                                // Only one's own app share is resumed locally; one's own web share
                                // is watched like anyone else's.
                                if (!isSelfShareWeb && isSelf) {
                                    //我的手机在屏幕共享
                                    switchShareScreenImpl(true)
                                } else {
                                    //查看共享者的画面
                                    viewBinding.videoView.startRemoteLive(
                                        this,
                                        if (isSelfShareWeb) 1 else 0
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    internal fun checkCanLiveBtn() {
        viewBinding.bottomMenu.btnVideo.visibility =
            if (canLiveOrShareScreen()) View.VISIBLE else View.GONE
    }

    private fun canLiveOrShareScreen(): Boolean {
        // A null self or null canLive both count as false.
        val booleanToInt = getSelf()?.canLive == true
        return booleanToInt && viewModel.isOnSite
    }

    //检查是否有其他人在直播
    private fun someoneIsLiving(): Boolean {
        return siteAdapter?.hasOtherVideoLiveUser() == true
    }

    //语音上麦
    private fun startVoiceLive(position: Int) {
        logNet("voice_house", "be_broadcaster")
        checkAudioPermission {
            viewModel.startLive(position) {
                checkMicIcon()
            }
        }
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this@LiveVoiceFragment).apply {
            keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            statusBarDarkFont(true)
            setOnKeyboardListener { shown, keyboardHeight ->
                if (!shown) {
                    hideInput()
                }
                EventBus.postEventGlobal(EventType.KeyboardChange, shown to keyboardHeight)
            }
            init()
        }
    }


    private fun showLinkInviteDialog() {
        // Only the master refreshes the setting, and only while linkSetting is true.
        if (siteAdapter?.isMaster(getSelf()?.id) == true) {
            if (viewModel.linkSetting == true) {
                viewModel.getLinkSetting_2()
            }
        }
        MyBottomSheetDialogFragment(550.dp, DialogLiveInviteBinding.inflate(layoutInflater)) { vb, dialog ->
            //连麦菜单
            inviteDialog = WeakReference(dialog)

            vb.titleBar.title.text = getString(R.string.live_connect_livevoice)
            vb.titleBar.navBack.setOnClickListener {
                dialog.dismiss()
            }
            vb.titleBar.iconRight.setImageResource(R.mipmap.ic_setting)
            vb.titleBar.iconRight.setOnClickListener {
                // The invite and settings dialogs take turns: each dismisses itself before opening
                // the other.
                dialog.dismiss()
                showConnectSettingDialog()
            }
            val tabSelectListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    vb.viewPager.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }
            vb.tabBar.addOnTabSelectedListener(tabSelectListener)
            vb.viewPager.apply {
                // Pages use the dialog's child FragmentManager and lifecycle, so they go away with
                // the dialog.
                adapter = InviteTabAdapter(
                    this@LiveVoiceFragment,
                    dialog.childFragmentManager,
                    dialog.lifecycle
                )
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // select the tab without feeding the change back to the pager
                        vb.tabBar.removeOnTabSelectedListener(tabSelectListener)
                        vb.tabBar.selectTab(vb.tabBar.getTabAt(position))
                        vb.tabBar.addOnTabSelectedListener(tabSelectListener)
                    }
                })
            }
        }.show(parentFragmentManager, "")
    }

    private fun showConnectSettingDialog() {
        // requireContext would throw once the fragment is no longer attached.
        if (!isAdded || isDetached) return
        DialogConnectSettingBinding.inflate(LayoutInflater.from(requireContext())).apply settingBinding@{
            buildDialogStyle(requireContext(), true).apply {
                setContentView(
                    View.inflate(
                        requireContext(),
                        if (true) com.bribevex.widget.R.layout.dialog_custom_layout else com.bribevex.widget.R.layout.dialog_custom_center_layout,
                        null
                    ).apply {
                        findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(this@settingBinding.root)
                    })
                show()
                radioAcceptMatch.isChecked = viewModel.linkSetting == true
                // Added after the initial isChecked, so that value does not call changLinkSetting.
                radioAcceptMatch.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.changLinkSetting(isChecked)
                }

                titleBar.title.text = getString(R.string.live_setting_title)
                titleBar.navBack.setOnClickListener {
                    dismiss()
                    showLinkInviteDialog()
                }
            }
        }
    }

}
