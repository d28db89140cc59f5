package com.bribevex.common.ext

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bribevex.common.R
import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.databinding.DialogBadgeRichBinding
import com.bribevex.common.databinding.DialogEditBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.SearchUserAdapter
import com.bribevex.data.ext.toDate
import com.bribevex.data.network.response.RichSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.widget.ext.buildDialogStyle
import kotlin.jvm.internal.Ref

fun Fragment.showEditDialog(
    title: String,
    default: String?,
    maxLen: Int,
    minLen: Int? = 0,
    hint: String? = null,
    callback: (String) -> Unit
) {
    // Skip when the fragment is not attached, because requireContext() below would throw.
    if (!isAdded || isDetached) {
        return
    }
    val isFullScreen = true
    val context = requireContext()
    // The binding is inflated through its generated static inflate(LayoutInflater) method
    val binding = DialogEditBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, LayoutInflater.from(context)) as DialogEditBinding
    val dialog = context.buildDialogStyle(isFullScreen)
    val mContentView = if (isFullScreen) {
        android.view.View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
    } else {
        android.view.View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_center_layout, null)
    }
    mContentView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
    dialog.setContentView(mContentView)
    dialog.show()

    binding.titleBar.title.setText(title)
    binding.titleBar.btnSave.isEnabled = false
    // LengthFilter caps typed and set text at maxLen, so the remaining count never drops below
    // zero.
    binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLen))
    binding.editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            binding.titleBar.btnSave.isEnabled =
                (s?.length != 0) && ((s?.toString() ?: null) != default) && (minLen == 0 || (s?.length ?: 0) >= minLen!!)
            if (hint == null) {
                binding.introIndicator.setText("${maxLen - (s?.length ?: 0)} characters remaining")
            }
        }

    })
    // A hint replaces the countdown, because the watcher writes the countdown only when hint is
    // null.
    if (hint != null) {
        binding.introIndicator.setText(hint)
    }
    binding.titleBar.navBack.setOnClickListener { dialog.dismiss() }
    // The default is set after the watcher is attached so that afterTextChanged runs once and sets
    // the initial state: the countdown appears and Save stays disabled, since the text equals the
    // default.
    binding.editText.setText(default)
    binding.titleBar.btnSave.setOnClickListener {
        callback(binding.editText.text.toString())
        dialog.dismiss()
    }
}

fun Fragment.showBadgeDialog(type: String, user: UserInfoVO) {
    val name = user.getDisplayName(false)
    // Any other type shows no dialog.
    when(type) {
        "groupSupport" -> {
            showBadgeDialog(
                R.mipmap.badge_groupsupport_l,
                getStringExt(R.string.community_contributor),
                name,
                getStringExt(R.string.community_contributor_content)
            )
        }
        "starUser" -> {
            showBadgeDialog(
                R.mipmap.badge_staruser_l,
                name,
                null,
                getStringExt(R.string.star_user_badge)
            )
        }
        "earlyUser" -> {
            showBadgeDialog(
                R.mipmap.badge_earlyuser_l,
                getStringExt(R.string.early_supporter),
                name,
                getStringExt(R.string.early_badge_1)
                        + "\n(${getStringExt(R.string.join_since)} ${user.finishRegisterTime?.toDate()})"
            )
        }
    }
}

fun Fragment.showRichBadgeDialog(richSO: RichSO) {
    if (!isAdded || isDetached) {
        return
    }
    val context = requireContext()
    // The binding is inflated through its generated static inflate(LayoutInflater) method
    val binding = DialogBadgeRichBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, LayoutInflater.from(context)) as DialogBadgeRichBinding
    val dialog = context.buildDialogStyle(false)
    dialog.setContentView(binding.root)
    dialog.show()

    binding.badgeIcon.loadIcon(richSO.currentLevelIcon)
    binding.iconCurLv.loadIcon(richSO.currentLevelIcon)
    binding.iconNextLv.loadIcon(richSO.nextLevelIcon)
    binding.badgeName.text = self?.getDisplayName(false)
    // Both scores must be non-null here, since !! throws otherwise.
    val nextScore = richSO.nextScore!!
    val curScore = richSO.currentScore!!
    binding.levelProgress.setProgress(
        (curScore.toFloat() / nextScore.toFloat() * 100).toInt(),
        false
    )
    binding.badgeContent.text =
        "Still need ${nextScore - curScore} more scores to get to the next level!"
    binding.bottomButton.btnSave.text = "Got it"
    binding.bottomButton.btnSave.setOnClickListener { dialog.dismiss() }
}

private fun onGroupSearchAction(
    keyword: Ref.ObjectRef<String?>,
    binding: DialogAtSearchBinding,
    adapter: SearchUserAdapter,
    listAll: Ref.ObjectRef<MutableList<UserBriefSO>?>,
    offset: Ref.ObjectRef<Long?>,
    fragment: Fragment,
    groupId: String,
    v: TextView,
    actionId: Int,
    event: KeyEvent?
): Boolean {
    // The Ref holders are shared with the caller, so the keyword and offset stay available for
    // later page loads.
    keyword.element = binding.transSearchBar.editView.text.toString()
    // A blank keyword brings back the full cached list and turns paging back on. A non-blank
    // keyword starts a new search.
    if (keyword.element.isNullOrBlank()) {
        binding.listView.loadMoreEnable = true
        // toMutableList hands the adapter a copy, so listAll is never changed by the adapter.
        adapter.setNewInstance(listAll.element?.toMutableList())
    } else {
        val editView = binding.transSearchBar.editView
        editView.hideKeyboard()
        // Every new search starts from the first page.
        offset.element = 0
        fragment.launchNet(true) {
            val results = CommonRepository.getGroupMembers(groupId, offset.element, keyword.element)
            binding.listView.loadingMore = false
            offset.element = results.offset
            adapter.setNewInstance(results.members?.toMutableList())
            // An offset of -1 means there are no more pages, so load-more is turned off.
            if (offset.element == -1L) {
                binding.listView.loadMoreEnable = false
            }
        }
    }
    return true
}
