/*
 * Score view that fetches the score series of one user, given by uid.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.util.AttributeSet
import com.bribevex.common.repository.CommonRepository

class UserScoreLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScoreLayout(context, attrs, defStyleAttr) {
    private var uid = 0L

    /**
     * The uid is stored before super.init because that call starts loadData, which reads uid in
     * requestScore.
     */
    fun init(uid: Long, initScore: Int) {
        this.uid = uid
        super.init(initScore)
    }

    override suspend fun requestScore(days: Int): Array<Float> {
        // requireNoNulls throws if any returned score is null.
        return CommonRepository.getUserScore(uid, days).scores.requireNoNulls()
    }
}
