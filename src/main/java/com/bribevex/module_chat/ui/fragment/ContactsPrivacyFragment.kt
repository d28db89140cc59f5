/*
 * Explains contact access before asking for it. The bottom button requests READ_CONTACTS through
 * XXPermissions and moves to the contacts screen once granted, while the learn-more button shows
 * an explanation dialog. A denial does nothing unless the user chose not to be asked again. In
 * that case a confirm dialog offers to open the system permission settings. The fragment uses the
 * plain BaseViewModel and keeps no state of its own.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.nav
import com.bribevex.module_auth.databinding.DialogLearnMoreBinding
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentContactPrivacyBinding
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.showConfirmDialog

class ContactsPrivacyFragment : BaseVmFragment<ChatFragmentContactPrivacyBinding, BaseViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.bottomButton.text = getString(R.string.chat_continue)
        viewBinding.bottomButton.setOnClickListener {
            XXPermissions.with(this).permission(Permission.READ_CONTACTS).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>, allGranted: Boolean) = nav(R.id.contactsFragment)

                override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        requireContext().showConfirmDialog(
                            "Go to setting and set up access for Contacts permission.",
                            onRightClick = {
                                XXPermissions.startPermissionActivity(currentActivity, Permission.READ_CONTACTS)
                            }
                        )
                    }
                }
            })
        }
        viewBinding.btnLearnMore.setOnClickListener {
            // The dialog is built only while the fragment is attached, since requireContext throws
            // when there is no context.
            if (isAdded && !isDetached) {
                val contentViewBinding = DialogLearnMoreBinding.inflate(LayoutInflater.from(this.requireContext()))
                val dialog = this.requireContext().buildDialogStyle(isFull = false)
                val layoutResId = if (false) com.bribevex.widget.R.layout.dialog_custom_layout else com.bribevex.widget.R.layout.dialog_custom_center_layout
                val dialogView = View.inflate(this.requireContext(), layoutResId, null)
                // The inflated learn-more content goes into the content FrameLayout of the shared
                // dialog layout, and that whole view becomes the dialog's content.
                dialogView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(contentViewBinding.root)
                dialog.setContentView(dialogView)
                dialog.show()
                // The close button is wired after show and only dismisses this one dialog.
                contentViewBinding.btnClose.setOnClickListener { dialog.dismiss() }
            }
        }
    }

}
