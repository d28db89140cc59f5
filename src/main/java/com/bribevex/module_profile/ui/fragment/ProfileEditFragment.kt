/*
 * Profile editing screen that fills the avatar, animated profile picture, introduction, tags,
 * basic fields and social platform list from the user pushed by the shared event view model. It
 * also routes each tap either to an editing destination or to a selection dialog. initView only
 * wires clicks, and initObserver redraws the screen on each user update, applies photo upload
 * results and pops back on the view model's finish signal. Avatar and animated picture changes are
 * written into viewModel.tempUser and then saved with updateUser, so those paths expect tempUser
 * to be set already. The animated picture can only be changed when invitorCount is above zero;
 * otherwise an invite dialog is shown.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.showEmoji
import com.bribevex.common.ext.showInvite
import com.bribevex.common.databinding.ItemGroupTagNorBinding
import com.bribevex.common.util.TimeUtil
import com.bribevex.common.viewmodel.show
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentSettingBinding
import com.bribevex.module_profile.ui.adapter.SocialPlatformSettingAdapter
import com.bribevex.module_profile.viewmodel.SelfSettingViewModel
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.databinding.DialogProfileInviteBadgeBinding
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.showSelectDialog

class ProfileEditFragment : BaseVmFragment<ProfileFragmentSettingBinding, SelfSettingViewModel>(),
        View.OnClickListener {
    /**
     * One adapter instance is reused across user updates; initUser replaces its click listener and
     * item list each time.
     */
    private val platformAdapter = SocialPlatformSettingAdapter();

    /**
     * Content is not filled here; views keep their layout defaults until onUserInfoUpdate first
     * emits.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //intro
        viewBinding.introduction.setOnClickListener(this)
        viewBinding.btnTags.setOnClickListener(this)
        viewBinding.icon.setOnClickListener(this)
        viewBinding.camera.setOnClickListener(this)

        viewBinding.btnEditTags.setOnClickListener(this)
        viewBinding.btnEditIntroduce.setOnClickListener(this)

        //basic
        viewBinding.btnEditName.setOnClickListener(this)
        viewBinding.btnEditBirthday.setOnClickListener(this)
        viewBinding.btnEditLocation.setOnClickListener(this)
        viewBinding.btnEditSchool.setOnClickListener(this)
        viewBinding.btnEditCompany.setOnClickListener(this)

        viewBinding.gifLayout.setOnClickListener(this)
        viewBinding.gifQuestionIcon.setOnClickListener(this)
    }

    /**
     * Basic fields are refreshed on every call, but the platform section is built only when the
     * shared platform list has entries; otherwise the method returns early and platformTitle keeps
     * its previous visibility.
     */
    private fun initUser(user : UserInfoVO){
        initUserInfo(user)

        //platform
        val socialList = eventVM.socialPlatformListSO
        if (socialList?.platforms.isNullOrEmpty()) {
            return
        }

        platformAdapter.setOnItemClickListener { adapter, view, position ->
            val item = platformAdapter.getItem(position)

            nav(R.id.editPlatformFragment, bundleOf("Platform" to item))
        }

        // toMutableList copies the list but not its items, so setting content below changes the
        // same platform objects held in eventVM.socialPlatformListSO.
        val platforms = eventVM.socialPlatformListSO?.platforms?.toMutableList()
        // Each content is cleared first so a platform the user no longer has does not keep a name
        // from an earlier update. It then takes platformName from the user entry whose nested
        // platform matches; e.g. a user with one linked platform shows that name on one row and
        // empty text on the others.
        platforms?.forEach {
            //init content
            it.content = ""
            user.platforms?.find { platformVO ->
                platformVO.platform?.platform == it.platform
            }?.let { platformVO ->
                it.content = platformVO.platformName
            }
        }
        platformAdapter.setNewInstance(platforms)

        viewBinding.platformTitle.visibility = View.VISIBLE
        viewBinding.platform.let {
            it.adapter = platformAdapter
            it.layoutManager = LinearLayoutManager(it.context)
        }
    }

    /**
     * Reads viewModel.tempUser, not the user passed to initUser, and does nothing while it is
     * null. invitorCount above 0 with iconGif set loads that URL; above 0 without it shows ic_xc;
     * 0 or below shows ic_ss.
     */
    internal fun syncGifIcon(){
        val user = viewModel.tempUser
        if(user == null) return
        if (user.invitorCount > 0){
            // 有邀请人
            if(user.iconGif != null) {
                viewBinding.gif.loadCircleIcon(user.iconGif)
            } else{
                viewBinding.gif.setImageResource(R.mipmap.ic_xc)
            }
        } else {
            // 没有邀请人
            viewBinding.gif.setImageResource(R.mipmap.ic_ss)
        }
    }

    private fun initUserInfo(user : UserInfoVO){
       val binding = viewBinding

       syncGifIcon()

       binding.icon.loadCircleIcon(user.icon,default = R.mipmap.img_logo_54)

       binding.introduction.text = user.introduce

        // A new adapter is built on every update. A tag with no icon from getTagIcon gets a hidden
        // icon and a "#" prefix, so "music" shows "#music". Otherwise the icon is loaded as a URL
        // when it is a String or as a drawable resource when it is an Int, and the text stays
        // bare.
        binding.tags.adapter =
            object : BaseBindingAdapter<String, ItemGroupTagNorBinding>() {
                override fun convert(holder: VBViewHolder<ItemGroupTagNorBinding>, item: String) {
                    holder.vb.text.text = item

                    val t = WMServiceManager.commonService.getTagIcon(item)
                    if( t == null ){
                        holder.vb.tagIcon.isVisible = false
                        holder.vb.text.text =  "#${item}"
                    }else{
                        holder.vb.tagIcon.isVisible = true
                        when (t) {
                            is String -> {
                                holder.vb.tagIcon.loadIcon(t)
                            }

                            is Int -> {
                                holder.vb.tagIcon.setImageResource(t)
                            }
                        }
                    }
                }
            }.apply { setNewInstance(user.tags?.toMutableList())}
        // Without this check, each update would add another 8dp/10dp spacing decoration and the
        // gaps would keep growing.
        if (binding.tags.itemDecorationCount == 0) {
            binding.tags.addItemDecoration(SpacingDecoration(8.dp, 10.dp, false))
        }
        // Tags flow into three vertical staggered columns.
        binding.tags.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)

        binding.name.text = user.fullName

        binding.birthday.text = TimeUtil.getBirthFormat(user.birth)

        binding.location.text = user.fullAddress

        binding.school.text = user.school

        binding.company.text = user.company
    }

    override fun initObserver() {
        // Each emission rebuilds the whole screen through initUser.
        eventVM.onUserInfoUpdate.observe(this@ProfileEditFragment, Observer {
            initUser(it)
        })

        // Only d_gif results update the animated picture; every other type is treated as the
        // avatar. The local path is shown at once while the uploaded url is stored in tempUser,
        // and updateUser saves in both cases.
        eventVM.takePhotoUploadResult.observe(viewLifecycleOwner) { uploadResult ->
            when (uploadResult.type) {
                OssType.d_gif -> {
                    viewBinding.gif.loadCircleIcon(uploadResult.localPath)
                    viewModel.tempUser!!.iconGif = uploadResult.url
                }
                else -> {
                    viewBinding.icon.loadCircleIcon(uploadResult.localPath)
                    viewModel.tempUser!!.icon = uploadResult.url
                }
            }
            viewModel.updateUser()
        }
        viewModel.onFinish.observe(this@ProfileEditFragment) {
            navBack(this@ProfileEditFragment)
        }
    }

    override fun initData() {

    }

    override fun isReplaceAble(): Boolean {
        return true
    }

    /**
     * Library picks go through eventVM.selectGif. A GIPHY pick has its url stored directly and
     * saved with no upload step.
     */
    internal fun showUploadGifMenu(){
        val text1 = getString(R.string.profile_photo_library)
        val text2 = getString(R.string.profile_giphy)
        val options = arrayListOf(text1, text2)
        showSelectDialog(this, options, onSelectListener = { dialog, option ->
            if(option == text1){
                eventVM.selectGif()
            } else if(option == text2) {

                // 打开giphy
                showEmoji {
                    viewBinding.gif.loadCircleIcon(it.url)
                    viewModel.tempUser!!.iconGif = it.url
                    viewModel.updateUser()
                }
            }
        })
    }

    /**
     * Offered only when an animated picture already exists.
     */
    private fun showGifMenu(){
        val text1 = getString(R.string.profile_upload_live_profile)
        val text2 = getString(R.string.profile_remove_live_profile)
        val text3 = getString(R.string.profile_view_live_profile)
        val options = arrayListOf(text1, text2, text3)
        showSelectDialog(this, options, onSelectListener = { dialog, option ->
            if(option == text1){
                showUploadGifMenu()
            } else if(option == text2) {
                // After clearing iconGif, syncGifIcon redraws with the ic_xc placeholder, because
                // this menu is reached only with invitorCount above 0.
                viewModel.tempUser?.iconGif = null
                syncGifIcon()
                viewModel.updateUser()
            } else if(option == text3) {
                viewBinding.gif.show(viewModel.tempUser?.iconGif)
            }
        })
    }

    /**
     * Dispatches by view identity. The icon and camera share the photo menu, and the introduction
     * and the tags each have two entry views.
     */
    override fun onClick(v: View?) {
        if(v == viewBinding.gifLayout) {
            // A null tempUser counts as zero invitors and leads to the invite dialog.
            if (viewModel.tempUser?.invitorCount ?: 0 > 0){
                // An existing animated picture opens the full menu; otherwise the upload choices
                // open directly.
                if (viewModel.tempUser?.iconGif ?: null != null)
                    showGifMenu()
                else
                    showUploadGifMenu()
            }else{
                // 对话框引导
                if (isAdded && !isDetached) requireContext().let {

                    // Calls the generated binding's static inflate(LayoutInflater) by reflection,
                    // so the receiver passed to invoke is null.
                    val binding: DialogProfileInviteBadgeBinding = DialogProfileInviteBadgeBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                        .invoke(null, LayoutInflater.from(it)) as DialogProfileInviteBadgeBinding
                    var dlg = buildDialogStyle(it, false)
                    dlg.setContentView(binding.root)

                    // Confirming opens the invite flow and closes this dialog.
                    binding.btnConfirm.setOnClickListener {
                        this@ProfileEditFragment.showInvite()
                        dlg.dismiss()
                    }
                    dlg.show()
                }
            }
        } else if(v == viewBinding.gifQuestionIcon) {
            // 对话框引导
            if (isAdded && !isDetached) requireContext().let {
                val binding: DialogProfileInviteBadgeBinding = DialogProfileInviteBadgeBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, LayoutInflater.from(it)) as DialogProfileInviteBadgeBinding
                var dlg = buildDialogStyle(it, false)
                dlg.setContentView(binding.root)
                binding.btnConfirm.setOnClickListener {
                    this@ProfileEditFragment.showInvite()
                    dlg.dismiss()
                }
                dlg.show()
            }
        }
        else if(v == viewBinding.icon || v == viewBinding.camera) {
            val text1 = getString(R.string.choose_from_album)
            val text2 = getString(R.string.take_photo)
            val options = arrayListOf(text1, text2)
            // Both choices pass OssType.icon, so the result reaches the avatar branch of the
            // upload observer.
            showSelectDialog(this, options, onSelectListener = { dialog, option ->
                if (option == text1) {
                    eventVM.choosePicture(OssType.icon)
                } else if (option == text2) {
                    eventVM.takePhoto(OssType.icon)
                }
            })
        }
        else if (v == viewBinding.btnEditIntroduce || v == viewBinding.introduction) {
            nav(R.id.profile_editintroducefragment)
        }else if (v == viewBinding.btnEditTags || v == viewBinding.btnTags) {
            nav(R.id.profile_edittagfragment)
        }else if (v == viewBinding.btnEditName) {
            nav(R.id.profile_editnamefragment)
        }else if (v == viewBinding.btnEditBirthday) {
            nav(R.id.profile_editbirthdayfragment)
        }else if (v == viewBinding.btnEditLocation) {
            nav(R.id.profile_locationfragment)
        }else if (v == viewBinding.btnEditSchool) {
            nav(R.id.profile_editschoolfragment)
        }else if (v == viewBinding.btnEditCompany) {
            nav(R.id.profile_editcompanyfragment)
        }
    }
}
