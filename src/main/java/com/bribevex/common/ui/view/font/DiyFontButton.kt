/*
 * A toggle for a custom-font mode. When the mode is on and the stored font set covers at least one
 * character, the text is drawn to a bitmap, saved to a file, and passed on as a file path. The
 * toggle state is read from SettingUtil.diyFontState and written back to it, and turning the mode
 * on needs a non-empty font set. bindUI must run before the first render so that the char set gets
 * its sizes.
 */
package com.bribevex.common.ui.view.font

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bribevex.common.R
import com.bribevex.common.base.appContext
import com.bribevex.common.base.eventVM
import com.bribevex.common.data.DiyCharsSet
import com.bribevex.common.databinding.DiyFontButtonBinding
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.load
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.then
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.util.SettingUtil
import com.bribevex.common.util.file.FileUtil
import com.bribevex.data.live.OP
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.WMServiceManager
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showConfirmDialog

@SuppressLint("ClickableViewAccessibility")
class DiyFontButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val vb = DiyFontButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only bindUI sets this. While it is false the char set is never built, so rendering produces
     * a null path and the text is sent as plain text.
     */
    private var isBindUI = false
    private var fontSize: Float = 0f
    private var maxW: Int = 0
    private var border: Int = 0

    /**
     * Built once, on the first render, and reused after that, so later bindUI values do not reach
     * it.
     */
    private var charSet: DiyCharsSet? = null

    var sendMsgCallback: ((text: String,  ops:List<OP>?, replyTo:RtmMsg?) -> Unit)? =null
    var sendImgCallback: ((path: String,type:OssType) -> Unit)? =null

    private fun isEnable() = vb.btnDiyFont.isChecked
    init {
        CacheRepository.cacheFontSetIfNeed()
        val set = WMServiceManager.commonService.loadFontSet()
        // Restores the saved state only when the font set has items. For example, a saved true
        // with an empty or missing set shows unchecked, and the next line writes false back.
        vb.btnDiyFont.isChecked = SettingUtil.diyFontState && (set?.itemCount() ?: 0) > 0
        SettingUtil.diyFontState = vb.btnDiyFont.isChecked
        // Every touch is consumed by returning true, so the button never toggles itself. Its state
        // changes only here, on ACTION_DOWN, inside the block passed to eventVM.checkRegister.
        vb.btnDiyFont.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) eventVM.checkRegister {
                if (vb.btnDiyFont.isChecked) {
                    vb.btnDiyFont.isChecked = false
                    SettingUtil.diyFontState = false
                } else {
                    val set = WMServiceManager.commonService.loadFontSet()
                    if ((set?.itemCount() ?: 0) > 0) {

                        SettingUtil.diyFontState = true
                        startCheckAnim()
                    } else {
                        // The toggle stays off. The dialog's confirm action navigates to the font
                        // configuration screen, and the cast requires the host context to be an
                        // AppCompatActivity.
                        context.showConfirmDialog(getStringExt(R.string.create_font_dialog),
                        "Not now","Sure!"){
                            (context as AppCompatActivity).nav(R.id.fontConfigMainFragment)
                        }
                    }
                }
            }
            true

        }
    }

    /**
     * Shows the Lottie view in place of the button while it plays. The listener removes itself at
     * the end, so turning the mode on again does not add a second listener.
     */
    internal fun startCheckAnim() {
        vb.btnDiyFont.visibility = View.GONE
        vb.lottieDiyFont.visibility = View.VISIBLE
        vb.lottieDiyFont.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                vb.btnDiyFont.isChecked = true
            }

            override fun onAnimationEnd(animation: Animator) {
                vb.lottieDiyFont.removeAnimatorListener(this)
                vb.lottieDiyFont.visibility = View.GONE
                vb.btnDiyFont.visibility = View.VISIBLE
            }
        })
        vb.lottieDiyFont.playAnimation()

    }
    /**
     * Stores the render sizes for the char set. The border defaults to 10 dp and is forced
     * non-null, so a null argument throws.
     */
    fun bindUI(fontSize: Float, maxW: Int, border: Int? = 10.getDp()) {
        this.fontSize = fontSize
        this.maxW = maxW
        this.border = border!!
        isBindUI = true
    }


    /**
     * 如果开启了字库功能，则生成字库图片并回调图片路径
     * @return true 包含字库里的字 false 正常消息
     */

    fun getDiyImg(
        str: String, callback: (path: String?) -> Unit
    ): Boolean {
        val set = WMServiceManager.commonService.loadFontSet()
        // True means the text will go out as an image; the callback runs later, with the saved
        // image's path, or with null when no image was made, so the caller can send the text.
        return if (isEnable() && set?.containAtLeastOneChar(str) == true) {
            if (charSet == null && isBindUI) charSet = DiyCharsSet().apply {
                initBitmap(context, set, fontSize, maxW,border)
            }
           // The block yields the saved file's path, or null when no bitmap was made or the file
           // was not written.
           load {
                charSet?.genBitmap(str)?.let { bp ->
                    val f = FileUtil.saveBitmap(appContext, bp)
                    if (f != null && f.exists()) return@load f.absolutePath
                }
                null
            } then { path ->
                callback(path)
            }
            true
        }else false
    }


    /**
     * 发消息，如果开启了字库功能，则发图片消息
     * @return true 包含字库里的字 false 正常消息
     */

    fun sendMsg(
        str: String, opList: List<OP>?=null, re: RtmMsg?=null
    ): Boolean {
        val set = WMServiceManager.commonService.loadFontSet()

        // Same rendering as getDiyImg, but the results go to the view's callbacks. A saved path
        // goes to sendImgCallback with OssType.hchar, and a null path falls back to
        // sendMsgCallback with the original text.
        return if (isEnable() && set?.containAtLeastOneChar(str) == true) {
            if (charSet == null && isBindUI) charSet = DiyCharsSet().apply {
                    initBitmap(context, set, fontSize, maxW,border)
                }

            load {
                charSet?.genBitmap(str)?.let { bp ->
                    val f = FileUtil.saveBitmap(appContext, bp)
                    if (f != null && f.exists()) return@load f.absolutePath
                }
                null
            } then { path ->
                if (path == null) sendMsgCallback?.invoke(str, opList, re)
                else sendImgCallback?.invoke(path,OssType.hchar)
            }
            true
        } else {
            // The mode is off or no character is covered, so the text goes out at once and false
            // is returned.
            sendMsgCallback?.invoke(str, opList, re)
            false
        }
    }
}
