/*
 * Shows editable sample text over a gradient background and shares a screenshot of it. The colour
 * button advances a stored background type and repaints. Each share button records its target in
 * shareType, hides the title bar and share buttons, shows the watermark, draws the root view into
 * a bitmap and saves it as a JPG. The saved path goes through a LiveData whose observer passes the
 * file to the matching AppUtils share call. A keyboard listener switches the Edit button's label
 * between "Edit" and "Done" and posts the keyboard state as a global event.
 */
package com.bribevex.module_profile.ui.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.gyf.immersionbar.ImmersionBar
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.hideKeyboard
import com.bribevex.common.ext.showKeyboard
import com.bribevex.common.util.AlbumUtils
import com.bribevex.common.util.AppUtils
import com.bribevex.common.util.SettingUtil
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.FragmentFontPreviewBinding
import com.bribevex.widget.ext.getScreenHeight
import com.bribevex.widget.ext.getScreenWidth
import com.shuyu.gsyvideoplayer.utils.FileUtils
import java.io.File

open class FontPreviewFragment : BaseVmFragment<FragmentFontPreviewBinding, BaseViewModel>(),
    View.OnClickListener {

    /**
     * Target of the last share button pressed; the observer reads it when the capture path
     * arrives.
     */
    private var shareType = ShareType.MORE

    /**
     * True until the sample text is cleared, on first focus or first Edit tap, so the placeholder
     * is removed once and later typing is kept.
     */
    private var firstEdit = true


    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnChangeColor.setOnClickListener(this)
        viewBinding.btnEdit.setOnClickListener(this)
        viewBinding.btnShareMore.setOnClickListener(this)
        viewBinding.btnShareSms.setOnClickListener(this)
        viewBinding.btnShareSnapchat.setOnClickListener(this)
        viewBinding.btnShareTiktok.setOnClickListener(this)

        viewBinding.editView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && firstEdit) {
                viewBinding.editView.setText("")
                firstEdit = false
            }
        }
        syncBG()
    }

    private fun syncBG() {
        SettingUtil.getFontBGColor().let {
            // The same colours go to the swatch and the root, so the captured image carries the
            // background.
            viewBinding.editColor.background = GradientDrawable(GradientDrawable.Orientation.TL_BR, it)
            viewBinding.root.background = GradientDrawable(GradientDrawable.Orientation.TL_BR, it)
        }
    }

    private fun changeColor() {
        // Advances the stored type by one; syncBG then reads the colours again from SettingUtil.
        SettingUtil.diyFontBGColorType = SettingUtil.diyFontBGColorType+1
        syncBG()
    }

    override fun initObserver() {
        // TikTok gets the path string; every other target gets a File.
        onSaveScreenCapture.observe(this) { path ->
            when (shareType) {
                ShareType.MORE -> {
                    AppUtils.shareImage(File(path))
                }
                ShareType.SMS -> {
                    AppUtils.shareImageMms(File(path))
                }
                ShareType.SNAPCHAT -> {
                    AppUtils.shareImageSnapChat(File(path))
                }
                ShareType.TIKTOK -> {
                    AppUtils.shareImageToTikTok(path)
                }
            }
        }
    }

    /**
     * Carries the saved JPG path; it is set at the end of saveShareBitmap, after shareType was
     * chosen.
     */
    private val onSaveScreenCapture = XLiveData<String>()

    override fun onClick(v: View) {
        if (v == viewBinding.btnChangeColor) {
            changeColor()
        }else if (v == viewBinding.btnEdit) {
            // The label is set by the keyboard listener, so one button hides the keyboard while it
            // is up and shows it otherwise.
            if (viewBinding.btnEdit.text == "Done") {
                hideKeyboard(viewBinding.editView)
            }else {
                if (firstEdit) {
                    viewBinding.editView.setText("")
                    firstEdit = false
                }
                showKeyboard(viewBinding.editView)
            }
        }else if (v == viewBinding.btnShareSms) {
            shareType = ShareType.SMS
            saveShareBitmap()
        }else if (v == viewBinding.btnShareMore) {
            shareType = ShareType.MORE
            saveShareBitmap()
        }else if (v == viewBinding.btnShareSnapchat) {
            shareType = ShareType.SNAPCHAT
            saveShareBitmap()
        }else if (v == viewBinding.btnShareTiktok) {
            shareType = ShareType.TIKTOK
            saveShareBitmap()
        }
    }

    /**
     * 保存分享使用的图片
     */
    private fun saveShareBitmap() {
        // Screen-sized ARGB_8888 uses 4 bytes per pixel; at 1080×2400 that is about 10.4 MB.
        val bitmap = Bitmap.createBitmap(getScreenWidth(), getScreenHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 截图的时候隐藏分享按钮
        viewBinding.titleBar.visibility = View.GONE
        viewBinding.shareBtnLayout.visibility = View.GONE
        viewBinding.waterMark.visibility = View.VISIBLE
        // The 100 ms wait lets the hidden bars and visible watermark be laid out before root is
        // drawn; the visibility is restored only after the file is written.
        delay(100) {
            viewBinding.root.draw(canvas)
            val path = AlbumUtils.randomJPGPath()
            FileUtils.saveBitmap(bitmap, File(path))

            viewBinding.titleBar.visibility = View.VISIBLE
            viewBinding.shareBtnLayout.visibility = View.VISIBLE
            viewBinding.waterMark.visibility = View.GONE
            onSaveScreenCapture.value = path
        }
    }

    override fun initData() {
        viewBinding.editView.setText(getString(R.string.profile_preview_content))
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            // Pans the window so the edit field stays visible above the keyboard.
            keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            statusBarDarkFont(true)
            setOnKeyboardListener { isPopup, keyboardHeight ->
                if (isPopup) {
                    viewBinding.btnEdit.text = "Done"
                }else {
                    viewBinding.btnEdit.text = "Edit"
                }
                // The payload is a pair of shown flag and keyboard height.
                EventBus.postEventGlobal(EventType.KeyboardChange, isPopup to keyboardHeight)
            }
        }.init()
    }

    enum class ShareType {
        TIKTOK, SMS, SNAPCHAT, MORE,
    }
}
