/*
 * Shows the signed-in user's own profile: a header with score, gifts, social platforms, community
 * posts, world entry and tags sits above a list of the user's groups, while a name and icon area
 * shows counts and badges. initView wires the clicks and adds the header to the list. initData
 * draws the account service's cached user info and starts a refresh of the list at once. The
 * list's refresh and the post-dynamic event both ask the account service for fresh info, and every
 * onUserInfoUpdate rebuilds the views through initUserInfo. Most taps go to onClick, which picks a
 * branch by matching the tapped view against binding fields.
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
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogUserScoreBinding
import com.bribevex.common.ext.formatNum
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.showBadgeDialog
import com.bribevex.common.ext.showInvite
import com.bribevex.common.ext.showRichBadgeDialog
import com.bribevex.common.ext.smoothMoveToPosition
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.present.ext.getDisplayTags
import com.bribevex.common.ui.adapter.DynamicAdapter
import com.bribevex.common.ui.view.GiftLayout
import com.bribevex.common.ui.view.flowlayout.BadgeLayout
import com.bribevex.common.ui.view.flowlayout.LevelBadgeLayout
import com.bribevex.common.ui.view.flowlayout.TagLayout
import com.bribevex.common.viewmodel.show
import com.bribevex.data.CommonConstant
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentSelfBinding
import com.bribevex.module_profile.databinding.ProfileLayoutSelfInfoBinding
import com.bribevex.module_profile.ui.adapter.SocialPlatformAdapter
import com.bribevex.module_profile.ui.view.SelfInfoLayout
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.databinding.DialogInviteBadgeBinding
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.getDp
import com.sankuai.waimai.router.Router
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * Implements View.OnClickListener so that settings, invite, profile, the four count blocks and the
 * community button share the single onClick dispatcher.
 */
