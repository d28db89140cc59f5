/*
 * Toggles the fragment's menu, then asks the shared event model to take a photo with the icon
 * upload type.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.common.base.eventVM
import com.bribevex.data.network.request.OssType

internal class GroupFragmentTakePhotoAction(
    private val fragment: GroupFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.showOrHideMenu()
        eventVM.takePhoto(OssType.icon, false)
    }

}
