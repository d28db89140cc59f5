/*
 * Binds a like checkbox and a count label to a LikeItem. It shows the stored state, and on each
 * click it updates the count, flips the item's liked flag and animates a newly checked box. It
 * then sends a like or unlike request inside launchNet, using the reply endpoints when the item is
 * a reply.
 */
package com.bribevex.common.ext

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.CheckBox
import android.widget.TextView
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.ImGroupDynamicCommentReplySO
import com.bribevex.data.network.response.interfaces.LikeItem

/**
 * 绑定评论或回复的点赞按钮
 */
fun bindLikeCommentBtn(checkbox: CheckBox,likeNum:TextView,
                       item: LikeItem?){

    /*判断是否喜欢*/
    var count = item?.likeCount ?: 0
    // A null item shows as unchecked with a count of 0.
    checkbox.isChecked = item?.liked == true
    likeNum.text = count.toString()

    // The checkbox has already toggled when this listener runs, so isChecked holds the new state.
    checkbox.setOnClickListener {
        if (checkbox.isChecked){
            // count is captured by the listener and shared across clicks, so it keeps counting
            // from the initial value even when item is null.
            count++

            /*弹跳动画*/
            val sw = AnimatorSet()
            sw.setDuration(300)
            sw.playTogether(
                ObjectAnimator.ofFloat(checkbox,"scaleX",1f,1.15f,1f),
                ObjectAnimator.ofFloat(checkbox,"scaleY",1f,1.15f,1f)
            )
            sw.start()
        }else{
            count--
        }
        // The item and the label change before the request is sent.
        item?.likeCount = count
        likeNum.text = count.toString()

        // liked is flipped rather than copied from isChecked, and a null value becomes true.
        item?.liked = item?.liked != true
        launchNet {
            if(checkbox.isChecked){
                // Replies are cast to ImGroupDynamicCommentReplySO to send commentId, content and
                // id; other items send only commentId.
                if(item?.isReply == true){
                    val replyItem = item as ImGroupDynamicCommentReplySO
                    CommonRepository.likeCommentReply(
                        replyItem.commentId,
                        replyItem.content,
                        replyItem.id
                    )
                }else{
                    CommonRepository.likeComment(item?.commentId)
                }
            }else{
                if(item?.isReply == true){
                    val replyItem = item as ImGroupDynamicCommentReplySO
                    CommonRepository.unlikeCommentReply(
                        replyItem.commentId,
                        replyItem.content,
                        replyItem.id
                    )
                }else{
                    CommonRepository.unlikeComment(item?.commentId)
                }
            }
        }
    }
}
