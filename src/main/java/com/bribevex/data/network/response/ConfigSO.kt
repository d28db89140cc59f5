/*
 * Holds app configuration sent by the server and read by Gson; tagIconMap turns the tagIcons list
 * into a lookup by content, built on first read and cached in a private field.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class ConfigSO(
    @SerializedName("h5Host")
    var h5Host: String? = null,

    @SerializedName("recTags")
    var recTags: List<String>? = null,

    @SerializedName("tagIcons")
    var tagIcons: List<TagIcon>? = null,

    @SerializedName("unAllowAuth")
    var unAllowAuth: List<String>? = null,

    /**
     * 非法表情礼物限定大小 单位:M
     *   */
    var gifIconLimitMB: Int? = 2,

    var fontId: String = "",
    /**
     * 前置条件，当前是否关注主播用户，都才可以观看直播
     *   */
    var watchLiveNeedFollow: Boolean = false,

    /**
     * Discover页面，世界推荐id
     *   */
    var recWorldId: Long? = null
) {
    // Built lazily from tagIcons: content -> icon (empty string when the icon is missing)
    val tagIconMap: Map<String, String>
        get() {
            // The map is built only once, so changes made to tagIcons afterwards never show up in
            // it.
            if (tagIconMapStore == null) {
                tagIconMapStore = HashMap()
                tagIcons?.forEach {
                    // Icons with null content are skipped; with duplicate content the later entry
                    // wins, e.g. (a,x) then (a,y) gives a->y.
                    val content = it.content ?: return@forEach
                    tagIconMapStore?.put(content, it.icon ?: "")
                }
            }
            return tagIconMapStore!!
        }

    /**
     * enableWorld is declared in the body, so equals, hashCode, toString and copy ignore it, and a
     * copy starts with false.
     */
    var enableWorld = false

    private var tagIconMapStore: HashMap<String, String>? = null
}
