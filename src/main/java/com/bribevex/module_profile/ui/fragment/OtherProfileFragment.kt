/*
 * Shows another user's profile: initView builds the screen and reads the user id from the
 * arguments, initData asks the view model to load that user, and the onGetUserInfo observer
 * redraws the header, badges, tags, world entry, platforms, dynamics and follow and message
 * buttons on each emission. A SelfInfoLayout is created once and attached as the only header of
 * the groups list. Its binding is kept in infoLayout, so every later step writes into that header.
 * Most taps that enter a group, world or chat, or change follow state, first pass through
 * getEventVM().checkRegister. The title-bar menu is rebuilt on each tap from the block state and
 * the viewer's own rights.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.getEventVM
import com.bribevex.common.databinding.DialogUserScoreBinding
import com.bribevex.common.ext.PunishType
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.formatNum
import com.bribevex.common.ext.showBadgeDialog
import com.bribevex.common.ext.showInvite
import com.bribevex.common.ext.showPunishDialog
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.ext.showRichBadgeDialog
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.smoothMoveToPosition
import com.bribevex.common.present.ext.displayTags
import com.bribevex.common.ui.adapter.DynamicAdapter
import com.bribevex.common.ui.view.GiftLayout
import com.bribevex.common.ui.view.flowlayout.BadgeLayout
import com.bribevex.common.ui.view.flowlayout.LevelBadgeLayout
import com.bribevex.common.ui.view.flowlayout.TagLayout
import com.bribevex.common.viewmodel.show
import com.bribevex.data.CommonConstant
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentOtherBinding
import com.bribevex.module_profile.databinding.ProfileLayoutSelfInfoBinding
import com.bribevex.module_profile.ui.adapter.SocialPlatformAdapter
import com.bribevex.module_profile.ui.view.SelfInfoLayout
import com.bribevex.module_profile.viewmodel.OtherProfileViewModel
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.databinding.DialogInviteBadgeBinding
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.showSelectDialog
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * Serves as its own click listener for the community button and the groups, followers and
 * following tiles. onClick tells them apart by comparing the clicked view with each of them.
 */
