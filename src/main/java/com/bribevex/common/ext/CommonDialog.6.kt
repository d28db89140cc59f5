package com.bribevex.common.ext

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.databinding.DialogBadgeBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.SearchMemberAdapter
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.widget.R
import com.bribevex.widget.ext.buildDialogStyle

fun Fragment.showBadgeDialog(
    icon: Any?, title: CharSequence?, user: CharSequence?,
    content: String
) {
    // requireContext() throws when the fragment is not attached, so the dialog is silently skipped
    // instead.
    if (!isAdded || isDetached) return
    val context = requireContext()
    @Suppress("UNCHECKED_CAST")
    val binding: DialogBadgeBinding = DialogBadgeBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java
    ).invoke(null, LayoutInflater.from(context)) as DialogBadgeBinding
    val dialog = context.buildDialogStyle(false)
    dialog.setContentView(binding.root)
    dialog.show()
    // A Pair shows the login-days view: first is a drawable resource id, second the day count.
    // Casting through Number accepts either Int or Long values.
    if (icon is Pair<*, *>) {
        binding.badgeIcon.visibility = View.GONE
        binding.badgeIconView.root.visibility = View.VISIBLE
        binding.badgeIconView.loginDays.text = (icon.second as Number).toLong().toString()
        binding.badgeIconView.loginIcon.setImageResource((icon.first as Number).toInt())
    }

    // Icon types other than Pair, Int or String, including null, leave the layout's default badge
    // image.
    if (icon is Int) {
        binding.badgeIcon.setImageResource(icon)
    }

    if (icon is String) {
        binding.badgeIcon.loadIcon(icon)
    }

    title?.apply {
        binding.badgeTitle.text = this
    } ?: run {
        binding.badgeTitle.visibility = View.GONE
    }
    user?.apply {
        binding.badgeName.text = this
    } ?: run {
        binding.badgeName.visibility = View.GONE
        binding.badgeNameTitle.visibility = View.GONE
    }
    binding.badgeContent.text = content

    binding.bottomButton.btnSave.text = "Got it"
    binding.bottomButton.btnSave.setOnClickListener {
        dialog.dismiss()
    }
}
fun Fragment.showAtDialog(
    groupId: String, callback: (UserBriefSO) -> Unit
) {
    if (!isAdded || isDetached) return
    val context = requireContext()
    @Suppress("UNCHECKED_CAST")
    val binding: DialogAtSearchBinding = DialogAtSearchBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java
    ).invoke(null, LayoutInflater.from(context)) as DialogAtSearchBinding
    val intPageType = true
    val dialog = context.buildDialogStyle(intPageType)
    val content = View.inflate(
        context,
        if (intPageType) R.layout.dialog_custom_layout else R.layout.dialog_custom_center_layout,
        null
    )
    if (!isAdded || isDetached) return
    content.findViewById<FrameLayout>(R.id.content).addView(binding.root)
    dialog.setContentView(content)
    dialog.show()
    val adapter = SearchMemberAdapter()

    binding.listView.run {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }
    binding.titleBar.title.text = "Select member"
    binding.titleBar.navBack.setOnClickListener {
        dialog.dismiss()
    }

    adapter.setOnItemClickListener { _, _, position ->
        callback(adapter.getItem(position))
        dialog.dismiss()
    }
    // The offset is shared by the initial load, searches and load-more. Each response replaces it
    // with the next page cursor, and -1 means no more pages.
    var offset: Long? = 0
    var keyword: String? = null
    var originList: List<UserBriefSO>? = null

    // Returning true consumes the editor action, so the keyboard's default action does not also
    // run.
    binding.transSearchBar.editView.setOnEditorActionListener { _, _, _ ->
        keyword = binding.transSearchBar.editView.text.toString()
        if (keyword.isNullOrBlank()) {
            // An empty search restores the unfiltered member list
            binding.listView.setLoadMoreEnable(true)
            adapter.setNewInstance(originList?.toMutableList())

        } else {

            binding.transSearchBar.editView.hideKeyboard()

            // A new keyword starts paging from the first page.
            offset = 0
            launchNet(true) {
                CommonRepository.getGroupMembers(groupId, offset, keyword).run {
                    offset = this.offset
                    binding.listView.setLoadMoreEnable(true)
                    val list = this.members
                    adapter.setNewInstance(
                        list?.toMutableList()
                    )
                    binding.listView.setLoadingMore(false)
                    if (offset == -1L) {
                        binding.listView.setLoadMoreEnable(false)

                    }
                }
            }
        }
        true
    }
    // Load-more reuses the current keyword, so it continues whichever list, filtered or not, was
    // last fetched.
    binding.listView.loadMore {
        launchNet {
            CommonRepository.getGroupMembers(groupId, offset, keyword).run {
                offset = this.offset
                binding.listView.setLoadingMore(false)
                this.members?.let { adapter.addData(it) }
                if (offset == -1L) {
                    binding.listView.setLoadMoreEnable(false)
                }
            }
        }
    }

    launchNet(true) {
        CommonRepository.getGroupMembers(groupId, offset).run {
            binding.listView.setLoadingMore(false)
            offset = this.offset
            // The unfiltered first page is kept so a blank search can restore it without a
            // request.
            originList = this.members
            adapter.setNewInstance(
                this.members?.toMutableList()
            )
            // An offset of -1 means there are no more members to load
            if (offset == -1L) {
                binding.listView.setLoadMoreEnable(false)

            }
        }
    }
}
