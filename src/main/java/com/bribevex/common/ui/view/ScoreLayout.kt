/*
 * Shows how a score changed over a chosen period of 1, 7 or 30 days, with the values fetched by a
 * subclass through requestScore. Calling init or picking a period in dateGroup runs loadData,
 * which reuses or fetches the values and then updates the gap text, arrow icon and line chart.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bribevex.common.R
import com.bribevex.common.ext.launchNet
import com.bribevex.widget.databinding.CommonScoreViewBinding

abstract class ScoreLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val vb = CommonScoreViewBinding.inflate(LayoutInflater.from(context), this, true)

    var days = 1

    /**
     * Once a period has loaded, picking it again reuses this array instead of requesting it anew;
     * entries are never removed.
     */
    private val scoreCache = linkedMapOf<Int, Array<Float>>()

    var initScore = 0

    /**
     * Sets the score the gap is measured against, then loads the current period.
     */
    fun init(score: Int) {
        initScore = score
        vb.initScore.text = score.toString()
        loadData()
    }

    init {
        vb.dateGroup.setOnCheckedChangeListener { group, id ->
            val selectedDays = when (id) {
                R.id.date_day -> 1
                R.id.date_week -> 7
                R.id.date_month -> 30
                else -> 0
            }
            if (days != selectedDays) {
                days = selectedDays
                loadData()
            }
        }
    }

    fun loadData() {
        launchNet {
            // Taken before the request so the result can be checked against the selection when it
            // returns.
            val requestedDays = days
            val score = if (scoreCache.containsKey(requestedDays)) {
                scoreCache[requestedDays]
            } else {
                val result = requestScore(requestedDays)
                scoreCache[requestedDays] = result
                result
            }!!
            // A newer period was selected while this one loaded; its own load updates the view.
            if (requestedDays != days) return@launchNet

            // For example, initScore 80 and score[0] 75.5 give 4.5, shown as "+4.5" with the up
            // arrow; a gap of zero also counts as a rise.
            val gap = initScore - score[0]
            if (gap >= 0) {
                vb.scoreGap.setTextColor(Color.parseColor("#FF6DD400"))
                vb.scoreGap.text = "+$gap"
                vb.scoreIcon.setImageResource(R.mipmap.ic_arrow_up)
            } else {
                vb.scoreGap.setTextColor(Color.parseColor("#FFFD3535"))
                vb.scoreGap.text = gap.toString()
                vb.scoreIcon.setImageResource(R.mipmap.ic_arrow_down)
            }

            vb.scoreLineView.drawPoints = score
        }
    }

    abstract suspend fun requestScore(days: Int): Array<Float>
}
