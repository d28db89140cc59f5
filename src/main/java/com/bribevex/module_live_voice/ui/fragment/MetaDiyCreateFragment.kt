/*
 * Screen for creating a DIY item in the metaverse. clickNoRepeat wraps its tap handlers. The
 * picture control opens the Album picker limited to one image, with the camera allowed and a
 * three-column grid.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.module_live_voice.databinding.FragmentDiyCreateBinding
import com.bribevex.module_live_voice.viewmodel.DiyCreateVM
import com.yanzhenjie.album.Album

/**
 * 元宇宙创建DIY
 */
class MetaDiyCreateFragment : BaseVmFragment<FragmentDiyCreateBinding, DiyCreateVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.attachment.clickNoRepeat {
        }

        viewBinding.picture.clickNoRepeat {
            uploadBoardImg()
        }
    }

    private fun uploadBoardImg() {
        Album.image(this)
            .multipleChoice()
            .selectCount(1)
            .camera(true)
            .columnCount(3)
            .onResult {

            }
            .start()

    }
}
