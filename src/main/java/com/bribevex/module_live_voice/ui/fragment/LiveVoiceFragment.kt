package com.bribevex.module_live_voice.ui.fragment

import androidx.fragment.app.DialogFragment
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.hideKeyboard
import com.bribevex.common.ui.view.OnBarrageClick
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CmdExt
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.IRtmService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.LiveDialogUserCardNewBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.databinding.LiveLayoutLiveroomUpperBinding
import com.bribevex.module_live_voice.ui.adapter.LiveVoiceLikeRankAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import android.app.Dialog
import android.view.View
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job

class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(),
    View.OnClickListener {
    lateinit var siteAdapter: VoiceRoomSiteAdapter
    lateinit var audienceAdapter: VoiceRoomAdapter
    private var upperView: LiveLayoutLiveroomUpperBinding? = null

    var rtcService: IRtcService = WMServiceManager.rtcService
    private var rtmService: IRtmService = WMServiceManager.rtmService

    private val rankAdapter = LiveVoiceLikeRankAdapter()

    private var invitePos = -1
    private var lastClickTime = 0L

    private var openVideoDefault: Boolean = false
    private var miniIn: Boolean = false
    private var miniBack: Boolean = false

    private var openBarrage: Boolean = true

    private var friendIds: Set<Long>? = null

    private var syncLikeJob: Job? = null
    private var likeRankOffset = 0L

    private var switchLocking: Boolean = false

    private var inviteDialog: WeakReference<DialogFragment>? = null

    private var userCardDialog: Dialog? = null
    private var userCardBinding: LiveDialogUserCardNewBinding? = null

    private fun hideInput() {
        viewBinding.inputInterceptor.visibility = View.GONE
        viewBinding.bottomMenu.editText.setText("")
        viewBinding.bottomMenu.editText.hideKeyboard()
        viewBinding.bottomMenu.layoutActive.visibility = View.GONE
        viewBinding.bottomMenu.btnSend.visibility = View.GONE
        showMenu()
    }


    private fun showMenu() {
        viewBinding.bottomMenu.menuGroup.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the menu's layout space, so surrounding views don't shift while input is
     * shown.
     */
    internal fun hideMenu() {
        viewBinding.bottomMenu.menuGroup.visibility = View.INVISIBLE
    }

    /**
     * An active preview is cancelled first. Only when none is showing does back minimize the room.
     */
    private val onBackPress: () -> Unit = {
        if (isPreViewing()) {
            cancelPreview()
        } else {
            minimize()
        }
    }

    override fun initViewBinding(): Boolean {
        viewBinding = LiveFragmentVoiceRoomBinding.inflate(layoutInflater)
        return true
    }

    private fun sendMsg() {
        val word = viewBinding.bottomMenu.editText.text.toString()
        val text = word
        // Only a truly empty string is rejected, so whitespace-only text passes this check and is
        // sent.
        if (text.isEmpty()) {
            ToastUtils.show("Can't send empty message")
            return
        }

        if (eventVM.isBadWord(text)) {
            ToastUtils.show("You cannot send inappropriate words in Livevoice.")
            return
        }

        // Text in a custom font goes out as an image; otherwise it is sent as a plain room message
        val imageMsg =
            viewBinding.bottomMenu.btnDiyFont.getDiyImg(text) {
                // With no channel handler, the safe calls send nothing, yet the input is still
                // cleared below.
                rtcService.rtmChannelHandler?.sendImage(it, OssType.hchar, false)
            }
        if (!imageMsg) {
            rtcService.rtmChannelHandler?.sendCmd(Cmd(13, CmdExt(re = text)))

            // The sender's own barrage is added locally only on the plain-text path. The image
            // path adds none here.
            viewBinding.barrageView.addMessage(text, getSelf()?.userIcon(), object : OnBarrageClick {
                override fun onCLick() {
                    // getSelf() is read again at click time, and the !! throws if no self user is
                    // available then.
                    showUserCardMenu(getSelf()?.id!!)
                }
            })
        }
        // Reached only after a send was attempted. The empty and bad-word returns skip it, so the
        // typed text and keyboard stay up for editing.
        hideInput()
    }
}
