/*
 * Helpers that wire view-binding layouts: a user picker dialog, a search bar, and a group avatar
 * block. The picker keeps its own list of selected users, kept in step with the adapter's
 * selection on each tap and handed to the callback on confirm. The search bar reports text to the
 * caller on the keyboard action or when cleared. The group avatar logic exists twice, once for a
 * generated binding and once for views looked up by id in a BaseViewHolder, with the same
 * visibility rules.
 */
package com.bribevex.common.ui.ext

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.R
import com.bribevex.common.databinding.DialogUserSearchBinding
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ui.adapter.SearchUserAdapter
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.widget.databinding.LayoutGroupIconBinding
import com.bribevex.widget.databinding.LayoutSearchBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder


/**
 * Sets up a user picker in a dialog; the close icon dismisses it without calling callback.
 */
fun DialogUserSearchBinding.init(
    dialog: Dialog,
    singleChoice: Boolean,
    title: String, emptyStr: String,
    memberList: List<UserBriefSO>,
    callback: (List<UserBriefSO>) -> Unit,
) {
    val searchUserAdapter = SearchUserAdapter()
    titleBar.apply {
        this.title.text = title
        navBack.visibility = View.INVISIBLE
        iconRight.setImageResource(R.mipmap.ic_close_20)
        iconRight.setOnClickListener { dialog.dismiss() }
    }
    searchUserAdapter.singleChoice = singleChoice
    val selectedUser = mutableListOf<UserBriefSO>()
    // selectItem returns whether the row is now selected. In single-choice mode the earlier pick
    // is dropped, so selectedUser holds at most one user.
    searchUserAdapter.setOnItemClickListener { _, _, position ->
        val item = searchUserAdapter.getItem(position)
        if (searchUserAdapter.selectItem(position)) {
            if (singleChoice) selectedUser.clear()
            selectedUser.add(item)
        } else {
            selectedUser.remove(item)
        }
    }
    // An empty member list shows emptyStr instead of the list, and the adapter is then never
    // attached.
    if (memberList.isEmpty()) {
        listView.visibility = View.GONE
        emptyText.visibility = View.VISIBLE
        emptyText.text = emptyStr
    } else {
        // The list is cast to MutableList, so the caller's instance is handed to the adapter as
        // is.
        searchUserAdapter.setNewInstance(memberList as MutableList<UserBriefSO>)
        listView.layoutManager = LinearLayoutManager(root.context)
        listView.adapter = searchUserAdapter
    }
    transSearchBar.editView.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Filters the adapter on every text change, using the field's current text.
        override fun afterTextChanged(s: Editable?) {
            searchUserAdapter.search(transSearchBar.editView.text?.toString())
        }
    })
    // Dismisses first, then passes the same selectedUser list instance to callback.
    bottomButton.btnSave.apply {
        text = R.string.confirm.getStringExt()
        setOnClickListener {
            dialog.dismiss()
            callback(selectedUser)
        }
    }
}


/**
 * Optional prefill text. onSearch runs only on the keyboard action or when the clear button is
 * tapped, not on each keystroke.
 */
fun LayoutSearchBinding.init(text: String? = null, onSearch: (String) -> Unit) {
    text?.let { editView.setText(it) }
    editView.addTextChangedListener(
        afterTextChanged = {
            if (it != null) {
                btnDel.isVisible = it.isNotEmpty()
            }
        }
    )
    // Returning true consumes the editor action. The text is set again after searching.
    editView.setOnEditorActionListener { _, _, _ ->
        editView.text.toString().let {
            onSearch(it)
            editView.setText(it)
        }
        true
    }
    // Clearing also reports an empty query, so callers can reset their results.
    btnDel.setOnClickListener {
        editView.setText("")
        onSearch("")
        btnDel.visibility = View.GONE
    }
}

/**
 * A non-empty list with no gifIcon shows one avatar, or the first two overlapped (a list of 3
 * shows items 0 and 1). Otherwise the single view loads gifIcon.
 */
fun LayoutGroupIconBinding.init(list: List<String>?, gifIcon: String? = null) {
    list?.takeIf { it.isNotEmpty() && gifIcon == null }?.let {
        if (it.size == 1) {
            iconSingle.visibility = View.VISIBLE
            iconFront.visibility = View.GONE
            iconBack.visibility = View.GONE
            iconSingle.loadCircleIcon(it[0], R.mipmap.img_logo_44)
        } else {
            iconFront.visibility = View.VISIBLE
            iconBack.visibility = View.VISIBLE
            iconSingle.visibility = View.GONE
            iconFront.loadCircleIcon(it[0], R.mipmap.img_logo_40)
            iconBack.loadCircleIcon(it[1], R.mipmap.img_logo_34)
        }
    } ?: run {
        iconSingle.visibility = View.VISIBLE
        iconFront.visibility = View.GONE
        iconBack.visibility = View.GONE
        iconSingle.loadCircleIcon(gifIcon, R.mipmap.img_logo_44)
    }
}

/**
 * The JVM name avoids a clash, since this extension and the top-level function below compile to
 * the same static signature (BaseViewHolder, List, String).
 */
@JvmName("bindGroupIconsOf")
fun BaseViewHolder.bindGroupIcons(list: List<String>?, gifIcon: String? = null) = bindGroupIcons(this, list, gifIcon)

/**
 * Same rules as LayoutGroupIconBinding.init, but the three views are looked up by id, so the item
 * layout must contain icon_single, icon_front and icon_back.
 */
fun bindGroupIcons(holder: BaseViewHolder, list: List<String>?, gifIcon: String? = null) {
    val iconSingle = holder.getView<ImageView>(R.id.icon_single)
    val iconFront = holder.getView<ImageView>(R.id.icon_front)
    val iconBack = holder.getView<ImageView>(R.id.icon_back)
    list?.takeIf { it.isNotEmpty() && gifIcon == null }?.let {
        if (it.size == 1) {
            iconSingle.visibility = View.VISIBLE
            iconFront.visibility = View.GONE
            iconBack.visibility = View.GONE
            iconSingle.loadCircleIcon(it[0], R.mipmap.img_logo_44)
        } else {
            iconFront.visibility = View.VISIBLE
            iconBack.visibility = View.VISIBLE
            iconSingle.visibility = View.GONE
            iconFront.loadCircleIcon(it[0], R.mipmap.img_logo_40)
            iconBack.loadCircleIcon(it[1], R.mipmap.img_logo_34)
        }
    } ?: run {
        iconSingle.visibility = View.VISIBLE
        iconFront.visibility = View.GONE
        iconBack.visibility = View.GONE
        iconSingle.loadCircleIcon(gifIcon, R.mipmap.img_logo_44)
    }

}
