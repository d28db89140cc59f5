/*
 * Lists two font entries, lower and upper letters, each marked complete or not. Preview is enabled
 * when either case is complete. initData loads the saved font set. If the set is empty and the
 * account has a handCharSource, the font is downloaded first, and the observer reloads the set and
 * rebuilds the list. Subclasses can replace the click targets through the protected adapter.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.nav
import com.bribevex.data.local.FontSet
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.FragmentFontEditBinding
import com.bribevex.module_profile.repository.FontItem
import com.bribevex.module_profile.ui.adapter.FontAdapter
import com.bribevex.module_profile.viewmodel.FontVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

open class FontConfigFragment : BaseVmFragment<FragmentFontEditBinding, FontVM>() {

    protected var fontAdapter: FontAdapter = FontAdapter()
    private var fontSet: FontSet? = null

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title.text = "Font"
        viewBinding.listView.also { rv ->
            rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            rv.addItemDecoration(SpacingDecoration(0, 10.dp, true))
            rv.adapter = fontAdapter
        }
        fontAdapter.setOnItemClickListener { _, _, position ->
            nav(R.id.profile_fonteditfragment, bundleOf("UpperCase" to (position == 1)))
        }
        viewBinding.btnPreview.setOnClickListener {
            nav(R.id.profile_fontpreviewfragment)
        }

        // The policy string is parsed as HTML, and LinkMovementMethod makes its links clickable.
        viewBinding.fontPolicy.text = Html.fromHtml(getString(R.string.font_policy), Html.FROM_HTML_MODE_COMPACT)
        viewBinding.fontPolicy.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {
        fontSet = WMServiceManager.commonService.loadFontSet()
        // A null fontSet gives a null count, which takes the else branch.
        when (fontSet?.itemCount()) {
            0 -> {
                if (!WMServiceManager.accountService.userInfo?.handCharSource.isNullOrBlank()) {
                    viewModel.downloadFont()
                } else {
                    initUI()
                }
            }
            else -> initUI()
        }
    }

    private fun initUI() {
        mutableListOf<FontItem>().apply {
            // Position 0 is lower case and position 1 is upper case; this matches the UpperCase
            // flag, which is true only for position 1.
            add(FontItem(26, getString(R.string.profile_lower_letters), fontSet?.isLowCaseComplete() == true))
            add(FontItem(26, getString(R.string.profile_upper_letters), fontSet?.isUpperCaseComplete() == true))
        }.also(fontAdapter::setNewInstance)

        viewBinding.btnPreview.isEnabled = fontSet?.isLowCaseComplete() == true || fontSet?.isUpperCaseComplete() == true
    }

    override fun initObserver() {
        viewModel.onDownloadFont.observe(this) {
            fontSet = WMServiceManager.commonService.loadFontSet()
            initUI()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Rebuilds the entries from the stored fontSet when shown again; fontSet itself is not
        // reloaded here.
        if (!hidden) {
            initUI()
        }
    }
}
