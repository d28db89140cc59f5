/*
 * Turns activity text from the server into a styled CharSequence. Each light entry first rewrites
 * its original substring into the light text, and then every occurrence of that light text gets a
 * span. Entries with a route become tappable and open that route through
 * WMServiceManager.commonService; entries without one are only coloured black. All replacements
 * must finish before any span is set, because each replacement builds a new SpannableString from a
 * plain String and so drops earlier spans.
 */
package com.bribevex.data.network.response

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.google.gson.annotations.SerializedName
import com.bribevex.data.service.WMServiceManager
import java.util.regex.Matcher
import java.util.regex.Pattern

data class ActivityContent(
    @SerializedName("lights")
    var lights: List<ActivityContentLight>? = null,
    @SerializedName("sources")
    var sources: List<ActivitySource>? = null,

    @SerializedName("txt")
    var txt: String? = null,
) {
    fun displayContent(): CharSequence {
        // A null txt becomes an empty string, so the result is never null.
        var ssb = SpannableString(txt ?: "")

        // Replacements run in list order, so a later original can match text that an earlier light
        // inserted; entries lacking original or light are skipped.
        lights?.forEach {
            it.original?.let { ori ->
                it.light?.let { light ->
                    ssb = replaceHighStr(ssb, ori, light, it.route)
                }
            }
        }

        // This pass mutates ssb in place and checks the same presence conditions, so it styles
        // exactly the entries that were replaced.
        lights?.forEach {
            it.original?.let { _ ->
                it.light?.let { light ->
                    highlightStr(ssb, light, it.route)
                }
            }
        }

        return ssb
    }

    private fun replaceHighStr(
        str: SpannableString,
        oriHighStr: String,
        replaceStr: String,
        route: String?
    ): SpannableString {
        // Quoting matches the original literally, so "a.b" matches only "a.b" and never "axb".
        val pattern: Pattern = Pattern.compile(Pattern.quote(oriHighStr))
        val matcher: Matcher = pattern.matcher(str)
        // quoteReplacement keeps any $ or backslash in the light text literal instead of treating
        // it as a group reference.
        val replaceString = matcher.replaceAll(Matcher.quoteReplacement(replaceStr))
        return SpannableString(replaceString)
    }

    private fun highlightStr(
        str: SpannableString,
        replaceStr: String,
        route: String?
    ) {
        val pattern: Pattern = Pattern.compile(Pattern.quote(replaceStr))
        val matcher: Matcher = pattern.matcher(str)

        // Every occurrence is spanned, including light text that was already in txt before the
        // replacement pass.
        while (matcher.find()) {

            val start = matcher.start()
            val end = matcher.end()


            // 有 route 时设置点击事件，否则仅设置前景色
            route?.let {

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WMServiceManager.commonService.route(route)
                    }

                    // Overrides the default link look: black bold text with no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.BLACK
                        ds.isFakeBoldText = true
                        ds.isUnderlineText = false

                    }
                }
                str.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } ?: run {
                str.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF000000")),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            }
        }
    }

}
