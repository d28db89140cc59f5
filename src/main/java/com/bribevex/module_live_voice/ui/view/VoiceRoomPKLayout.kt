/*
 * Shows up to four linked-mic users in a two-column grid and keeps the grid in step with connect,
 * disconnect, speaking and video-state events. The first onNewUserConnect call builds the grid
 * through initSiteViews, and later calls append only the new users. changeSiteVideoState flips a
 * flag on one user and refreshes that cell. When at most one user is left, stopAll clears the list
 * and hides the layout, then onLinkStopped fires.
 */
package com.bribevex.module_live_voice.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bribevex.data.network.response.LinkMicUserSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.LiveLayoutPkBinding
import com.bribevex.module_live_voice.ui.adapter.LinkUserAdapter

class VoiceRoomPKLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Cap on the number of cells; onNewUserConnect stops appending once the adapter holds this
     * many.
     */
    private val MAX_LINK_USER: Int = 4

    val viewBinding: LiveLayoutPkBinding = LiveLayoutPkBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    val linkAdapter = LinkUserAdapter()

    var onLinkStopped: (() -> Unit)? = null

    private fun initSiteViews(users: List<LinkMicUserSO>) {
        val layoutManager = GridLayoutManager(
            context,
            2,
            RecyclerView.VERTICAL, false
        )
        // With exactly three users the third cell spans both columns, giving two cells above one
        // full-width cell; with two or four users every cell takes one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (linkAdapter.itemCount == 3 && position == 2) {
                    2
                } else 1
            }
        }

        viewBinding.linkUsersContainer.apply {
            adapter = linkAdapter
            this.layoutManager = layoutManager
        }

        linkAdapter.setNewInstance(users.toMutableList())

        visibility = VISIBLE
    }

    fun onUserDisconnect(uid: Long) {
        linkAdapter.onUserDisConnect(uid)
        // Checked after the removal, so one remaining user (or none) ends the session; stopAll
        // runs before the callback, so the listener sees the layout already emptied and hidden.
        if (linkAdapter.itemCount <= 1) {
            stopAll()
            //无人连麦停止连麦
            onLinkStopped?.invoke()

        }
    }

    fun onUserSpeak(speakUsers: List<Pair<Long, Int>>) {
        speakUsers.forEach {
            // A uid of 0L is mapped to the signed-in account's id; the Int in each pair is not
            // read here.
            linkAdapter.onUserSpeak(if (it.first == 0L) WMServiceManager.accountService.userInfo!!.id else it.first)
        }
    }

    /**
     * 直播状态变更
     */
    fun changeSiteVideoState(
        uid: Long,
        state: Boolean? = null,
        type: Int? = -1
    ) {
        val index = linkAdapter.data.indexOfFirst { it.user?.id == uid }
        if (index >= 0) {
            // Type 1 sets webShareState, 0 sets appShareState and -1 sets liveState; a null state
            // toggles the flag, e.g. liveState true becomes false. Any other type changes nothing,
            // but the cell is still refreshed.
            when (type) {
                1 -> {
                    linkAdapter.data[index].webShareState =
                        state ?: !linkAdapter.data[index].webShareState

                }
                0 -> {
                    linkAdapter.data[index].appShareState =
                        state ?: !linkAdapter.data[index].appShareState

                }
                -1 -> {
                    linkAdapter.data[index].liveState = state ?: !linkAdapter.data[index].liveState
                }
            }
            linkAdapter.notifyItemChanged(index)
        }
    }


    fun onNewUserConnect(users: List<LinkMicUserSO>) {
        if (linkAdapter.data.isEmpty()) {//第一次添加
            initSiteViews(users)
        } else if (users.size > linkAdapter.itemCount) {
            val addUsers = users.toMutableList()
            //获取新添加的用户
            addUsers.removeAll(linkAdapter.data)
            if (addUsers.size > 0) {
                //添加连麦用户从第一个开始按顺序添加进未占用的连麦位
                for (user in addUsers) {
                    // Example: three users shown and three new ones arrive, so only the first new
                    // one is added before the count reaches four and the loop breaks.
                    if (linkAdapter.itemCount < MAX_LINK_USER) {
                        linkAdapter.addData(user)

                    } else {
                        break
                    }
                }
            }

        }
    }

    fun stopAll() {
        linkAdapter.setNewInstance(null)
        visibility = GONE

    }
}
