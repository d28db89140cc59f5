package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.navBack
import com.bribevex.data.network.request.OssType

/**
 * The destination cameraFragment of the chat's bottom bar: the activity's camera takes a photo,
 * which comes back to the chat as eventVM.takePhotoLocalResult and is sent as an image.
 */
class CameraFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) eventVM.takePhoto(OssType.g_img, false)
        view.post { navBack() }
    }
}