class SelfProfileFragment : BaseVmFragment<ProfileFragmentSelfBinding, BaseViewModel>(),
    View.OnClickListener {

    /**
     * Assigned only in initUserInfo, so reading it earlier throws
     * UninitializedPropertyAccessException; initMetaInfo is called only after that assignment.
     */
    private lateinit var userInfo: UserInfoVO
    /**
     * Set in initView from the SelfInfoLayout header; every use goes through ?., so calls made
     * while it is still null are skipped.
     */
    private var infoLayout: ProfileLayoutSelfInfoBinding? = null
    private val platformAdapter = SocialPlatformAdapter()
    private val communityAdapter = DynamicAdapter()
    /**
     * Back presses finish the whole hosting activity rather than popping this fragment.
     */
    override val onBackPress: () -> Unit = { requireActivity().finish() }
    override fun initView(savedInstanceState: Bundle?) {
        val selfInfoLayout = SelfInfoLayout(requireContext())
        this.infoLayout = selfInfoLayout.viewBinding
        viewBinding.btnBack.setOnClickListener {
            navBack()
        }
        // The header takes the list's first slot and setHeaderCount(1) records that, so group rows
        // start at position 1, which onClick relies on when it scrolls to the groups.
        viewBinding.myGroupsList.adapter.addHeaderView(selfInfoLayout)
        viewBinding.myGroupsList.setHeaderCount(1)
        // Tapping a group row hands that group's id to eventVM.enterGroup.
        viewBinding.myGroupsList.setOnItemClickListener { _, _, postion ->
            val group: IMGroupItemSO =
                viewBinding.myGroupsList.adapter.getItem(postion)
            eventVM.enterGroup(group.id)
        }
        viewBinding.btnSetting.setOnClickListener(this)
        viewBinding.layoutNameIcon.btnInvite.setOnClickListener(this)

        infoLayout?.metaLayout?.setOnClickListener{
            eventVM.enterMetaverse()
        }

        // Community posts scroll sideways, with 5dp of spacing between items.
        infoLayout?.communityList?.let {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        infoLayout?.communityList?.let {
            it.addItemDecoration(SpacingDecoration(5.getDp(), 0.getDp(), false))
        }
        infoLayout?.communityList?.setAdapter(communityAdapter)
        infoLayout?.communityBtn?.setOnClickListener(this)
        viewBinding.layoutNameIcon.run {
            groups.root.setOnClickListener(this@SelfProfileFragment)
            followers.root.setOnClickListener(this@SelfProfileFragment)
            following.root.setOnClickListener(this@SelfProfileFragment)
            friends.root.setOnClickListener(this@SelfProfileFragment)
            btnProfile.setOnClickListener(this@SelfProfileFragment)
        }
        // Social platforms are listed vertically, with 2dp of spacing.
        infoLayout?.platform?.run {
            adapter = platformAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingDecoration(0, 2.getDp(), false))
        }

        infoLayout?.scoreTitleLayout?.run {
            setOnClickListener {
                showScoreDialog()
            }
        }

        // Pull-to-refresh only requests new user info; the result arrives through onUserInfoUpdate
        // in initObserver, not through this callback.
        viewBinding.myGroupsList.onRefresh = {
            WMServiceManager.accountService.updateUserInfo(this@SelfProfileFragment)
        }
    }

    private fun showScoreDialog(){
        // Leaves early when the fragment is not attached, so requireContext below cannot throw.
        if(!isAdded() || isDetached) return
        val childBinding = DialogUserScoreBinding.inflate(LayoutInflater.from(requireContext()))
        val context = requireContext()
        val dialog = context.buildDialogStyle(false).apply {
            setContentView(childBinding.root)
        }
        dialog.show()
        // The bottom button dismisses the dialog that was shown just above.
        childBinding.bottomButton.setOnClickListener { dialog.dismiss() }
    }

    private fun initMetaInfo() {
        // Both world views are hidden when the user has no worlds or when the config flag is not
        // exactly true; a null config counts as disabled because null != true.
        if (userInfo.worlds.isNullOrEmpty() || eventVM.config?.enableWorld != true) {
            infoLayout?.metaLayout?.isVisible = false
            infoLayout?.metaTitle?.isVisible = false
        } else {
            // Only the first world is shown, even when the list holds several.
            userInfo.worlds?.get(0)?.let {
                infoLayout?.run {
                    // shown again when a world came after an update without one
                    metaLayout.isVisible = true
                    metaTitle.isVisible = true
                    metaIcon.loadIcon(it.icon)
                    metaName.text = it.name
                    metaId.text = it.id.toString()
                }

            }
        }
    }

    override fun initData() {
        arguments?.run {
            // getBoolean returns false when the key is absent, so the back button becomes visible
            // only when the caller passes ShowBack = true; otherwise the layout's own visibility
            // stays.
            getBoolean("ShowBack").let {
                if (it) {
                    viewBinding.btnBack.visibility = View.VISIBLE
                }
            }
        }
        // Cached info is drawn at once when present, so the page is not blank while the refresh
        // below runs.
        val userinfo = WMServiceManager.accountService.userInfo
        userinfo?.let {
            initUserInfo(it)
        }
        viewBinding.myGroupsList.vb.refresher.autoRefresh(0)
    }

    override fun initObserver() {
        // A new post changes the user's dynamics, so the info is fetched again and comes back
        // through onUserInfoUpdate.
        eventVM.onPostDynamic.observe(this){
            WMServiceManager.accountService.updateUserInfo(this)
        }
        eventVM.onUserInfoUpdate.observe(this) {
            // Hides any loading indicator before the views are rebuilt.
            dismissLoading()
            initUserInfo(it)
        }
    }

    /**
     * Runs again on every update, so the containers it fills are cleared first; userInfo must be
     * assigned before initMetaInfo reads it.
     */
    private fun initUserInfo(userinfo: UserInfoVO) {
        this.userInfo = userinfo
        initMetaInfo()
        // Going through Float and then Int drops the fractional part, e.g. 87.9 becomes 87;
        // nothing is set when score is null.
        userinfo.score?.toFloat()?.let {
            infoLayout?.userScoreLayout?.init(userinfo.id, it.toInt())
        }
        infoLayout?.giftLayout?.let {
            // A new GiftLayout wraps the same view on every update.
            GiftLayout(this, it).init(userinfo)
        }

        // The adapter is replaced only for a non-empty list; an empty list leaves the previous
        // entries showing.
        userinfo.platforms?.let {
            if(it.isNotEmpty()){
                // The app's own platform entry shows the account's username
                userinfo.platforms?.find { it.platform?.platform.equals("Livehouse") }?.run {
                    this.platformName = userinfo.username
                }
                platformAdapter.setNewInstance(userinfo.platforms!!.toMutableList())
            }
        }

        // The user id must be non-null here, because the !! throws otherwise.
        viewBinding.myGroupsList.userID = userinfo.id!!
        communityAdapter.setNewInstance(userinfo.dynamics?.toMutableList())
        viewBinding.layoutNameIcon.icBluev.visibility = if (userinfo.isBlueV) View.VISIBLE else View.GONE
        viewBinding.layoutNameIcon.icStar.visibility = if (userinfo.isStar) View.VISIBLE else View.GONE
        // Badges are added in a fixed order: wealth level, login days, the badgeIcons entries,
        // then the level icon.
        viewBinding.layoutNameIcon.badges.run {
            removeAllViews()
            userinfo.rich?.let { richSO ->
                val view = BadgeLayout(context)
                view.setLabelText(null, richSO.currentLevelIcon, null)
                addView(view)
                view.setOnClickListener { showRichBadgeDialog(richSO) }
            }

            userinfo.loginDays?.let { days ->
                if (days > 0) {
                    val icons = userinfo.getLoginDaysIconS()
                    val iconl = userinfo.getLoginDaysIconL()

                    val view =
                        LayoutInflater.from(context).inflate(com.bribevex.widget.R.layout.badge_login_layout_s, null)
                    val loginIcon = view.findViewById<ImageView>(com.bribevex.widget.R.id.login_icon)
                    val loginDaysText = view.findViewById<TextView>(com.bribevex.widget.R.id.login_days)
                    // The small icon is set only when getLoginDaysIconS returns a resource;
                    // otherwise the layout's default image stays.
                    icons?.let {
                        loginIcon.setImageResource(it)
                    }
                    loginDaysText.text = days.toString()

                    view.setOnClickListener {
                        loginDaysText.text = days.toString()
                        // The dialog gets the large icon paired with the day count, a fixed title,
                        // the display name and text chosen by the number of days.
                        showBadgeDialog(
                            iconl to days,
                            "Active Livehouser",
                            userinfo.getDisplayName(false),
                            CommonConstant.getLoginDaysContent(days)
                        )
                    }
                    addView(view)
                }
            }

            userinfo.badgeIcons?.let {
                // In each pair, second is the icon drawn in the badge and first is passed to the
                // dialog together with the user.
                for (badge in it) {
                    val view = BadgeLayout(context)
                    view.setLabelText(null, badge.second, null)
                    addView(view)
                    view.setOnClickListener {
                        showBadgeDialog(
                            badge.first, userinfo
                        )
                    }
                }
            }
            userinfo.levelIcon?.let { levelicon ->
                val view = LevelBadgeLayout(context)
                view.setLabelText(levelicon, 0, 22.getDp())
                // The dialog shows the level icon with text chosen by userinfo.level.
                view.setOnClickListener {
                    showBadgeDialog(
                        userinfo.levelIcon,
                        null,
                        null,
                        CommonConstant.getLevelBadgeContent(userinfo.level)
                    )
                }
                addView(view)
            }
        }

        viewBinding.layoutNameIcon.badges2.run {
            removeAllViews()
            // The invite badge appears only when invitorCount > 0; the same count fills the badge,
            // the dialog number and the formatted content string.
            if (userinfo.invitorCount > 0) {
                val view =
                    LayoutInflater.from(context).inflate(com.bribevex.widget.R.layout.badge_invite, null)
                val inviteText = view.findViewById<TextView>(com.bribevex.widget.R.id.invite_num)
                inviteText.text = userinfo.invitorCount.toString()
                view.setOnClickListener {
                    // The same attachment guard as in showScoreDialog protects the requireContext
                    // calls below.
                    if (!isAdded() || isDetached) return@setOnClickListener
                    val childBinding = DialogInviteBadgeBinding.inflate(LayoutInflater.from(requireContext()))

                    val context = requireContext()
                    val dialog = context.buildDialogStyle(false).apply {
                        setContentView(childBinding.root)
                    }
                    dialog.show()
                    childBinding.run {
                        inviteNum.text = userinfo.invitorCount.toString()
                        presentTo.text = userinfo.getDisplayName()
                        content.text = getString(com.bribevex.widget.R.string.badge_invite_content, userinfo.invitorCount.toString())
                        // Confirm opens the invite flow and then closes this dialog.
                        btnConfirm.setOnClickListener {
                            this@SelfProfileFragment.showInvite()
                            dialog.dismiss()
                        }
                    }
                }
                addView(view)
            }
        }
        // A new TagAdapter is built from getDisplayTags on every update; each item must be a
        // Pair<String, Any>, or the cast in getView throws ClassCastException.
        infoLayout?.tags?.adapter = object : TagAdapter<Any>(userinfo.getDisplayTags()) {
            override fun getView(parent: FlowLayout, position: Int, `t`: Any): View {
                val view = TagLayout(parent.context)
                val pair = `t` as Pair<String, Any>
                view.setLabelText(pair.first, pair.second, null)
                return view
            }
        }

        infoLayout?.introduce?.text = userinfo.introduce
        viewBinding.layoutNameIcon.icon.loadCircleIcon(
            userinfo.userIcon(),
            R.mipmap.img_logo_54
        )
        // Tapping the avatar previews the GIF when one exists, otherwise the original and regular
        // icons.
        viewBinding.layoutNameIcon.icon.setOnClickListener {
            if(userinfo.iconGif !=null){
                viewBinding.layoutNameIcon.icon.show(userinfo.iconGif)
            }else{
                viewBinding.layoutNameIcon.icon.show(userinfo.originalIcon,userinfo.icon)
            }
        }
        viewBinding.layoutNameIcon.name.text = userinfo.getDisplayName(false)
        // Each count block shows its number through formatNum and its label from string resources.
        viewBinding.layoutNameIcon.groups.title.text = userinfo.groupCounts.formatNum()
        viewBinding.layoutNameIcon.groups.subTitle.text = getStringExt(R.string.chat_group)
        viewBinding.layoutNameIcon.followers.title.text = userinfo.followersCount.formatNum()
        viewBinding.layoutNameIcon.followers.subTitle.text = getStringExt(R.string.profile_followers)
        viewBinding.layoutNameIcon.following.title.text = userinfo.followingCount.formatNum()
        viewBinding.layoutNameIcon.following.subTitle.text = getStringExt(R.string.profile_following)
        viewBinding.layoutNameIcon.friends.title.text = userinfo.friendsCount.formatNum()
        viewBinding.layoutNameIcon.friends.subTitle.text = getStringExt(R.string.profile_friends)
    }

    /**
     * when compares v with each branch by equality, which for views is identity, so only the exact
     * instance matches; while infoLayout is null the first branch value is null and cannot match.
     */
    override fun onClick(v: View) {
        when (v) {
            infoLayout?.communityBtn -> {
                // Opens the story list for the signed-in user's id from getSelf, which may be
                // null.
                nav(R.id.StoryListFragment,bundleOf("UserID" to getSelf()?.id))
            }

            viewBinding.layoutNameIcon.btnInvite -> {
                showInvite()
            }

            viewBinding.btnSetting -> {
                Router.startPageUri(context, "/page/setting")
            }

            viewBinding.layoutNameIcon.btnProfile -> {
                nav(R.id.profileEditFragment)
            }

            viewBinding.layoutNameIcon.groups.root -> {
                // Position 1 is the first group row after the header.
                viewBinding.myGroupsList.vb.recyclerView.smoothMoveToPosition(1)
            }

            viewBinding.layoutNameIcon.followers.root -> {
                // The same screen opens for followers, following and friends, chosen by
                // FollowStatus 0, 1 and 2.
                nav(R.id.followingFragment, bundleOf("FollowStatus" to 0))
            }

            viewBinding.layoutNameIcon.following.root -> {
                nav(R.id.followingFragment, bundleOf("FollowStatus" to 1))
            }

            viewBinding.layoutNameIcon.friends.root -> {
                nav(R.id.followingFragment, bundleOf("FollowStatus" to 2))
            }

        }
    }

    /**
     * Reports true to the base fragment's isReplaceAble hook.
     */
    override fun isReplaceAble(): Boolean = true
}
