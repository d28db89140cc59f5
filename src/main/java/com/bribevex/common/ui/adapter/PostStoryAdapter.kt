/*
 * Manages the media grid for composing a post: picked images and videos, followed by an empty
 * Media that acts as an add button while there are fewer than maxItem items. setNewInstance,
 * addData and removeAt keep that placeholder and showAddBtn in step, and realCount leaves the
 * placeholder out. Video rows get a lazily set-up, looping preview that plays muted inline and
 * with sound in fullscreen.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import com.bribevex.common.R
import com.bribevex.common.databinding.ItemMediaBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.request.Dynamic
import com.bribevex.data.network.request.Media
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class PostStoryAdapter : BaseBindingAdapter<Media, ItemMediaBinding>() {

    /**
     * The post's media type; removeAt sets it back to null once realCount reaches 0.
     */
    var meidaType: Dynamic.DynamicType? = null
    /**
     * Upper bound on real media; the add placeholder is kept only while the count is below it.
     */
    var maxItem = 1
    /**
     * True while the last item is the empty add placeholder rather than real media.
     */
    var showAddBtn = true

    override fun convert(holder: VBViewHolder<ItemMediaBinding>, item: Media) {
        val vb = holder.vb
        val localPath = item.localPath
        // A Media without localPath is the add placeholder, shown with only the selector image and
        // no close or video controls.
        if (localPath != null) {
            vb.btnClose.visibility = View.VISIBLE
            if (item.type == "video") {
                vb.btnVideo.visibility = View.VISIBLE
                vb.btnPlayVideo.visibility = View.VISIBLE
                // A tap starts playback and then opens fullscreen on the same player.
                vb.btnPlayVideo.clickNoRepeat {
                    vb.btnVideo.startPlayLogic()
                    vb.btnVideo.startWindowFullscreen(context, false, false)
                }
                vb.btnVideo.apply {
                    loadCoverImage(localPath, item.localThumbPath)
                    setUpLazy(localPath, true, null, null, "")
                    titleTextView.visibility = View.GONE
                    backButton.visibility = View.GONE
                    startButton.visibility = View.GONE
                    setPlayPosition(holder.adapterPosition)
                    setShowFullAnimation(false)
                    setLooping(true)
                    setVideoAllCallBack(object : GSYSampleCallBack() {
                        override fun onPrepared(url: String?, vararg objects: Any) {
                            // Inline playback is muted; sound stays on only for a player that is
                            // already fullscreen.
                            if (!vb.btnVideo.currentPlayer.isIfCurrentIsFullscreen) {
                                GSYVideoManager.instance().isNeedMute = true
                            }
                        }

                        override fun onAutoComplete(url: String?, vararg objects: Any) {
                        }

                        override fun onEnterFullscreen(url: String?, vararg objects: Any) {
                            GSYVideoManager.instance().isNeedMute = false
                        }

                        // Leaving fullscreen mutes again, hides the controls shown there and
                        // pauses the shared manager.
                        override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                            GSYVideoManager.instance().isNeedMute = true
                            bottomContainer.visibility = View.GONE
                            startButton.visibility = View.GONE
                            backButton.visibility = View.GONE
                            GSYVideoManager.instance().pause()
                        }
                    })
                }
            } else {
                vb.btnAddImage.loadIcon(localPath)
                vb.btnVideo.visibility = View.GONE
                vb.btnPlayVideo.visibility = View.GONE
            }
        } else {
            vb.btnVideo.visibility = View.GONE
            vb.btnClose.visibility = View.GONE
            vb.btnPlayVideo.visibility = View.GONE
            vb.btnAddImage.setImageResource(R.mipmap.pic_selector_2)
        }

    }

    /**
     * e.g. maxItem 3 with two picks holds three items including the placeholder, so realCount is
     * 2.
     */
    val realCount: Int
        get() = if (showAddBtn)  itemCount - 1 else itemCount

    /**
     * The passed list is changed in place: under maxItem it gets a placeholder appended, e.g. an
     * empty list with maxItem 1 becomes [placeholder]. A null list is passed through and leaves
     * showAddBtn unchanged.
     */
    override fun setNewInstance(list: MutableList<Media>?) {
        list?.apply {
            if (size < maxItem) {
                add(Media())
                showAddBtn = true
            } else {
                showAddBtn = false
            }
        }
        super.setNewInstance(list)
    }

    override fun addData(position: Int, medias: Collection<Media>) {
        super.addData(position, medias)
        // When the insert pushes the total past maxItem, the last item is dropped through the
        // overridden removeAt. That call runs while showAddBtn is still true, so it does not add a
        // placeholder back.
        if (data.size > maxItem) {
            removeAt(itemCount - 1)
            showAddBtn = false
        }
    }

    /**
     * Removing while the grid is full adds a placeholder back through addData(Media()), e.g.
     * maxItem 2 with [a, b] loses a and gains the placeholder.
     */
    override fun removeAt(position: Int) {
        super.removeAt(position)
        if (!showAddBtn) {
            addData(Media())
            showAddBtn = true
        }
        if (realCount == 0) {
            meidaType = null
        }
    }
}
