/*
 * Shows users with a connect button that sends a link invite and then locks that user's button for
 * a countdown. Online users get a peer RTM command; offline users get a network push request. Each
 * invite adds an entry to a shared map of user id to seconds left. One main-looper handler ticks
 * every second while the map is non-empty: it decrements every entry, drops entries that reach
 * zero and redraws the visible rows. The isRunning flag makes a tap start the tick chain only when
 * none is pending, and the chain stops when the map empties.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.hjq.toast.ToastUtils
import com.bribevex.common.R
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.live.Cmd
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.ItemConnectBinding

class LiveConnectUserListAdapter : BaseBindingAdapter<UserBriefSO, ItemConnectBinding>() {
    /**
     * Maps user id to seconds left before that user's button accepts another invite.
     */
    private val countDownTicker by lazy {
        mutableMapOf<Any?, Int>()
    }
    private val COUNT_DOWN = if("product" == "product"){
        60
    }else{
        5
    }
    private var isRunning = false
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // The loop runs over a copy of the keys, because entries are removed during the loop.
            countDownTicker.keys.toList().forEach {
                countDownTicker[it] = countDownTicker[it]!! - 1
                // An entry set to 60 reaches zero after 60 ticks, about 60 seconds. It is then
                // removed, and the row shows the normal connect button again.
                if (countDownTicker[it] == 0) {
                    countDownTicker.remove(it)
                }
                val index = data.indexOfFirst { user -> user.id == it }
                // Rows that are off screen have no holder and are skipped here. convert redraws
                // them from the map when they are bound again.
                val holder = if (index >= 0) indexToHolder(index) else null
                holder?.run {
                    changeItem(this)
                }
            }
            if (countDownTicker.isEmpty()) {
                // Clearing the flag lets the next tap post a fresh tick.
                isRunning = false
            } else {
                sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    var houseId: Long? = null
    override fun convert(holder: VBViewHolder<ItemConnectBinding>, item: UserBriefSO) {
        holder.vb.run {
            icUser.loadCircleIcon(item.userIcon())
            icOnline.visibility =
                if (item.isOnline()) View.VISIBLE else View.GONE
            txtUserName.text = item.getDisplayName(isShowRemark = true)
            icUser.clickNoRepeat {
                eventVM.openProfile(item.id)
            }
            // A recycled view is redrawn from the map, so a bound row shows the right countdown or
            // the idle button.
            changeItem(holder)
            btnConnect.clickNoRepeat {
                // A user who is still counting down cannot be invited again.
                if (countDownTicker.containsKey(item.id)) {
                    return@clickNoRepeat
                }
                inviteLink(item, houseId)
                btnConnect.setBackgroundResource(R.drawable.shape_e0e0e0_r6)
                btnConnect.text = COUNT_DOWN.toString() + "s"
                countDownTicker[item.id] = COUNT_DOWN
                if (!isRunning) {
                    handler.sendEmptyMessageDelayed(0, 1000)
                    isRunning = true
                }
            }
        }
    }

    private fun indexToHolder(index: Int): VBViewHolder<ItemConnectBinding>? {
        return recyclerView.findViewHolderForAdapterPosition(index) as? VBViewHolder<ItemConnectBinding>
    }

    private fun changeItem(holder: VBViewHolder<ItemConnectBinding>) {
        holder.vb.run {
            // getOrNull yields a null key when the holder has no valid position. No entry exists
            // for a null key, so the idle state is drawn.
            val key = data.getOrNull(holder.adapterPosition)?.id
            if (countDownTicker.containsKey(key)) {
                val coundDown = countDownTicker[key]
                btnConnect.setBackgroundResource(R.drawable.shape_e0e0e0_r6)
                btnConnect.text = coundDown.toString() + "s"
            } else {
                btnConnect.text = context.getString(R.string.live_connect)
                btnConnect.setBackgroundResource(R.drawable.shape_f9cd0b_to_f9c20b)
            }
        }
    }

    private fun inviteLink(user: UserBriefSO, houseID: Long?) {
        // Without a house id no invite is sent.
        if (houseID == null) return
        val rtmService = WMServiceManager.rtmService
        if (user.isOnline()){
            val inviteCmd = Cmd.wrap<Any>(
                Cmd.RTM_CMD_20_LINK_INVITE,
                houseID,
                null,
                getStringExt(R.string.live_link_invite)
            )
            rtmService.sendP2PCmd(inviteCmd, user.id)
            ToastUtils.show(getStringExt(R.string.live_invite_success))
        }else{
            // The success toast is shown only after linkInvitePush returns inside the coroutine.
            launchNet {
                CommonRepository.linkInvitePush(user.id)
                ToastUtils.show(getStringExt(R.string.live_invite_success))
            }
        }

    }

}
