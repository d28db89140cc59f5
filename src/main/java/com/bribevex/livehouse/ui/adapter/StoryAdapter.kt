/*
 * Binds story feed rows into ItemStoryBinding views: poster, time, address, follow button, media,
 * group label, likes and comment count. Media shows as nothing, as one picture or video, or as a
 * grid of pictures through the nested PicsAdapter. Video rows are GSYVideoPlayer views tagged with
 * TAG and the row's adapter position. The first video bound starts muted by itself. After that,
 * the scroll listener installed in onAttachedToRecyclerView either starts the first fully visible
 * idle video or pauses the playing one once it scrolls out of range. curPlayer is filled from the
 * player callback and released only when the host calls onDestroy.
 */
package com.bribevex.livehouse.ui.adapter

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.toTime
import com.bribevex.common.ui.ext.init
import com.bribevex.common.ui.fragment.SimplePreviewFragment
import com.bribevex.common.util.XLog
import com.bribevex.common.viewmodel.show
import com.bribevex.data.network.request.Media
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.R
import com.bribevex.livehouse.databinding.ItemStoryBinding
import com.bribevex.livehouse.databinding.ItemStoryPicBinding
import com.bribevex.module_live_voice.ui.bindLikeBtn
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp
import com.previewlibrary.BasePreviewActivity
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.enitity.BondsView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import kotlin.math.max
import kotlin.math.min

/**
 * Adapter over ImGroupDynamicItemSO rows, with one ItemStoryBinding per row; data, getItem,
 * removeAt and recyclerView come from BaseBindingAdapter.
 */
class StoryAdapter : BaseBindingAdapter<ImGroupDynamicItemSO, ItemStoryBinding>() {
    val TAG          = "StoryAdapter"
    /**
     * Set in onPrepared from the callback's second argument and cleared in onAutoComplete;
     * onDestroy releases whatever it still holds.
     */
    var curPlayer    : StandardGSYVideoPlayer? = null
    /**
     * One-shot flag: only the first video row bound during this adapter's lifetime starts from
     * convert, and every later video depends on autoPlay during scrolling.
     */
    private var playFirstVideo = false
    /**
     * Upper bound in pixels for video width and height and for the longer side of a single
     * picture.
     */
    private val maxSize = 300.getDp()

    /**
     * Square size in pixels used when a picture reports no width or height.
     */
    private val minSize = 88.getDp()

