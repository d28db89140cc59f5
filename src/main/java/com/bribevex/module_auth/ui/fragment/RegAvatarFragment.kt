/*
 * Lets the user choose a profile picture during registration. The avatar view shows the locally
 * picked image first, otherwise the remote icon with a logo placeholder, and later reloads with
 * each image sent through eventVM.regUserIcon. Tapping the icon opens a two-item dialog that asks
 * the host RegisterActivity to prepare picture parameters for OssType.icon and then open the album
 * or the camera. The next button hands control back to the view model's finish().
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import android.view.View
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.request.OssType
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentRegSetupPictureBinding
import com.bribevex.module_auth.ui.activity.RegisterActivity
import com.bribevex.module_auth.viewmodel.RegViewModel
import com.bribevex.widget.ext.showSelectDialog

class RegAvatarFragment : BaseRegFragment<FragmentRegSetupPictureBinding, RegViewModel>(),
    View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        // Records this page's class name in the shared view model; the birthday page sends curPage
        // in its leave-page log event.
        viewModel.curPage = javaClass.simpleName
        viewBinding.userInfoIcon.setOnClickListener(this)
        viewBinding.nextBtn.nextButton.setOnClickListener(this)
    }

    override fun initData() {
        viewModel.userInfo.run {
            // localIcon wins over icon; when both are null nothing is loaded and the layout's
            // default image stays.
            if (localIcon != null) {
                viewBinding.userAvatar.loadCircleIcon(localIcon)
            } else if (icon != null) {
                viewBinding.userAvatar.loadCircleIcon(icon, R.mipmap.img_logo_54)
            }
        }
    }

    override fun initObserver() {
        // Observed with the fragment as lifecycle owner, so each picture chosen in the activity
        // reaches this view while the fragment is alive.
        eventVM.regUserIcon.observe(this) {
            viewBinding.userAvatar.loadCircleIcon(it)
        }
    }

    override fun onClick(v: View?) {
        if (v == viewBinding.userInfoIcon) {
            val chooseFromAlbum = getString(R.string.choose_from_album)
            val takePhoto = getString(R.string.take_photo)
            showSelectDialog(this, arrayListOf(chooseFromAlbum, takePhoto)) { i, item ->
                (activity as RegisterActivity).initTakePicParams(OssType.icon)
                // Matches on the label text rather than the index.
                if (item == chooseFromAlbum) {
                    (activity as RegisterActivity).selectPicture()
                } else if (item == takePhoto) {
                    (activity as RegisterActivity).takePhoto()
                }
            }
        } else if (v == viewBinding.nextBtn.nextButton) {
            viewModel.finish()
        }
    }
}
