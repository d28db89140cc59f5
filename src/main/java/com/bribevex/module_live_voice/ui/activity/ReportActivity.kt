/*
 * Shows a report form that doubles as a ban form. Intent extras configure the view model, the user
 * types a reason with a live character counter and attaches photos, and Submit passes the text to
 * the view model. When reportFinish fires, the screen either sends a ban command to the target
 * over the RTM service or signals report success, then closes. Photo uploads arrive through the
 * shared eventVM and fill a grid that starts with one blank add entry.
 */
package com.bribevex.module_live_voice.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmActivity
import com.bribevex.common.base.eventVM
import com.bribevex.data.live.Cmd
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveActivityReportBinding
import com.bribevex.module_live_voice.ui.adapter.ReportImageAdapter
import com.bribevex.module_live_voice.viewmodel.ReportViewModel

class ReportActivity : BaseVmActivity<LiveActivityReportBinding, ReportViewModel>() {

    private val listAdapter = ReportImageAdapter()

    override fun initImmersionBar() {
        // The resize keyboard mode shrinks the window when the soft keyboard opens, so the text
        // field and submit button stay reachable.
        ImmersionBar.with(this).apply {
            fullScreen(true)
            statusBarDarkFont(true, statusBarAlpha)
            keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            init()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.reportTitleBar.navBack.setImageResource(R.mipmap.icon_close_2)

        // Only a blank entry opens the picker, and tapping an uploaded image does nothing. The
        // upload result comes back through eventVM.takePhotoUploadResult in initObserver.
        listAdapter.setOnItemClickListener { _, _, i ->
            val item = listAdapter.data[i]
            if (item.isNullOrBlank()) {
                initTakePicParams(OssType.report)
                selectPicture()
            }
        }

        viewBinding.reportTitleBar.navBack.setOnClickListener {
            finish()
        }

        // This blank entry at index 0 is the add slot, and uploaded images are appended after it.
        listAdapter.addData("")
        viewBinding.imageList.apply {
            layoutManager =
                StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            adapter = listAdapter
        }

        viewBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The counter is recomputed from the field after each edit, so 37 characters show
                // as 37 / 500. The count itself is not capped here.
                viewBinding.editTextTip.text = "${viewBinding.editText.length()} / 500"
            }
        })

        val reason = intent.getStringExtra("ReportReason")
        val target = intent.getStringExtra("ReportTarget")
        // A missing ReportType extra yields 0.
        val type = intent.getIntExtra("ReportType", 0)
        viewModel.initParams(reason, target, type)

        viewModel.isBan = intent.getBooleanExtra("Ban", false)
        viewModel.isPunish = intent.getBooleanExtra("Punish", false)

        viewModel.secondId = intent.getStringExtra("ReportSecondId")

        // The same screen serves banning, so the title follows the Ban extra.
        viewBinding.reportTitleBar.title.text = getString(if (viewModel.isBan) R.string.live_ban else R.string.live_report)

        viewBinding.submitButton.setOnClickListener {
            viewModel.submit(viewBinding.editText.text.toString())
        }
    }

    override fun initObserver() {
        viewModel.reportFinish.observe(this) {
            // In ban mode the banned user is notified peer-to-peer, which needs target to be a
            // numeric user id for toLong.
            if (viewModel.isBan) {
                ToastUtils.show("punished successfully")
                val cmd = Cmd.wrap(
                    Cmd.RTM_CMD_3001_BAN,
                    viewModel.target,
                    null,
                    cmdRe
                )
                WMServiceManager.rtmService.sendP2PCmd(cmd, viewModel.target!!.toLong())
            } else {
                val reportType = viewModel.type!!
                // Types above 3, such as 4, publish the type and target to eventVM.reportSuccess
                // instead of showing a toast. Types up to 3 only show the toast.
                if (reportType > 3) {
                    eventVM.reportSuccess.value = reportType to viewModel.target.orEmpty()
                } else {
                    ToastUtils.show("reported successfully")
                }
            }
            finish()
        }
        eventVM.takePhotoUploadResult.observe(this) {
            viewModel.addImage(it.url)
            // The count is read after addImage, so uploads one to eight append, while the ninth
            // gives count 9 and takes the replacement branch.
            val count = viewModel.imageUrlList.size
            if (count < 9) {
                listAdapter.addData(it.localPath)
            } else {
                // at the limit the add placeholder in the first slot is replaced
                listAdapter.setData(0, it.localPath)
            }
            viewBinding.imageNumTip.text = "$count / 9"
        }
    }

    /**
     * Picks the reason string sent in the ban command from viewModel.type. Types 0 and 1 have
     * their own values, and every other value, including null, falls back to the warning.
     */
    private val cmdRe: String
        get() = when (viewModel.type) {
            0 ->  "punish_forbid_user_live"
            1 ->  "punish_clean_user"
             else -> "punish_warn_user"
        }
}