    override fun convert(holder: VBViewHolder<ItemStoryBinding>, item: ImGroupDynamicItemSO) {

        holder.vb.run {
            // Everything below needs dynamic; when it is null the method returns before setting
            // any view.
            val dynamic = item.dynamic ?: return
            posterIcon.loadCircleIcon(item.dynamicUser?.userIcon())
            storyTime.text = item.dynamic?.time?.toTime()

            if (item.dynamic?.address.isNullOrEmpty()) {
                storyAddress.visibility = View.GONE
            } else {
                storyAddress.visibility = View.VISIBLE
                storyAddress.text = item.dynamic?.address
            }

            // The marker appears only when permission equals "secret" exactly; any other value,
            // including null, hides it.
            storyPrivate.isVisible = item.permission == "secret"

            // 动态贴主姓名
            posterName.text = item.dynamicUser?.getDisplayName(isShowRemark = true)

            // 动态内容
            storyContent.setContent( item.dynamic?.content )

            // 设置关注状态，未关注则显示关注按钮
            btnFollow.isVisible = !item.isFollowed && item.dynamicUser?.isSelf == false

            item.dynamicUser?.let { user ->
                val dynamicUserID = user.id

                // The listener captures the user id at bind time, so a later click follows the
                // user of this bind.
                btnFollow.setOnClickListener {
                    // checkRegister gates the action; the request runs asynchronously in
                    // launchNet, while the button is hidden straight away without waiting for its
                    // result.
                    eventVM.checkRegister {
                        launchNet {
                            // 尝试关注贴主
                            val state = WMServiceManager.commonService.follow(dynamicUserID, true)
                            // The returned follow state is written back onto the item's user
                            // object.
                            item.dynamicUser?.followStatus = state
                        }
                        // 将按钮隐藏，假设关注成功
                        btnFollow.visibility = View.GONE
                    }
                } // end of btnFollow.setOnClickListener
            } // end of dynamicUser.let


            run media@{
                // 如果没有媒体文件，则隐藏展示图片的控件
                if (dynamic.medias.isNullOrEmpty() || dynamic.medias!![0].url.isNullOrEmpty()) {
                    storyPicLayout.visibility = View.GONE
                    storyPics.visibility      = View.GONE
                    return@media
                }

                // 如果只有一张
                if (dynamic.medias!!.size == 1) {
                    val pic = dynamic.medias!![0]
                    storyPics.visibility      = View.GONE
                    storyPicLayout.visibility = View.VISIBLE

                    if (pic.type == "video") {
                        storyPic.visibility   = View.GONE
                        storyVideo.visibility = View.VISIBLE

                        // Width and height are clamped separately. A null width keeps MATCH_PARENT
                        // and a null height keeps WRAP_CONTENT, because both constants are
                        // negative and min leaves them unchanged.
                        val layoutParams = storyVideo.layoutParams.apply {
                            // 如果视频比较大，需要限制其大小
                            width  = min(pic.width ?: ViewGroup.LayoutParams.MATCH_PARENT,  maxSize)
                            height = min(pic.height ?: ViewGroup.LayoutParams.WRAP_CONTENT, maxSize)
                        }
                        storyVideo.layoutParams = layoutParams
                        // The play tag set here and the position set below are what onScrolled
                        // compares with GSYVideoManager's playTag and playPosition before pausing.
                        storyVideo.setPlayTag(TAG)

                        storyVideo.loadCoverImage(pic.url, pic.thumb)
                        // The url is set up lazily with caching enabled; the cover image loaded
                        // just above is shown until playback starts.
                        storyVideo.setUpLazy(pic.url, true, null, null, "")

                        //隐藏标题
                        storyVideo.titleTextView.visibility = View.GONE

                        //隐藏返回键
                        storyVideo.backButton.visibility = View.GONE

                        // adapterPosition counts header rows, matching the layout positions that
                        // onScrolled reads from the layout manager.
                        storyVideo.setPlayPosition(holder.adapterPosition)
                        storyVideo.isShowFullAnimation = false
                        storyVideo.isLooping = true

                        //增加监听
                        storyVideo.setVideoAllCallBack(object: GSYSampleCallBack() {

                            // 视频准备好后记录当前播放器
                            override fun onPrepared(url: String?, vararg objects: Any?) {
                                //非全屏时静音
                                if (!storyVideo.currentPlayer.isIfCurrentIsFullscreen()) {
                                    // Muting is set on the shared GSYVideoManager instance, so it
                                    // applies to whichever player is active, not only this row.
                                    GSYVideoManager.instance().setNeedMute(true)
                                }
                                // The second callback argument is taken as the player; if it is
                                // not a StandardGSYVideoPlayer the safe cast leaves curPlayer
                                // null.
                                curPlayer = objects[1] as? StandardGSYVideoPlayer
                            }

                            //退出全屏后静音
                            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                                GSYVideoManager.instance().setNeedMute(true)

                            }

                            //全屏后取消静音
                            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                                GSYVideoManager.instance().setNeedMute(false)

                            }

                            // Forgetting the player here means onDestroy has nothing to release
                            // for a video that already finished.
                            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                                curPlayer = null
                            }

                        })

                        // Runs only once per adapter instance because playFirstVideo is never
                        // reset.
                        if (!playFirstVideo) {
                            // 第一个视频需要主动播放
                            GSYVideoManager.instance().setNeedMute(true)
                            storyVideo.startPlayLogic()
                            playFirstVideo = true
                        }

                        // Leaves the media block so the picture sizing below is skipped; binding
                        // then continues with the group label.
                        return@media
                    } else {
                        storyPic.visibility   = View.VISIBLE
                        storyVideo.visibility = View.GONE
                    }

                    // 如果图片比较大，指定一个图片大小
                    val size = calculatePicSize(pic.width?:0, pic.height?:0)
                    // A scaled side can round down to 0. With maxSize at 900 px, a 10000x5 picture
                    // scales by 0.09 to 900x0, and in that case the layout params are left
                    // unchanged.
                    if (size.first != 0 && size.second != 0) {
                        val layoutParams = storyPic.layoutParams
                        layoutParams.width  = size.first
                        layoutParams.height = size.second
                        storyPic.layoutParams = layoutParams
                    }

                    // The thumbnail is loaded at the computed size, while the tap below hands over
                    // the full url.
                    storyPic.loadIcon(
                        pic.thumb,
                        width = size.first,
                        height = size.second,
                        crossFade = true
                    )

                    storyPic.setOnClickListener {
                        // Passes the tapped view, the full url and the thumbnail to show.
                        show( it, pic.url, pic.thumb )
                    }
                } else {
                    // 如果是多张图片，则使用九宫图显示
                    storyPicLayout.visibility = View.GONE
                    storyPics.visibility      = View.VISIBLE

                    // 一排有多少个
                    val spanCount   = if (dynamic.medias!!.size > 4) 3 else 2

                    // A new layout manager and PicsAdapter are created on every bind, so no grid
                    // state carries over from a recycled row.
                    val layoutM     = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
                    val adapter     = PicsAdapter()

                    storyPics.layoutManager = layoutM
                    storyPics.adapter       = adapter

                    // 图片之间的边距
                    if (storyPics.itemDecorationCount == 0 ) {
                        storyPics.addItemDecoration(SpacingDecoration(5.getDp(), 5.getDp(), false))
                    }

                    // The grid receives a mutable copy of the medias list.
                    adapter.setNewInstance(dynamic.medias!!.toMutableList())
                    // The clicked index becomes the starting page of the preview.
                    adapter.setOnItemClickListener { _, _, i ->
                        showImages( i, adapter )
                    }
                }
            }

            // 动态关联的群组信息
            groupLabel.visibility = if (item.groupInfo == null) View.GONE else View.VISIBLE
            // The name and icons are set only when group info exists; otherwise the label above is
            // hidden.
            item.groupInfo?.let { group ->
                groupIcons.init(group.icons, group.iconGif)
                groupName.setText(group.name)
            }

            // 处理点赞
            bindLikeBtn( storyLikeBtn, storyLikeCount, item, likeTouchLayer, root )
            // 处理评论
            storyCommentCount.text = item.commentCount.toString()
        } // end of holder.vb.run
    }

    /**
     * Builds a BondsView for each grid cell whose view currently exists, taking its global visible
     * rect as the start bounds of the preview transition. It then opens BasePreviewActivity with
     * SimplePreviewFragment at the given position, with no indicator.
     */
    fun showImages( position: Int, adapter: PicsAdapter ) {
        // Last index; with an empty grid it is -1 and the loop runs zero times.
        val count   = adapter.itemCount - 1
        val bondsViewList = ArrayList<BondsView>()
        for (i in 0..count) {
            val pic = adapter.getItem(i)
            // findViewByPosition returns null for cells that are not laid out, and those cells add
            // no entry.
            val view = adapter.recyclerView.layoutManager!!.findViewByPosition(i)
            view?.apply {
                val imageView = findViewById<View?>(R.id.storyPic)
                if (imageView != null) {
                    val rect = Rect()
                    imageView.getGlobalVisibleRect(rect)
                    bondsViewList.add(BondsView(pic.url!!, null, rect  ))
                }
            }
        }

        // The !! throws if there is no current activity.
        currentActivity!!
            .let {
                GPreviewBuilder.from(it)
                    .to(BasePreviewActivity::class.java)
                    .setUserFragment(SimplePreviewFragment::class.java)
                    .setData(bondsViewList)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.None)
                    .setSingleShowType(false)
                    .start()
            }
    }

    /**
     * Must be called by the host when the screen goes away; it does nothing once curPlayer has
     * been cleared.
     */
    fun onDestroy() {
        curPlayer?.let {
            it.currentPlayer?.release()
        }
    }

    /**
     * Finds the row by item id, not dynamic id as removeItem does, increments the stored count and
     * patches the visible text. notifyItemChanged is not called, so the row and its video are not
     * rebound.
     */
    fun addCurCommentNumber( commentID: String ) {
        val pos = data.indexOfFirst { it.id == commentID }
        if (pos < 0) return

        val item = getItem(pos)
        item.commentCount = item.commentCount + 1

        // When the row is off screen there is no holder, and the stored count is shown on the next
        // bind.
        val holder = recyclerView.findViewHolderForAdapterPosition(pos)
                .let { it as? VBViewHolder<*> } ?: return

        (holder.vb as ItemStoryBinding).storyCommentCount.text = item.commentCount.toString()
    }

    /**
     * Mirror of addCurCommentNumber that lowers the count instead of raising it.
     */
    fun delCommentNumber( commentID: String ) {
        val pos = data.indexOfFirst { it.id == commentID }
        if (pos < 0) return

        val item = getItem(pos)
        // The count never goes below 0: a count of 0 stays 0.
        item.commentCount = max(0, item.commentCount - 1)

        val holder = recyclerView.findViewHolderForAdapterPosition(pos)
            .let { it as? VBViewHolder<*> } ?: return

        (holder.vb as ItemStoryBinding).storyCommentCount.text = item.commentCount.toString()
    }

    /**
     * Only shrinks, keeping the aspect ratio. With maxSize at 900 px, 1200x800 scales by 0.75 to
     * 900x600, 600x1800 scales by 0.5 to 300x900, and 400x300 stays as it is.
     */
    private fun calculatePicSize(width: Int, height: Int): Pair<Int, Int> {
        if (width == 0 || height == 0) {
            // 默认尺寸
            return minSize to minSize
        }

        var scaleFactor = 1f
        if (width >= height) {
            // 宽度大于等于高度
            if (width > maxSize) {
                scaleFactor = maxSize.toFloat() / width
            }
        } else {
            // 高度大于宽度
            if (height > maxSize) {
                scaleFactor = maxSize.toFloat() / height
            }
        }

        return (width * scaleFactor).toInt() to (height * scaleFactor).toInt()
    }

    /**
     * Matches on dynamic.id and removes only the first matching row; an unknown id does nothing.
     */
    fun removeItem(id: String) {
        // 通过id 找到对应的索引并删除
        val removeIndex = data.indexOfFirst { it.dynamic?.id == id }
        if (removeIndex >= 0) {
            removeAt(removeIndex)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A new listener is added each time the adapter is attached to a RecyclerView.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The pause check runs only when autoPlay started nothing on this scroll event.
                if (!autoPlay(recyclerView)) {
                    // 检查当前播放的视频是不是已经不在可视区域了
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val index   = manager.findFirstVisibleItemPosition()
                    val index2  = manager.findLastVisibleItemPosition()

                    // Pauses only a video from this adapter (matching TAG) that is playing and
                    // whose position lies outside the first to last visible range.
                    if (
                        GSYVideoManager.instance().playPosition >= 0 &&
                        GSYVideoManager.instance().playTag == TAG &&
                        GSYVideoManager.instance().isPlaying && (
                                GSYVideoManager.instance().playPosition < index ||
                                        GSYVideoManager.instance().playPosition > index2
                                )
                    ) {
                        //如果播放的视频滑出去了
                        XLog.d("Dana", "onScrolled pos ${GSYVideoManager.instance().playPosition} onPause")
                        GSYVideoManager.onPause()
                    }
                }
            }
        })
    }

    /**
     * Returns true only when it has just started a video. It scans the visible positions in order
     * and starts the first video row whose player is fully visible and idle.
     */
    private fun autoPlay(recyclerView: RecyclerView): Boolean {
        // Never starts a second video while one is already playing.
        if (GSYVideoManager.instance().isPlaying) {
            return false
        }

        val layoutM = recyclerView.layoutManager as? LinearLayoutManager ?: return false

        // 可视区的第一项和最后一项
        var firstVisPos = layoutM.findFirstVisibleItemPosition()
        val lastVisPos  = layoutM.findLastVisibleItemPosition()

        // Requires at least two visible positions, so a screen showing a single row never
        // autoplays.
        if (layoutM.itemCount == 0 ||
            firstVisPos < 0 ||
            lastVisPos <= 0 ||
            firstVisPos >= lastVisPos) return false

        while ( true ) {
            // Subtracting headerLayoutCount maps the layout position to a data index; header and
            // footer rows yield null and are skipped.
            val data = getItemOrNull(firstVisPos - headerLayoutCount)
            if (data?.dynamic?.medias?.firstOrNull()?.type == "video") {
                // 这一项是视频
                val holder = recyclerView.findViewHolderForLayoutPosition(firstVisPos)
                    .let { it as? VBViewHolder<*> }

                val vb  = holder?.vb as? ItemStoryBinding
                if (vb != null) {
                    // 只有视频完全处于可视区时才开始播放
                    val rect = Rect()
                    vb.storyVideo.getLocalVisibleRect(rect)
                    // Top at 0 and bottom equal to the player's height means no part of the player
                    // is clipped vertically.
                    if (rect.top == 0 && rect.bottom == vb.storyVideo.height) {
                        // 到这里有一个item完全在显示了
                        val state = vb.storyVideo.currentState
                        if (state == 0 || state == 7) {
                            // 开始播放
                            try {
                                XLog.d("Dana", "autoPlay start")
                                GSYVideoManager.instance().setNeedMute(true)
                                vb.storyVideo.startPlayLogic()
                                // Stops at the first video started; if starting throws, the scan
                                // moves on to the next position.
                                return true
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
            // The scan walks from the first visible position up to and including lastVisPos.
            if (firstVisPos >= lastVisPos) {
                break
            } else {
                firstVisPos++
            }
        }

        return false
    }

    /**
     * Grid cell adapter that loads only the thumbnail; cell size comes from the layout, and
     * showImages finds the cell's storyPic by id.
     */
    class PicsAdapter : BaseBindingAdapter<Media, ItemStoryPicBinding>() {
        override fun convert(
            holder: VBViewHolder<ItemStoryPicBinding>,
            item: Media,
        ) {
            holder.vb.storyPic.loadIcon(item.thumb, crossFade = true)
        }
    }
}
