/*
 * Carries a current and a next level, each as an icon and a score; without arguments the fields
 * start as empty strings and zero, not null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class RichSO(
    @SerializedName("currentLevelIcon")
    var currentLevelIcon: String? = "",
    @SerializedName("currentScore")
    var currentScore: Int? = 0,
    @SerializedName("nextLevelIcon")
    var nextLevelIcon: String? = "",
    @SerializedName("nextScore")
    var nextScore: Int? = 0
)
