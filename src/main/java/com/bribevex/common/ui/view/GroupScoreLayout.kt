/*
 * A ScoreLayout that loads its scores for one group. init stores the group id before super.init.
 * requireNoNulls throws if any returned score is null.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.util.AttributeSet
import com.bribevex.common.repository.CommonRepository

class GroupScoreLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScoreLayout(context, attrs, defStyleAttr) {
    private var groupId = ""

    override suspend fun requestScore(days: Int): Array<Float> {
        return CommonRepository.getGroupScore(groupId, days).scores.requireNoNulls()
    }

    fun init(groupId: String, initScore: Int) {
        this.groupId = groupId
        super.init(initScore)
    }
}
