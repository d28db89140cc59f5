/*
 * Each function is a listener body that is handed the dialog's views, adapters and Ref boxes. A
 * change it makes to a box (the comment count, the search text, the next page offset) is seen by
 * the dialog's other handlers. The comment handlers keep indexRef as the running comment count and
 * copy it into both the story's commentCount and the title. Network steps run inside launchNet
 * blocks, so the UI updates that follow a repository call run only after that call returns, and
 * they are skipped if it throws.
 */
package com.bribevex.common.ext

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bribevex.common.base.BaseFragment
import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.SearchMemberAdapter
import com.bribevex.common.ui.adapter.SearchUserAdapter
import com.bribevex.common.ui.adapter.StoryCommentsAdapter
import com.bribevex.data.network.request.CreateDynamicRequestVO
import com.bribevex.data.network.response.DynamicCommentVO
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.widget.databinding.DialogEmojiBinding
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showSelectDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.internal.Ref

// The handlers of the dialog listener classes beside this file: the same steps as the dialogs'
// own listeners in CommonDialog.kt, with the dialog's state in Ref boxes.

/** Send in the comment dialog: posts the typed comment (a reply when replyRef holds its comment). */
internal fun handleCommentClick(
    binding: DialogStoryCommentListBinding, fragment: BaseFragment, itemRef: Ref.ObjectRef<ImGroupDynamicItemSO?>,
    replyRef: Ref.ObjectRef<*>, targetRef: Ref.ObjectRef<Any>, content: String, storyAdapter: StoryCommentsAdapter,
    selectedRef: Ref.ObjectRef<*>, indexRef: Ref.IntRef, v: View
) {
    // Only the trimmed text counts: blank or whitespace-only input sends nothing.
    val txt = binding.editText.text.toString().trim()
    if (txt.isEmpty()) return
    fragment.launchNet {
        // content is passed through as commentDynamic's first argument, while the typed text goes
        // in the request body. A String in replyRef sets rootId and a Long in targetRef sets
        // replyId; anything else leaves them unset.
        val comment = CommonRepository.commentDynamic(content, CreateDynamicRequestVO().also { b ->
            b.comment = txt
            (replyRef.element as? String)?.let { b.rootId = it }
            (targetRef.element as? Long)?.let { b.replyId = it }
        })
        binding.editText.setText("")
        // The count rises only after the server accepts the comment; for example, indexRef 4
        // becomes 5 and the title reads "5 comments". A null itemRef skips the story's count but
        // still updates the title.
        indexRef.element += 1
        itemRef.element?.commentCount = indexRef.element
        binding.titleBar.title.text = "${indexRef.element} comments"
        // The new comment is appended at the end of the list, and the reply bar is hidden
        // afterwards.
        storyAdapter.addData(comment)
        binding.replyLayout.visibility = View.GONE
    }
}

/** Long press on a comment: copy it, or delete it (its author or the story's owner). */
internal fun handleCommentLongClick(
    storyAdapter: StoryCommentsAdapter, item: ImGroupDynamicItemSO, fragment: BaseFragment, indexRef: Ref.IntRef,
    binding: DialogStoryCommentListBinding, adapter: BaseQuickAdapter<*, *>, view: View, position: Int
): Boolean {
    // The row's item must be a DynamicCommentVO, or this cast throws.
    val cur = adapter.getItem(position) as DynamicCommentVO
    // Delete is offered when the comment's creator is the current user, or when the story's author
    // id equals self's id.
    val canDelete = cur.createUser?.isSelf == true || item.dynamicUser?.id == self?.id
    val items = if (canDelete) listOf("Copy", "Delete", "Cancel") else listOf("Copy", "Cancel")
    // "Cancel" matches no branch, so it only closes the picker.
    fragment.showSelectDialog(items) { _, select ->
        when (select) {
            "Copy" -> com.bribevex.common.util.AppUtils.copyStringToClipBoard(fragment.requireContext(), cur.comment)
            "Delete" -> fragment.showConfirmDialog("Delete it") {
                // Runs only after the confirm dialog. The row is removed and the count drops, for
                // example from 5 to 4, once the server delete returns.
                fragment.launchNet {
                    CommonRepository.deleteComment(cur.id)
                    storyAdapter.remove(cur)
                    indexRef.element -= 1
                    item.commentCount = indexRef.element
                    binding.titleBar.title.text = "${indexRef.element} comments"
                }
            }
        }
    }
    // Returning true consumes the long press.
    return true
}

