package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.navBack
import com.bribevex.data.network.request.OssType

/**
 * The destination emojiFragment of the chat's bottom bar: "MediaType" Photo picks a picture from
 * the album, any other call a GIF. The activity's picker does the picking; the file comes back to
 * the chat as eventVM.takePhotoLocalResult, which the chat sends as an image.
 */
class EmojiFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pick starts once the pop has put the chat back in front: a screen sends only what is picked while it is.
        view.post {
            navBack()
            if (savedInstanceState == null) Handler(Looper.getMainLooper()).post {
                if (arguments?.getString("MediaType") == "Photo") {
                    eventVM.choosePicture(OssType.g_img, false)
                } else {
                    eventVM.selectGif(false)
                }
            }
        }
    }
}
