/*
 * Gson reads the settings key into a list of Item rows.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** The user's push switches. */
data class PushSettingVO(
    @SerializedName("settings")
    var settings: List<Item>? = null,
) {
    /**
     * setting is null for a name matching no PushSetting.
     */
    data class Item(
        @SerializedName("setting")
        var setting: PushSetting? = null,
        @SerializedName("status")
        var status: Boolean? = null,
    )
}
