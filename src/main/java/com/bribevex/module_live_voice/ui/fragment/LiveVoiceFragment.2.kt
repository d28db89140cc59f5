package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.refresh
import com.bribevex.common.ext.showEmoji
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.response.SiteState
import com.bribevex.module_live_voice.data.IVoiceRoomListItem
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.databinding.LiveLayoutLiveroomUpperBinding
import com.bribevex.module_live_voice.ui.adapter.LiveVoiceLikeRankAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteEmptyAdapter
import com.bribevex.module_live_voice.ui.view.VoiceRoomUpperLayout
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.adapter.GridDecoration
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener

class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(), View.OnClickListener {
    private lateinit var upperView: LiveLayoutLiveroomUpperBinding
    var audienceAdapter: VoiceRoomAdapter? = null
    var siteAdapter: VoiceRoomSiteAdapter? = null
    private val rankAdapter = LiveVoiceLikeRankAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.barrageView.removeAllViews()
        with(viewBinding.bottomMenu) {
            btnEmoji.clickNoRepeat {
                showEmoji {//发送表情
                    flexBoxManager.clear()
                    viewModel.sendMessage(it.content)
                }
            }
            btnPicture.clickNoRepeat {
                changePicture()
            }

            eventVM.takePhotoLocalResult.observe(this@LiveVoiceFragment) {
                // Only the first picked photo is sent; an empty result does nothing.
                val res = it.getOrNull(0) ?: return@observe
                // A null id falls back to 0.
                FilesManager.getFile(res.id?.getInt() ?: 0) {
                    // Image messages go out with empty text and the file url as the only
                    // attachment.
                    viewModel.sendMessage("", listOf(it.url))
                }
            }
            viewBinding.rankList.setOnClickListener(this@LiveVoiceFragment)
            viewBinding.rankMoreNum.setOnClickListener(this@LiveVoiceFragment)
            viewBinding.btnLivePreview.setOnClickListener(this@LiveVoiceFragment)
            viewBinding.bottomMenu.btnVideo.setOnClickListener(this@LiveVoiceFragment)
            viewBinding.bottomMenu.editText.addTextChangedListener((object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable counts as empty. Non-empty text shows Send and hides
                    // Picture; empty text does the reverse, so exactly one of the two is visible.
                    val length = s?.length ?: 0
                    if (length > 0) {
                        viewBinding.bottomMenu.btnSend.visibility = View.VISIBLE
                        viewBinding.bottomMenu.btnPicture.visibility = View.GONE
                    } else {
                        viewBinding.bottomMenu.btnSend.visibility = View.GONE
                        viewBinding.bottomMenu.btnPicture.visibility = View.VISIBLE
                    }
                }

            }))

        }
        rankAdapter.setOnItemClickListener { _, view, position ->
            val data = rankAdapter.data[position]
            requireContext().router(RouterConstant.RouterUserCollection, "uid" to data.fromUid)
        }
        with(viewBinding.rankList) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = rankAdapter
            addItemDecoration(SpacingDecoration(getDp(2), 0, false))
        }
        with(viewBinding.bottomMenu) {
            btnSend.setOnClickListener(this@LiveVoiceFragment)
        }
        val upperLayout = VoiceRoomUpperLayout(requireContext())
        upperView = upperLayout.viewBinding
        viewBinding.liveLinkLayout.setOnLinkStopped {
            stopLink()
        }
        with(viewBinding) {
            liveNavBack.setOnClickListener(this@LiveVoiceFragment)
            liveNavBeauty.setOnCheckedChangeListener { _, isChecked ->
                beautyStatusChangeListener?.invoke(isChecked)
            }
            rotateBtn.setOnClickListener {
                rotateBtnListener?.invoke()
            }

            liveNavCameraSwitch.setOnClickListener(this@LiveVoiceFragment)

            with(bottomMenu) {
                btnBarrage.setOnClickListener(this@LiveVoiceFragment)
                btnText.setOnClickListener(this@LiveVoiceFragment)

            }

            //输入拦截布局
            inputInterceptor.setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    //拦截点击事件
                    hideInputView()
                    true
                } else false
            }
            videoView.onFullScreenChange = { fullScreen ->
                changeMenuUI(fullScreen)
            }
            with(refresher) {
                // Only pull-to-refresh is used; it reloads the voice house detail.
                setEnableLoadMore(false)
                refresh { viewModel.getVoiceHouseDetail() }
            }
            with(viewBinding) {
                iconRight.setOnClickListener(this@LiveVoiceFragment)
                title.setOnClickListener(this@LiveVoiceFragment)
                tagLayout.setOnClickListener(this@LiveVoiceFragment)
                editTitleIcon.setOnClickListener(this@LiveVoiceFragment)
                bottomMenu.btnShare.setOnClickListener(this@LiveVoiceFragment)
                bottomMenu.btnVoice.setOnClickListener(this@LiveVoiceFragment)
                bottomMenu.btnGift.setOnClickListener(this@LiveVoiceFragment)
                bottomMenu.btnMore.setOnClickListener(this@LiveVoiceFragment)
            }
            // likeCount is the increment from this tap sequence. It is pushed for the video's uid,
            // then a delayed sync follows.
            viewBinding.videoView.onFinishCLick = { likeCount ->
                //推送增量
                viewModel.pushLikeCount(likeCount, viewBinding.videoView.uid)
                delaySyncLike()
            }
            viewBinding.videoView.onMultiClick = { x, y ->
                like(viewBinding.videoView.uid, false)
                viewBinding.likeAnimManagerF.addBigHeart(x.toInt(), y.toInt())
            }
        }
        with(upperView) {
            //麦位
            siteAdapter = VoiceRoomSiteAdapter().also {
                // Stable ids let the RecyclerView keep each seat's view across data updates
                // instead of rebinding by position.
                it.setHasStableIds(true)
                it.setOnItemClick { site, position, clickType ->
                    when (clickType) {
                        0 -> {//点击自己内容
                            when (site.siteState) {
                                // Empty seat: if the user is already on a seat, the invite dialog
                                // opens for this position. Otherwise the user takes the seat
                                // directly and the mic-on event is logged.
                                SiteState.empty -> when {
                                    viewModel.isOnSite() -> {//需要上麦
                                        showInviteDialog(true, position)
                                    }
                                    else -> {//可以自由上麦了
                                        startVoiceLive(position)
                                        logFirebase(FirebaseConstant.lh_mike_on)
                                    }
                                }
                                SiteState.occupied -> {
                                    site.user?.let { user -> showUserCardMenu(user.id) }
                                }
                                // Locked seats react only for admins; other users get no response.
                                SiteState.locked -> {
                                    if (viewModel.isAdmin()) {
                                        showInviteDialog(true, position)
                                    }
                                }
                                else -> {}
                            }
                        }
                        1 -> {//点击是否开启直播
                            // Likes are sent only for an occupied seat that has a user.
                            if (site.siteState == SiteState.occupied && site.user != null) {
                                like(site.user!!.id, true)
                            }
                        }

                    }
                }
                it.setOnItemFinishClick { site, position ->
                    if (site.siteState == SiteState.occupied && site.user != null) {
                        viewModel.pushLikeCount(position, site.user!!.id)
                        delaySyncLike()
                    }
                }
            }
            // Background grid of 10 blank cells in 5 columns (2 rows). It uses the same span count
            // and spacing as voiceUserSites so each blank cell sits behind a seat cell.
            VoiceRoomSiteEmptyAdapter().also { adapter ->
                voiceUserSitesBg.adapter = adapter
                voiceUserSitesBg.layoutManager = GridLayoutManager(context, 5)
                voiceUserSitesBg.addItemDecoration(SpacingDecoration(getDp(2), getDp(2), true))
                val list = mutableListOf<String>()
                repeat(10) { list.add("") }
                adapter.setNewInstance(list)
            }
            // Must stay 5 to match the background grid above, or seats and blank cells drift
            // apart.
            val layoutManager = GridLayoutManager(context, 5)
            with(upperView.voiceUserSites) {
                adapter = siteAdapter
                setHasFixedSize(true)
                this.layoutManager = layoutManager
                addItemDecoration(SpacingDecoration(getDp(2), getDp(2), true))
            }
        }




        //普通消息
        if (audienceAdapter == null) {
            audienceAdapter = VoiceRoomAdapter(null)
        }
        audienceAdapter!!.run {
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                if (item is IVoiceRoomListItem.VoiceRoomItem) {
                    when (item.type) {
                        // For type 0, customData must print as a numeric user id; otherwise
                        // toLong() throws NumberFormatException.
                        0 -> showUserCardMenu(item.customData.toString().toLong())
                    }
                }
            }
            // audienceAdapter outlives this method and is reused when it is not null, so old
            // headers are removed first; otherwise each call would stack another copy of
            // upperLayout.
            removeAllHeaderView()
            addHeaderView(upperLayout)
        }
        viewBinding.list.adapter = audienceAdapter
        viewBinding.list.addItemDecoration(GridDecoration(0, getDp(15)))
        val gridLayoutManager = GridLayoutManager(context, 6)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (audienceAdapter!!.getItemViewType(position)) {
                    // The header added above and TITLE rows span all 6 columns; every other item
                    // takes one column. If the adapter's header view type differs from this
                    // number, the header shrinks to one column.
                    268435729, // header view
                    IVoiceRoomListItem.TITLE,
                    -> 6
                    else -> 1
                }
            }
        }
        viewBinding.list.layoutManager = gridLayoutManager
        viewBinding.refresher.setOnMultiListener(object : OnMultiListener {
            override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {

            }

            // Fired on every pull offset change; both adapters realign their pop views so they
            // follow their anchors while the list moves.
            override fun onHeaderMoving(
                header: RefreshHeader, isDragging: Boolean, percent: Float,
                offset: Int, headerHeight: Int, maxDragHeight: Int,
            ) {
                //对齐视图
                siteAdapter?.alignPopView()
                audienceAdapter?.alignPopView()
            }

            override fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {

            }

            override fun onHeaderReleased(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {

            }

            override fun onFooterFinish(footer: RefreshFooter, success: Boolean) {

            }

            override fun onFooterMoving(
                footer: RefreshFooter, isDragging: Boolean, percent: Float,
                offset: Int, footerHeight: Int, maxDragHeight: Int,
            ) {

            }

            override fun onFooterStartAnimator(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {

            }

            override fun onFooterReleased(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {

            }
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

            }
        })
        // Live playback is stopped before the seat video for uid is reopened.
        viewBinding.videoView.onRemove = { uid ->
            viewBinding.videoView.stopLive(false)
            //移除之后重新播放
            siteAdapter?.openVideo(uid)
        }
        //绑定关联房间
        upperView.middleLayout.associateBtn.setOnClickListener {
            // Only admins can bind an associated room; everyone else gets a toast.
            if (viewModel.isAdmin()) {
                createRoomTypeAndMetaAndMetaPlay(10)
            } else {
                toast("您不是房主，无法使用该功能")
            }
        }

        upperView.middleLayout.btnSwitchMeta.setOnClickListener {
            // Toggles between the expanded and minimized meta views based on isSwitchMaxMeta.
            if (isSwitchMaxMeta) {
                minimizeMeta()
            } else {
                expandMeta()
            }
        }
    }

}
