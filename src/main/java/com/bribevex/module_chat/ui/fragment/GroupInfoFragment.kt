/*
 * Shows a chat group's detail screen, with its members, admins, score, stories, contributor ranks
 * and, for the owner, controls to edit the group. initView reads GroupID and memberType from the
 * arguments, fetches the group when GroupInfoVM has not loaded it yet, and holds the enter
 * transition until the onGroupInfo observer has drawn the data. initGroupUI refills the views from
 * viewModel.groupInfo after every load or successful edit, while initListener attaches click
 * handlers once per view, guarded by getGroupInfoFinished, and picks owner-only actions from
 * isMaster. The edit dialogs write straight into the shared groupInfo object and then call
 * editGroupInfo, so the screen and the saves both read that one object.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.hideKeyboard
import com.bribevex.common.ext.shownTag
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.rout
import com.bribevex.common.ext.showEditDialog
import com.bribevex.common.ext.showGroupSearchDialog
import com.bribevex.common.ext.showSearchFriendsDialog
import com.bribevex.common.ext.showShareGroup
import com.bribevex.common.ui.adapter.CateTagAdapter
import com.bribevex.common.ui.adapter.DynamicAdapter
import com.bribevex.common.ui.adapter.TagSelectorListener
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.TagConfigItemSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.module_chat.R
import com.bribevex.common.databinding.DialogCreateGroupTagBinding
import com.bribevex.common.databinding.LiveDialogCreateGroupInfoBinding
import com.bribevex.module_chat.databinding.ChatDialogInflunenceBinding
import com.bribevex.module_chat.databinding.ChatFragmentGroupDetailBinding
import com.bribevex.module_chat.databinding.ChatLayoutRankBriefBinding
import com.bribevex.module_chat.ext.init
import com.bribevex.module_chat.ui.adapter.GroupManagerAdapter
import com.bribevex.module_chat.ui.adapter.GroupMemberAdapter
import com.bribevex.module_chat.viewmodel.GroupInfoVM
import com.bribevex.widget.adapter.GridDecoration
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.screenWidth
import com.bribevex.widget.ext.showConfirmDialog

class GroupInfoFragment : BaseVmFragment<ChatFragmentGroupDetailBinding, GroupInfoVM>() {

    /**
     * Both adapters live as fields so every reload can swap their data without rebuilding the
     * RecyclerViews.
     */
    private val groupMemberAdapter: GroupMemberAdapter = GroupMemberAdapter()
    private val dynamicAdapter: DynamicAdapter = DynamicAdapter()

    /**
     * The "sViewX" and "sViewY" keys must match the keys read back in onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        //Just save x & y
        outState.putInt("sViewX", viewBinding.groupDetailScroll.scrollX)
        outState.putInt("sViewY", viewBinding.groupDetailScroll.scrollY)

        //Call back to restore view states
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Both values are null only when there is no saved state, so on a first creation the
        // scroll view is left at the top.
        val x = savedInstanceState?.getInt("sViewX")
        val y = savedInstanceState?.getInt("sViewY")

        if (x != null && y != null) {
            // Posting defers the scroll until after the pending layout pass, when the scroll
            // content has its real height to scroll within.
            viewBinding.groupDetailScroll.post {
                viewBinding.groupDetailScroll.scrollTo(x, y)
            }
        }

        super.onViewStateRestored(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.groupIdNumber.setOnClickListener {
            // The copy action runs only when isMaster is not true, including when it is null; the
            // owner changes the ID through iconIdEdit instead.
            if (viewModel.isMaster != true) {
                AppUtils.copyStringToClipBoard(requireContext(), viewModel.groupInfo?.numberId)
            }
        }
        viewBinding.ownerMenu.adminList.adapter = GroupManagerAdapter()
        // The admin avatar row is laid out horizontally but cannot be scrolled, and stackFromEnd
        // pins the avatars to the end of the row.
        viewBinding.ownerMenu.adminList.layoutManager =
            object : LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean = false
            }.apply { stackFromEnd = true }
        // The negative spacing value is handed to the decoration between admin avatars.
        viewBinding.ownerMenu.adminList.addItemDecoration(SpacingDecoration(-12.dp, 0, true))

        viewBinding.titleBar.iconRight.setImageResource(R.mipmap.ic_share)
        viewBinding.titleBar.iconRight.setOnClickListener {
            viewModel.groupInfo?.name?.let { showShareGroup(viewModel.groupID, it) }
        }

        // Members appear in a five-column grid; the invite tile and, for the owner, the remove
        // tile are appended to the end by initGroupUI.
        viewBinding.memberList.layoutManager = GridLayoutManager(requireContext(), 5)
        viewBinding.memberList.addItemDecoration(GridDecoration(0, 10.dp))
        viewBinding.memberList.adapter = groupMemberAdapter

        viewBinding.dynamicList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        viewBinding.dynamicList.addItemDecoration(SpacingDecoration(5.dp, 0.dp, false))
        viewBinding.dynamicList.adapter = dynamicAdapter

        viewBinding.dynamicBtn.clickNoRepeat {
            // The group id and name are both null here if groupInfo has not loaded yet.
            nav(R.id.StoryListFragment, bundleOf("GroupID" to viewModel.groupInfo?.id, "GroupName" to viewModel.groupInfo?.name))
        }

        viewBinding.scoreTitleLayout.clickNoRepeat { showScoreDialog() }

        viewBinding.btnContributorsMore.clickNoRepeat {
            nav(R.id.groupContributorRankFragment, bundleOf("GroupID" to viewModel.groupInfo?.id))
        }

        //共享动画
        postponeEnterTransition()

        // GroupID defaults to an empty string and memberType to 9 when the argument is missing.
        arguments?.let {
            val groupID = it.getString("GroupID", "")
            viewModel.groupID = groupID
            viewModel.memberType = it.getInt("memberType", 9)
        }
        // When the view is rebuilt while the view model still holds a loaded group, listeners go
        // straight onto the new views instead of waiting for a fetch.
        if (!viewModel.getGroupInfoFinished) {
            viewModel.getGroupInfo()
        } else {
            initListener()
        }
    }

    private fun showScoreDialog() {
        // The guard keeps requireContext from throwing when the fragment is no longer attached.
        if (isAdded && !isDetached) {
            val context = requireContext()
            val dialogBinding = ChatDialogInflunenceBinding.inflate(LayoutInflater.from(context))
            with(dialogBinding) {
                context.buildDialogStyle(false).run {
                    setContentView(root)
                    show()
                    bottomButton.setOnClickListener { dismiss() }
                }
            }
        }
    }

    override fun initObserver() {
        // A successful ID change updates only the ID label, with no full reload.
        viewModel.onModifyIdSuccess.observe(this) {
            viewBinding.groupIdNumber.text = "Livehouse ID:" + it
        }
        // The local file is shown at once, while the uploaded URL is stored as the group icon and
        // saved with editGroupInfo.
        eventVM.takePhotoUploadResult.observe(this) {
            viewBinding.icon.loadCircleIcon(it.localPath)
            viewModel.groupInfo?.icon = it.url
            viewModel.editGroupInfo()
        }
        // The first render runs before initListener, so programmatic checkbox changes in
        // initGroupUI cannot trigger saves on that pass; the flag then stops listeners being
        // attached twice.
        viewModel.onGroupInfo.observe(this) {
            initGroupUI()
            if (!viewModel.getGroupInfoFinished) {
                initListener()
                viewModel.getGroupInfoFinished = true
            }
            startPostponedEnterTransition()
        }
        viewModel.onEditSuccess.observe(this) {
            initGroupUI()
        }
        // This fires after getTags, which the owner triggers by tapping the tag row, and opens the
        // tag picker with the returned groups.
        viewModel.onGetTags.observe(this) {
            showGroupTags(it.groups?.toMutableList())
        }
        // Invites and kicks both refetch the whole group so the member grid and count refresh.
        eventVM.onInviteNewUsers.observe(this) {
            viewModel.getGroupInfo()
        }
        viewModel.onKickSuccess.observe(this) {
            viewModel.getGroupInfo()
        }
    }

    private fun initListener() {
        viewBinding.allMembers.setOnClickListener {
            nav(R.id.groupMembersFragment, bundleOf("GroupID" to viewModel.groupID, "IsMaster" to viewModel.isMaster))
        }
        viewBinding.btnExit.setOnClickListener {
            if (viewModel.isMaster == true) {
                // The owner cannot simply leave; confirming fires the transfer button, which opens
                // the new-owner picker registered below only in the owner branch.
                showConfirmDialog(getString(R.string.chat_trans_group)) {
                    viewBinding.ownerMenu.btnTransfer.performClick()
                }
            } else {
                showConfirmDialog("Are you sure to exit the group?") {
                    viewModel.exitGroup()
                }
            }
        }
        // Owners get the editing actions; for others the name is disabled and the owner-only taps
        // are cleared, while the edit icons and owner menu are hidden in initGroupUI.
        if (viewModel.isMaster!!) {
            viewBinding.name.isEnabled = true
            // A single choice is required because the group gets exactly one new owner.
            viewBinding.ownerMenu.btnTransfer.clickNoRepeat {
                showGroupSearchDialog(
                    groupId = viewModel.groupID,
                    title = getString(R.string.chat_select_new_owner),
                    singleChoice = true,
                    callback = TransferOwnerCallback(this)
                )
            }
            viewBinding.ownerMenu.btnManager.clickNoRepeat {
                // The current admins are passed as preselected items, so the picker starts from
                // the existing admin set.
                showGroupSearchDialog(
                    groupId = viewModel.groupID,
                    title = "Group Manager",
                    singleChoice = false,
                    selectedItems = viewModel.groupInfo?.admins,
                    callback = SetGroupAdminCallback(this)
                )
            }
            viewBinding.icon.setOnClickListener {
                showPhotoDialog(OssType.icon)
            }
            viewBinding.iconNameEdit.setOnClickListener {
                // The pencil icon and a tap on the name open the same 30-character editor, but
                // with different titles and callbacks.
                showEditDialog("Group Name", viewBinding.name.text.toString(), 30, callback = GroupNameEditCallback(this))
            }
            viewBinding.name.setOnClickListener {
                showEditDialog(getStringExt(R.string.live_group_name), viewBinding.name.text.toString(), 30, callback = GroupNameChangeCallback(this))
            }
            viewBinding.iconIdEdit.setOnClickListener {
                // A new group ID must be between 5 and 30 characters long.
                showEditDialog(
                    title = getStringExt(R.string.group_id),
                    default = viewModel.groupInfo?.numberId,
                    maxLen = 30,
                    minLen = 5,
                    hint = getStringExt(R.string.group_id_length_description),
                    callback = GroupIdEditCallback(this)
                )
            }
            viewBinding.groupTagLayout.setOnClickListener {
                viewModel.getTags()
            }
            viewBinding.groupInfo.setOnClickListener {
                showIntroduce(false)
            }
            viewBinding.groupNotice.setOnClickListener {
                showIntroduce(true)
            }
        } else {
            viewBinding.name.isEnabled = false
            viewBinding.icon.setOnClickListener(null)
            viewBinding.groupTagLayout.setOnClickListener(null)
            viewBinding.groupInfo.setOnClickListener(null)
            viewBinding.groupNotice.setOnClickListener(null)
        }

        // Each toggle stores its own flag, passes the other flag's current value to setMember, and
        // then saves; because initGroupUI sets isChecked on each reload, a reload that changes a
        // flag also fires these listeners.
        viewBinding.ownerMenu.radioMuteNotification.setOnCheckedChangeListener { radioButton, isChecked ->
            viewModel.groupInfo?.quiet = isChecked
            viewModel.setMember(isChecked, viewModel.groupInfo?.top!!)
            viewModel.editGroupInfo()
        }

        viewBinding.ownerMenu.radioStickOnTop.setOnCheckedChangeListener { radioButton, isChecked ->
            viewModel.groupInfo?.top = isChecked
            viewModel.setMember(viewModel.groupInfo?.quiet!!, isChecked)
            viewModel.editGroupInfo()
        }

        // Both permission buttons ask for confirmation first and leave the change to the action
        // objects.
        viewBinding.ownerMenu.btnPrivate.setOnClickListener {
            showConfirmDialog("Are you sure to hide to hide the group from public?", SetPrivatePermissionAction(this))
        }
        viewBinding.ownerMenu.btnPublic.setOnClickListener {
            showConfirmDialog("Are you sure to open the group to everyone?", SetPublicPermissionAction(this))
        }

        // Tiles are told apart by id: -1 is the invite tile, -2 the remove tile, and any other id
        // is a real user.
        groupMemberAdapter?.setOnItemClickListener { adapter, view, position ->
            val member = groupMemberAdapter?.getItem(position)
            if (member != null) {
                if (member.id == -1L) {
                    // Managers may add robots as well as friends, going by viewModel.isManager.
                    showSearchFriendsDialog(
                        viewModel.groupID,
                        getString(R.string.chat_invite_friends),
                        false,
                        addRobots = viewModel.isManager(),
                        callback = MembersSelectedCallback(this)
                    )
                } else if (member.id == -2L) {
                    showGroupSearchDialog(
                        groupId = viewModel.groupID,
                        title = getString(R.string.chat_delete_members),
                        singleChoice = false,
                        callback = RemoveMembersConfirmCallback(this)
                    )
                } else {
                    // Real members open the profile page with their id passed as UserID.
                    rout(activity, "/page/user/profile").putExtra("UserID", member.id)
                        ?.start()
                }
            }
        }
    }

    private fun initGroupUI() {
        viewModel.groupInfo?.let {
            // The safe cast means the admin row is left alone if its adapter is not a
            // GroupManagerAdapter; one empty entry is appended after the admin icons.
            viewBinding.ownerMenu.adminList.adapter?.let { adapter ->
                adapter as? GroupManagerAdapter
            }?.setNewInstance(
                it.admins?.map { admin -> admin.userIcon() }?.toMutableList()?.apply {
                    add("")
                }
            )
            viewBinding.allMembers.text = getString(R.string.chat_all_members) + "(" + it.membersCount + ")"
            //群评分
            viewBinding.groupScore.init(viewModel.groupID, it.score?.toInt() ?: 0)
            //动态
            dynamicAdapter.setNewInstance(it.dynamics?.toMutableList())
            //群成员
            val memberIDs = mutableListOf<UserBriefSO>()
            it.master?.let { master -> memberIDs.add(master) }
            it.admins?.let { admins ->
                memberIDs.addAll(admins)
                // The adapter keeps the admin ids and the master id apart from the list,
                // apparently to mark those tiles.
                groupMemberAdapter.admins = admins.map { member -> member.id }.toMutableList()
            }
            groupMemberAdapter.master = it.master?.id
            it.members?.let { members -> memberIDs.addAll(members) }
            if (it.isMaster()) {
                memberIDs.add(UserBriefSO(id = -2))//remove
            }
            memberIDs.add(UserBriefSO(id = -1))//add
            groupMemberAdapter.setNewInstance(memberIDs)
            //群信息
            viewBinding.titleBar.title.text = getString(R.string.chat_group_info)
            viewBinding.icon.loadCircleIcon(it.icon, R.mipmap.img_logo_54)
            viewBinding.name.text = it.name
            viewBinding.groupIdNumber.text = "Livehouse ID:" + it.numberId
            viewBinding.groupInfo.text = it.introduce
            viewBinding.groupNotice.text = it.notice
            // Only the first tag is shown; INVISIBLE keeps the label's space in the layout when
            // there is none.
            if (it.tags?.isNotEmpty() == true) {
                viewBinding.tag.text = it.tags?.get(0)
            } else {
                viewBinding.tag.visibility = View.INVISIBLE
            }
            if (it.isMaster()) {
                viewBinding.iconCamera.visibility = View.VISIBLE
                viewBinding.iconNameEdit.visibility = View.VISIBLE
                viewBinding.iconIdEdit.visibility = View.VISIBLE
                viewBinding.ownerMenu.root.visibility = View.VISIBLE
                // Owner groups are expected to carry quiet and top; the values feed the toggles
                // that the listeners read back.
                viewBinding.ownerMenu.radioMuteNotification.isChecked = it.quiet!!
                viewBinding.ownerMenu.radioStickOnTop.isChecked = it.top!!
                // Only the value "open" selects Public; any other value, including null, selects
                // Private.
                if (viewModel.groupInfo?.permission == "open") {
                    viewBinding.ownerMenu.btnPrivate.isSelected = false
                    viewBinding.ownerMenu.btnPublic.isSelected = true
                } else {
                    viewBinding.ownerMenu.btnPrivate.isSelected = true
                    viewBinding.ownerMenu.btnPublic.isSelected = false
                }
            } else {
                viewBinding.iconCamera.visibility = View.GONE
                viewBinding.iconNameEdit.visibility = View.GONE
                viewBinding.iconIdEdit.visibility = View.GONE
                viewBinding.ownerMenu.root.visibility = View.GONE
            }

            //贡献者
            val contributorsLayout = viewBinding.contributorsLayout.apply { removeAllViews() }
            // The contributor container is cleared first so that repeated reloads do not stack
            // duplicate cards.
            val dailyRank = it.dailyRank
            val totalRank = it.totalRank
            // With both ranks non-empty the cards are 280dp each, side by side; otherwise a card
            // spans the screen width less 30dp.
            val rankLayoutParams = if (!dailyRank.isNullOrEmpty() && !totalRank.isNullOrEmpty()) {
                LinearLayout.LayoutParams(280.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                LinearLayout.LayoutParams(screenWidth - 30.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val inflater = LayoutInflater.from(context)
            // These checks are only for null, so an empty rank list still gets a card, but it
            // forces the full-width params on both.
            if (dailyRank != null) {
                val dailyRankBinding = ChatLayoutRankBriefBinding.inflate(inflater, null, false)
                dailyRankBinding.init("Daily", dailyRank)
                contributorsLayout.addView(dailyRankBinding.root, rankLayoutParams)
            }
            if (totalRank != null) {
                val totalRankBinding = ChatLayoutRankBriefBinding.inflate(inflater, null, false)
                totalRankBinding.init("Total", totalRank)
                // own params so the start margin does not also shift the daily view
                val totalLayoutParams = LinearLayout.LayoutParams(rankLayoutParams)
                // The start margin separates the total card from the daily one only when a daily
                // card was added before it.
                if (it.dailyRank != null) {
                    totalLayoutParams.marginStart = 15.dp
                }
                contributorsLayout.addView(totalRankBinding.root, totalLayoutParams)
            }
        }
    }

    /**
     * Used to build the remaining-character counter, for example 1000 − 250 typed = "750" followed
     * by the characters label.
     */
    val MAX_INTRO_CHARACTERS = 1000
    private fun showIntroduce(isNotice: Boolean) {
        if (isAdded && !isDetached) {
            val context = requireContext()
            val dialogBinding = LiveDialogCreateGroupInfoBinding.inflate(LayoutInflater.from(context))
            with(dialogBinding) {
                context.buildDialogStyle(true).run {
                    // The dialog binding is placed inside the shared dialog frame's content
                    // container, and that frame becomes the dialog's view.
                    val root = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
                    root.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(this@with.root)
                    setContentView(root)
                    show()
                    titleBar.navBack.setOnClickListener { dismiss() }
                    // One dialog serves both fields; isNotice chooses the text that is prefilled
                    // and the word used in the title and hint.
                    val type = if (isNotice) {
                        introEditext.setText(viewModel.groupInfo?.notice)
                        "Notice"
                    } else {
                        introEditext.setText(viewModel.groupInfo?.introduce)
                        "Introduction"
                    }
                    titleBar.title.text = "Group $type"
                    introEditext.hint = "Enter group $type"

                    introEditext.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            introIndicator.text = "${(MAX_INTRO_CHARACTERS - (s?.length ?: 0))} ${getString(R.string.chat_characters)}"
                            // Save is allowed only while the field has text, so an introduction or
                            // notice cannot be cleared to empty here.
                            bottomButton.btnSave.isEnabled = !s.isNullOrEmpty()
                        }
                    })
                    // The counter and button are set once by hand, since the watcher is added
                    // after setText and has not seen the prefilled text.
                    introIndicator.text = "${(MAX_INTRO_CHARACTERS - (introEditext.text?.length ?: 0))} ${getString(R.string.chat_characters)}"
                    // An empty prefill (length 0) starts with Save disabled; any prefilled text
                    // starts it enabled.
                    bottomButton.btnSave.isEnabled = (introEditext.text?.length == 0) != true
                    // The label and groupInfo are updated locally before editGroupInfo returns,
                    // and the dialog closes without waiting for the result.
                    bottomButton.btnSave.setOnClickListener {
                        if (isNotice) {
                            viewModel.groupInfo?.notice = introEditext.text.toString()
                            viewBinding.groupNotice.text = introEditext.text.toString()
                        } else {
                            viewModel.groupInfo?.introduce = introEditext.text.toString()
                            viewBinding.groupInfo.text = introEditext.text.toString()
                        }
                        viewModel.editGroupInfo()
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Opens the tag picker with the tag configs returned by getTags; at most one tag is kept,
     * shown in a chip above the list.
     */
    private fun showGroupTags(tags: MutableList<TagConfigItemSO>?) {
        if (isAdded && !isDetached) {
            val context = requireContext()
            val dialogBinding = DialogCreateGroupTagBinding.inflate(LayoutInflater.from(context))
            with(dialogBinding) {
                context.buildDialogStyle(true).run {
                    val root = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
                    root.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(this@with.root)
                    setContentView(root)
                    show()
                    titleBar.title.text = "Group tag"
                    titleBar.navBack.setOnClickListener { dismiss() }
                    // The current tag, if any, is preloaded into the chip, and "(1/1)" shows that
                    // the single slot is taken.
                    viewModel.getGroupTag()?.let {
                        selectedTagText.text = it
                        selectedTag.visibility = View.VISIBLE
                        selectIndicator.text = "(1/1)"
                    } ?: run {
                        selectedTag.visibility = View.GONE
                    }
                    // Closing the chip only hides it, which is the state the save handler checks.
                    selectedTagCloseBtn.setOnClickListener {
                        selectedTag.visibility = View.GONE
                    }
                    tagList.layoutManager = LinearLayoutManager(requireContext())
                    val tagAdapter = CateTagAdapter()
                    // Picks from the list reach the chip through a callback that holds the dialog
                    // binding.
                    tagAdapter.setTagSelectListener(TagSelectorCallback(dialogBinding))
                    // A custom tag replaces whatever the chip shows, and the keyboard is hidden
                    // after adding it.
                    customTag.btnAdd.setOnClickListener {
                        selectedTagText.text = customTag.editView.text.toString()
                        selectedTag.visibility = View.VISIBLE
                        hideKeyboard(customTag.editView)
                    }
                    bottomButton.btnSave.setOnClickListener {
                        // Save reads the chip's tag only while the chip shows one; otherwise the
                        // saved tag list is empty.
                        val tagText = shownTag()
                        // The saved list holds at most one tag.
                        val tags = if (tagText != null) arrayListOf(tagText) else arrayListOf()
                        viewModel.groupInfo?.tags = tags
                        if (tags.isNotEmpty()) {
                            viewBinding.tag.visibility = View.VISIBLE
                            viewBinding.tag.text = tags[0]
                        } else {
                            viewBinding.tag.visibility = View.INVISIBLE
                        }
                        // The main screen's tag label is updated before the save is sent, matching
                        // the intro and notice editors.
                        viewModel.editGroupInfo()
                        dismiss()
                    }
                    // The adapter is attached only after all handlers are set, then filled with
                    // the tag configs passed in.
                    tagList.adapter = tagAdapter
                    tagAdapter.setNewInstance(tags)
                }
            }
        }
    }
}