class OtherProfileFragment : BaseVmFragment<ProfileFragmentOtherBinding, OtherProfileViewModel>(),
    View.OnClickListener {
    /**
     * Binding of the header view made in initView. It is null until then, so every use goes
     * through safe calls.
     */
    var infoLayout: ProfileLayoutSelfInfoBinding? = null
    /**
     * Horizontal list of the user's dynamics. Its contents are replaced on every user info
     * emission.
     */
    private val communityAdapter = DynamicAdapter()
    /**
     * Refilled only when the user's platforms list is non-empty, so a later empty or null list
     * leaves the earlier items in place.
     */
    private val platformAdapter = SocialPlatformAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        val infoView = SelfInfoLayout(requireContext())
        infoLayout = infoView.viewBinding
        // The header goes into the list adapter before any data arrives, so the profile section
        // scrolls together with the groups below it.
        viewBinding.myGroupsList.adapter.addHeaderView(infoView)
        // One header, matching the single SelfInfoLayout added above.
        viewBinding.myGroupsList.setHeaderCount(1)
        viewBinding.myGroupsList.setOnItemClickListener { _, _, position ->
            getEventVM().checkRegister {
                getEventVM().enterGroup(viewBinding.myGroupsList.adapter.getItem(position).id)
            }
        }
        // Enters the world whose id is shown in metaId
        infoLayout?.metaLayout?.setOnClickListener {
            getEventVM().checkRegister {
                infoLayout?.metaId?.text?.toString()?.let { id ->
                    if (id.isNotEmpty()) {
                        getEventVM().enterMetaverse(id.toLong())
                    }
                }
            }
        }
        // Dynamics scroll sideways in the header.
        infoLayout?.communityList?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        infoLayout?.communityList?.addItemDecoration(
            SpacingDecoration(
                5.dp,
                0.dp,
                false
            )
        )
        infoLayout?.communityList?.adapter = communityAdapter
        infoLayout?.communityBtn?.setOnClickListener(this)
        // Only the groups, followers and following tiles react to taps on this screen. The friends
        // tile, the last gap and the profile and invite buttons are hidden.
        with(viewBinding.layoutNameIcon) {
            groups.root.setOnClickListener(this@OtherProfileFragment)
            followers.root.setOnClickListener(this@OtherProfileFragment)
            following.root.setOnClickListener(this@OtherProfileFragment)
            lastGap.isVisible = false
            friends.root.isVisible = false
            btnProfile.isVisible = false
            btnInvite.isVisible = false
        }

        infoLayout?.run {
            // Platforms are stacked vertically, unlike the horizontal dynamics list.
            platform.adapter = platformAdapter
            platform.layoutManager = LinearLayoutManager(platform.context)
            platform.addItemDecoration(SpacingDecoration(0, 2.dp, false))
        }
        initMenu()

        infoLayout?.scoreTitleLayout?.setOnClickListener {
            showScoreDialog()
        }
        // A missing "UserID" argument gives 0. Without any arguments, the view model keeps its
        // previous userID. The groups list gets the same id so it loads this user's groups.
        arguments?.let {
            viewModel.userID = it.getLong("UserID", 0)
            viewBinding.myGroupsList.userID = viewModel.userID
        }
    }

    private fun showScoreDialog() {
        // Returns early when the fragment is not attached, because requireContext would throw
        // otherwise.
        if (!isAdded || isDetached) {
            return
        }
        val ctx = requireContext()
        val binding = DialogUserScoreBinding.inflate(LayoutInflater.from(ctx))
        val dialog = buildDialogStyle(ctx, false)
        dialog.setContentView(binding.root)
        dialog.show()
        // The bottom button is the dialog's close action.
        binding.bottomButton.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The menu list is built inside the click handler, so block state and moderation rights are
     * read fresh on each tap.
     */
    private fun initMenu() {
        viewBinding.titleBar.iconRight.setImageResource(R.mipmap.ic_more1)
        viewBinding.titleBar.iconRight.setOnClickListener {
            val userId = viewModel.onGetUserInfo.value?.id
            val u = viewModel.onGetUserInfo.value
            // Entries are read from onGetUserInfo, so userId and u are null if the user has not
            // loaded yet.
            val menuList = mutableListOf<String>(
                if (WMServiceManager.commonService.blocked(userId)) {
                    "Unblock"
                } else {
                    "Block"
                }, "Report", "Cancel"
            )
            if (getSelf()?.hasBanLiveRight() == true) {
                // Insertion at size - 1 keeps "Cancel" last. With both rights the list becomes
                // Block/Unblock, Report, Send Warnings, Ban user acct, Cancel. Indexes 0 and 1
                // therefore never move.
                menuList.add(menuList.size - 1, "Send Warnings")
            }
            if (getSelf()?.hasBanAccountRight() == true) {
                menuList.add(menuList.size - 1, "Ban user acct")
            }

            showSelectDialog(items = menuList) { index, value ->
                when (index) {
                    0 -> {
                        // Missing name or icon is passed as an empty string.
                        WMServiceManager.commonService.switchBlock(userId, u?.getDisplayName(false) ?: "", u?.userIcon() ?: "")
                    }

                    1 -> {
                        showReportDialog(viewModel.userID, ReportType.user)
                    }
                }
                // Punish entries are matched by label, because their index depends on which rights
                // the viewer has. "Cancel" and the first two entries map to null, so no punish
                // dialog opens for them.
                when (value) {
                    "Ban user acct" -> PunishType.account
                    "Send Warnings" -> PunishType.warning
                    else -> null
                }?.run {
                    showPunishDialog(viewModel.userID, this, true)
                }
            }
        }
    }

    /**
     * Starts the load. The result reaches the screen through the onGetUserInfo observer in
     * initObserver.
     */
    override fun initData() {
        viewModel.getUserInfo()
    }

    private fun initMetaInfo(userInfo: UserInfoVO) {
        // Hides the world section when the user has no worlds or when the event config is missing
        // or has enableWorld other than true. Only the first world in the list is shown.
        if (userInfo.worlds.isNullOrEmpty() || getEventVM().config?.enableWorld != true) {
            infoLayout?.metaLayout?.isVisible = false
            infoLayout?.metaTitle?.isVisible = false
        } else {
            val world = userInfo.worlds!![0]
            infoLayout?.metaIcon?.loadIcon(world.icon)
            infoLayout?.metaName?.text = world.name
            // The id is written as text so the metaLayout click handler can parse it back with
            // toLong.
            infoLayout?.metaId?.text = world.id.toString()
        }
    }

    override fun initObserver() {
        // Stores the new follow status on the cached user object. Then it reads isFriend from that
        // same object, so the message button follows the current friendship state.
        viewModel.onFollowStateChange.observe(this) {
            viewModel.onGetUserInfo.value?.followStatus = it
            viewBinding.btnMessage.isEnabled = viewModel.onGetUserInfo.value?.isFriend == true
        }

        // Receives the voice id requested by a tap on the avatar while the mic is on (see
        // getVoiceId below).
        viewModel.onEnterVoice.observe(this) {
            getEventVM().enterLiveHouse(it)
        }

        viewModel.onEnterWorld.observe(this) {
            getEventVM().checkRegister {
                getEventVM().enterMetaverse(it)
            }
        }
        // Runs on every emission and redraws the whole profile from the new user object.
        viewModel.onGetUserInfo.observe(this) {
            initMetaInfo(it)
            // A new GiftLayout is built over the header's gift view for each emission.
            infoLayout?.giftLayout?.let { itRV ->
                val giftLayout = GiftLayout(this, itRV)
                giftLayout.init(it)
            }
            if (it.isSelf) {
                viewBinding.btnFollow.visibility = View.GONE
                viewBinding.btnMessage.visibility = View.GONE
            } else {
                viewBinding.btnFollow.visibility = View.VISIBLE
                viewBinding.btnMessage.visibility = View.VISIBLE
            }
            // A null dynamics list is passed through as null.
            communityAdapter.setNewInstance(it.dynamics?.toMutableList())
            with(viewBinding.layoutNameIcon) {
                // Old badges are cleared first, so repeated emissions do not stack them. They are
                // added in this order: rich, login days, other badge icons, level.
                badges.removeAllViews()
                it.rich?.let { its ->
                    BadgeLayout(badges.context).apply {
                        setLabelText(its.currentLevelIcon, null, null)
                        badges.addView(this)
                        setOnClickListener {
                            showRichBadgeDialog(its)
                        }
                    }
                }

                it.loginDays?.let { its ->
                    if (its > 0) {
                        val loginDays = its
                        val loginDaysSmall = it.getLoginDaysIconS()
                        val loginDaysLarge = it.getLoginDaysIconL()
                        LayoutInflater.from(badges.context)
                            .inflate(com.bribevex.widget.R.layout.badge_login_layout_s, null).apply {
                                val loginIcon =
                                    this.findViewById<ImageView>(com.bribevex.widget.R.id.login_icon)
                                val loginDaysTxt = this.findViewById<TextView>(com.bribevex.widget.R.id.login_days)

                                // The small icon is set only when one exists. Otherwise the
                                // inflated layout keeps its own image.
                                loginDaysSmall?.let { iconRes ->
                                    loginIcon.setImageResource(iconRes)
                                }
                                loginDaysTxt.text = loginDays.toString()

                                setOnClickListener { _ ->
                                    loginDaysTxt.text = loginDays.toString()
                                    // The dialog gets the large icon paired with the day count,
                                    // plus text built from that count.
                                    showBadgeDialog(
                                        Pair(
                                            loginDaysLarge,
                                            loginDays
                                        ),
                                        "Active Livehouser",
                                        it.getDisplayName(false),
                                        CommonConstant.getLoginDaysContent(loginDays)
                                    )
                                }
                                badges.addView(this)
                            }
                    }
                }

                // For each pair, the second value is the badge label and the first is handed to
                // the dialog on tap.
                it.badgeIcons?.forEach { badgeIcon ->
                    BadgeLayout(badges.context).apply {
                        setLabelText(null, badgeIcon.second, null)
                        badges.addView(this)
                        setOnClickListener { _ ->
                            showBadgeDialog(badgeIcon.first, it)
                        }
                    }
                }
                // Shown only when levelIcon is non-null. Its dialog text is built from the user's
                // level.
                it.levelIcon?.let { _ ->
                    LevelBadgeLayout(badges.context).apply {
                        setLabelText(it.levelIcon, 0, 22.dp)
                        setOnClickListener { _ ->
                            showBadgeDialog(it.levelIcon, null, null, CommonConstant.getLevelBadgeContent(it.level))
                        }
                        badges.addView(this)
                    }
                }
                badges2.removeAllViews()
                // The invite badge appears only when invitorCount is above 0. It goes into the
                // second badge row, which is cleared above.
                if (it.invitorCount > 0) {
                    LayoutInflater.from(badges2.context)
                        .inflate(com.bribevex.widget.R.layout.badge_invite, null).apply {
                            val number = this.findViewById<TextView>(com.bribevex.widget.R.id.invite_num)
                            number.text = it.invitorCount.toString()
                            setOnClickListener { _ ->
                                if (!isAdded || isDetached) {
                                    return@setOnClickListener
                                }
                                val ctx = requireContext()
                                val binding = DialogInviteBadgeBinding.inflate(LayoutInflater.from(ctx))
                                val dialog = buildDialogStyle(ctx, false)
                                dialog.setContentView(binding.root)
                                dialog.show()
                                binding.inviteNum.text = it.invitorCount.toString()
                                binding.presentTo.text = it.getDisplayName(false, true)
                                binding.content.text = getString(
                                    com.bribevex.widget.R.string.badge_invite_content,
                                    it.invitorCount.toString()
                                )
                                // Confirm opens the invite flow and then closes this dialog.
                                binding.btnConfirm.setOnClickListener {
                                    showInvite()
                                    dialog.dismiss()
                                }
                            }
                            badges2.addView(this)
                        }

                }
            }

            // Requires score in every emission: the !! throws NullPointerException on null, and
            // toInt drops any fraction.
            infoLayout?.userScoreLayout?.init(it.id, it.score!!.toInt())

            viewBinding.layoutNameIcon.icBluev.isVisible = it.isBlueV
            viewBinding.layoutNameIcon.icStar.isVisible = it.isStar
            // Null or empty platforms leave the adapter untouched.
            it.platforms?.let { plats ->
                if (plats.isNotEmpty()) {
                    platformAdapter.setNewInstance(plats.toMutableList())
                }
            }

            // Checked state means the user is not followed yet
            viewBinding.btnFollow.text = getString(
                if (!it.isFollowed) {
                    R.string.chat_follow
                } else
                    R.string.chat_followed
            )
            // Checked state is the inverse of isFollowed, matching the text chosen just above.
            viewBinding.btnFollow.isChecked = !it.isFollowed
            viewBinding.btnMessage.isEnabled = it.isFriend
            // Set again on each emission, which replaces the previous listener. The chat is opened
            // with this profile's userID as targetID.
            viewBinding.btnMessage.setOnClickListener { _ ->
                getEventVM().checkRegister {
                    nav(R.id.chatPrivateFragment, bundleOf("targetID" to viewModel.userID))
                }
            }
            // Trace: for a user not yet followed, the button starts checked. A tap unchecks it, so
            // isChecked is false, the text switches to the followed string and follow(true) is
            // sent.
            viewBinding.btnFollow.setOnCheckedChangeListener { _, isChecked ->
                getEventVM().checkRegister {
                    viewBinding.btnFollow.text = getString(
                        if (isChecked) {
                            R.string.chat_follow
                        } else
                            R.string.chat_followed
                    )
                    viewModel.follow(!isChecked)
                }
            }
            // A new adapter is built from displayTags on every emission.
            infoLayout?.tags?.adapter = object : TagAdapter<Any>(it.displayTags) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    t: Any
                ): View {
                    val labelView = TagLayout(parent.context)
                    // Each tag is expected to be a String label paired with an Int, and both are
                    // passed straight to the TagLayout.
                    @Suppress("UNCHECKED_CAST") val pair = t as Pair<String, Int>
                    labelView.setLabelText(pair.first, pair.second, null)
                    return labelView
                }
            }
            infoLayout?.introduce?.text = it.introduce
            viewBinding.layoutNameIcon.icon.loadCircleIcon(
                it.userIcon(),
                R.mipmap.img_logo_54
            )
            // When the mic is on, the avatar gets a voice ring, and a tap asks for the voice id,
            // which onEnterVoice then opens. Otherwise a tap previews the avatar, using the GIF
            // when there is one and the original and regular icons when not.
            if (it.micOn) {
                viewBinding.layoutNameIcon.iconLayout.setBackgroundResource(R.mipmap.ic_voice_circle)
                viewBinding.layoutNameIcon.voice.isVisible = true
                viewBinding.layoutNameIcon.iconLayout.setOnClickListener { _ ->
                    viewModel.getVoiceId(it.id)
                }
            } else {
                viewBinding.layoutNameIcon.iconLayout.setOnClickListener { _ ->
                    if (it.iconGif != null) {
                        viewBinding.layoutNameIcon.icon.show(it.iconGif)
                    } else
                        viewBinding.layoutNameIcon.icon.show(it.originalIcon, it.icon)
                }
            }
            viewBinding.layoutNameIcon.name.text = it.getDisplayName(false)
            // The three counters go through formatNum before display, and the labels are set on
            // each emission.
            viewBinding.layoutNameIcon.groups.title.text = it.groupCounts.formatNum()
            viewBinding.layoutNameIcon.groups.subTitle.text = getStringExt(R.string.chat_group)
            viewBinding.layoutNameIcon.followers.title.text = it.followersCount.formatNum()
            viewBinding.layoutNameIcon.followers.subTitle.text =
                getStringExt(R.string.profile_followers)
            viewBinding.layoutNameIcon.following.title.text = it.followingCount.formatNum()
            viewBinding.layoutNameIcon.following.subTitle.text =
                getStringExt(R.string.profile_following)
        }

    }

    override fun onClick(v: View?) {
        // infoLayout can be null, in which case the first branch compares against null and does
        // not match a real view.
        when (v) {
            infoLayout?.communityBtn -> {
                nav(
                    R.id.StoryListFragment,
                    bundleOf("UserID" to viewModel.userID)
                )
            }

            viewBinding.layoutNameIcon.groups.root -> {
                // Position 1 is the first row after the single header added in initView, so this
                // scrolls past the profile section to the groups.
                viewBinding.myGroupsList.vb.recyclerView.smoothMoveToPosition(1)
            }

            // FollowStatus 0 opens this user's followers list, and 1 their following list.
            viewBinding.layoutNameIcon.followers.root -> {
                nav(
                    R.id.followingFragment,
                    bundleOf("FollowStatus" to 0, "UserID" to viewModel.userID)
                )
            }

            viewBinding.layoutNameIcon.following.root -> {
                nav(
                    R.id.followingFragment,
                    bundleOf("FollowStatus" to 1, "UserID" to viewModel.userID)
                )
            }
        }
    }


}
