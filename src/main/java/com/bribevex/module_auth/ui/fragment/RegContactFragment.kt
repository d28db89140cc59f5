/*
 * Asks for access to the device contacts before moving on to the invite page. A grant navigates to
 * regContactInviteFragment. A denial that is not permanent leaves the user on this page to try
 * again, and a permanent one offers a confirm dialog that opens the system permission settings.
 * Skip hands control to the view model, and Learn more shows an explanatory dialog built from a
 * shared centered layout.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.nav
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.DialogLearnMoreBinding
import com.bribevex.module_auth.databinding.FragmentRegContactBinding
import com.bribevex.module_auth.viewmodel.RegViewModel
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.showConfirmDialog

class RegContactFragment : BaseRegFragment<FragmentRegContactBinding, RegViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.skipBtn.setOnClickListener {
            viewModel.skip()
        }
        viewBinding.bottomButton.setOnClickListener {
            XXPermissions.with(this).permission(Permission.READ_CONTACTS)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // Only READ_CONTACTS is requested, so any call here means it was granted.
                        nav(R.id.regContactInviteFragment)
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // A denial that is not permanent does nothing, so the user can tap the
                        // button and be asked again.
                        if (never) {
                            requireContext().showConfirmDialog(
                                "Go to setting and set up access for Contacts permission."
                            ) {
                                // Opens settings from currentActivity rather than from this
                                // fragment.
                                XXPermissions.startPermissionActivity(
                                    currentActivity,
                                    Permission.READ_CONTACTS
                                )
                            }
                        }
                    }
                })
        }
        viewBinding.btnLearnMore.setOnClickListener {
            // requireContext throws when the fragment is not attached, so clicks after detaching
            // are ignored.
            if (!isAdded || isDetached) return@setOnClickListener
            val context = requireContext()
            val bottomSheetBinding = DialogLearnMoreBinding.inflate(LayoutInflater.from(context))
            val bottomSheetDialog = buildDialogStyle(context, false)
            // The learn-more view is placed inside the content FrameLayout of the shared centered
            // layout, which then becomes the dialog's content.
            val contentView =
                View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_center_layout, null)
            contentView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(bottomSheetBinding.root)
            bottomSheetDialog.setContentView(contentView)
            bottomSheetDialog.show()
            bottomSheetBinding.btnClose.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
        }
    }
}