/** A tap in the friend picker: selects or deselects; without selectors it picks and closes at once. */
@Suppress("UNCHECKED_CAST")
internal fun handleUserItemClick(
    userAdapter: SearchUserAdapter, singleChoice: Boolean, list: MutableList<*>?, isSelectWithDelete: Boolean?,
    atSearchDialog: Dialog, callback: Function1<*, *>, adapter: BaseQuickAdapter<*, *>, view: View, position: Int
) {
    // A null selection list returns before the row's selection is touched.
    val selected = list as MutableList<UserBriefSO>? ?: return
    val user = userAdapter.getItem(position)
    // When selectItem reports true, the row was just selected; otherwise it was deselected and is
    // removed from the list.
    if (userAdapter.selectItem(position)) {
        // In single choice, earlier picks are cleared, so the list holds only this user.
        if (singleChoice) selected.clear()
        selected.add(user)
        // In this mode, the dialog closes and the callback gets the same mutable list at once;
        // otherwise picks only accumulate in the list.
        if (isSelectWithDelete == true) {
            atSearchDialog.dismiss()
            (callback as (List<UserBriefSO>) -> Unit)(selected)
        }
    } else {
        selected.remove(user)
    }
}

/** Search in the member picker: a blank keyword shows the first list again, else the group's matching members. */
@Suppress("UNCHECKED_CAST")
internal fun handleSearchEditorAction(
    queryRef: Ref.ObjectRef<String?>, binding: DialogAtSearchBinding, adapter: SearchMemberAdapter,
    memberRef: Ref.ObjectRef<*>, selectedRef: Ref.ObjectRef<*>, fragment: Fragment, keyword: String,
    v: TextView, actionId: Int, event: KeyEvent?
): Boolean {
    // The query is read from the search bar. keyword is passed as getGroupMembers' first argument.
    queryRef.element = binding.transSearchBar.editView.text.toString()
    // A blank query makes no request: load-more is turned back on and the members saved in
    // memberRef are shown again as a fresh list.
    if (queryRef.element.isNullOrBlank()) {
        binding.listView.setLoadMoreEnable(true)
        adapter.setNewInstance((memberRef.element as List<UserBriefSO>?)?.toMutableList())
        return true
    }
    binding.transSearchBar.editView.hideKeyboard()
    fragment.launchNet(true) {
        val result = CommonRepository.getGroupMembers(keyword, 0, queryRef.element)
        (selectedRef as Ref.ObjectRef<Long?>).element = result.offset
        adapter.setNewInstance(result.members?.toMutableList())
        binding.listView.setLoadMoreEnable(result.offset != -1L)
    }
    // Every path returns true, so the editor action is always consumed.
    return true
}

/** Search in the emoji picker: hands the typed key to the picker's search. */
@Suppress("UNCHECKED_CAST")
internal fun handleEmojiEditorAction(
    binding: DialogEmojiBinding, inputRef: Ref.ObjectRef<String>, fragment: Fragment, sendRef: Ref.ObjectRef<String>,
    inputViewRef: Ref.ObjectRef<EditText>, dialogRef: Ref.ObjectRef<*>, callbackRef: Ref.ObjectRef<*>,
    v: TextView, actionId: Int, event: KeyEvent?
): Boolean {
    // The text is taken from the view that fired and kept in inputRef before it is passed to the
    // callback in callbackRef.
    inputRef.element = v.text.toString()
    inputViewRef.element?.hideKeyboard()
    (callbackRef.element as? (String) -> Unit)?.invoke(inputRef.element)
    return true
}
