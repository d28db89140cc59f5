/*
 * Shows the replies under one story comment: at first only the first two, then the full list on
 * "View more" and back to two on "hide". Replies fetched so far are cached in originList, so
 * expanding first appends the cached rest and only pages from the server once the cache is
 * exhausted. init() must run after commentId and originList are set: with an empty cache it starts
 * a refresh load, otherwise it rebuilds the collapsed view from the cache. Each bind recomputes
 * the button state from totalCount and itemCount, and the last row carries the buttons.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import com.bribevex.common.R
import com.bribevex.common.databinding.ItemStoryCommentReplyBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.bindLikeCommentBtn
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.toTime
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.ImGroupDynamicCommentReplySO
import kotlin.math.max
import kotlin.math.min

/**
 *  @description 评论列表的回复列表的adapter
 */
class StoryCommentsReplyAdapter : BaseBindingAdapter<ImGroupDynamicCommentReplySO, ItemStoryCommentReplyBinding>() {
    // 评论回复的offset，刷新时为0，为-1时不再加载更多
    var offset: Long? = -1L

    // 初始获取的回复的list
    var originList: MutableList<ImGroupDynamicCommentReplySO>? = null

    /**
     * Assigned nowhere in this adapter.
     */
    var pos = 0

    // 所属评论id
    var commentId: String? = null

    // 是否展开列表
    var expand = false

    // 总条目数
    var totalCount = 0
        get() = max(field, originList?.count() ?: 0)

    /**
     * Call after commentId and originList are set; a null or empty originList triggers a first
     * network page.
     */
    fun init() {
        if (originList.isNullOrEmpty()) {
            loadCommentReplyList(true)
        } else {
            backToOrigin()
        }
    }

    /**
     * Rebuilds the shown list from the cache. With 5 cached replies and expand false, to = min(2,
     * 5) = 2, so replies 0 and 1 are shown.
     */
    private fun backToOrigin() {
        val to = if (expand) {
            originList!!.count() // 显示全部
        } else {
            min(2, originList!!.count())
        }
        // Resets the flag before building, so the next call collapses to two unless expand is set
        // again.
        expand = false // 如果已经被打开，则收起
        val list = mutableListOf<ImGroupDynamicCommentReplySO>().apply {
            if (to > 0) {
                for (i in 0 until to) {
                    add(originList!![i])
                }
            }
        }
        // Replaces the displayed data with a new list, so later appends to data do not touch
        // originList.
        super.setNewInstance(list)
    }

    override fun convert(holder: VBViewHolder<ItemStoryCommentReplyBinding>, item: ImGroupDynamicCommentReplySO) {
        holder.vb.apply {
            userIcon.loadCircleIcon(
                item.user?.userIcon(),
                R.mipmap.img_logo_34
            )
            userName.text = item.user?.getDisplayName()
            commentDate.text = item.time?.toTime()
            commentContent.text = item.content
            // 设置评论点赞内容
            item.commentId = commentId
            bindLikeCommentBtn(likeLayout.dynamicLikeBtn, likeLayout.dynamicLikeNum, item)
            // Number of replies not yet shown, e.g. totalCount 5 with 2 rows gives 3 and the label
            // "View more(3)".
            val supLength = totalCount - itemCount
            // 最后一条显示更多/收起按钮
            if (holder.adapterPosition
                == itemCount - 1
            ) {
                if (totalCount > 2 && supLength > 0) {
                    viewMore.visibility = View.VISIBLE
                    viewMore.text = "View more($supLength)"
                    viewMore.setOnClickListener {
                        viewHide.visibility = View.VISIBLE
                        loadCommentReplyList(false)
                    }
                } else {
                    viewMore.visibility = View.GONE
                }
                // Offers "hide" whenever more than the collapsed two rows are shown.
                if (data.size > 2) {
                    viewHide.visibility = View.VISIBLE
                } else {
                    viewHide.visibility = View.GONE
                }
            } else {
                viewMore.visibility = View.GONE
                viewHide.visibility = View.GONE
            }
            // Set on every row, but the button is visible only on the last one.
            viewHide.setOnClickListener {
                viewHide.visibility = View.GONE
                backToOrigin()
            }
        }
    }

    /**
     * 刷新时从头加载，否则先从originList补全，再请求下一页
     */
    fun loadCommentReplyList(refresh: Boolean) {
        // Refresh restarts paging from zero and goes straight to the network.
        if (refresh) {
            offset = 0L
        } else if (!originList.isNullOrEmpty()) {
            // Cached replies beyond the shown ones are appended locally first, e.g. 2 shown of 5
            // cached adds 3 rows. The offset then becomes 5, and no request is made.
            if (data.size < originList!!.size) {
                val instanceSize = data.size
                for (index in instanceSize until originList!!.size) {
                    data.add(originList!![index])
                }
                offset = data.size.toLong()
                notifyDataSetChanged()
                return
            }
            // After the cache is used up, a stopped offset is restarted at the number of rows
            // shown, so the next page follows them.
            if (offset == -1L) {
                offset = data.size.toLong()
            }
        }
        if (refresh || offset != -1L) {
            launchNet(refresh) {
                val so = CommonRepository.getCommentsReplyList(offset!!, commentId!!)
                // The server's returned offset decides whether a later call pages again.
                offset = so.offset
                so.list?.also {
                    if (refresh) {
                        // New replies go into the cache only when originList is non-null, and a
                        // refresh appends at most two rows to the displayed data.
                        originList?.addAll(it)
                        if (it.count() > 2) {
                            data.addAll(it.subList(0, 2))
                        } else {
                            data.addAll(it)
                        }
                        notifyDataSetChanged()
                    } else {
                        originList?.addAll(it)
                        data.addAll(it)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
