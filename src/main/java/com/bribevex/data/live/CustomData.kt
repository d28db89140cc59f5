/*
 * Holds the custom payload of a message. The raw medias JSON is parsed into media once, the first
 * time media is read.
 */
package com.bribevex.data.live

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.bribevex.data.network.request.Dynamic
import com.bribevex.data.network.request.Link
import com.bribevex.data.network.request.Media

data class CustomData(
        var address: String? = null,
        var content: String? = null,
        var id: String? = null,
        var link: Link? = null,
        var medias: JsonElement? = null,
        var type: Dynamic.DynamicType? = null,
        var robot: JsonElement? = null,
        var txt : TxtMsg? = null
) {
    // 首次读取时从 medias 解析：先按数组取第一个，失败再按单个对象解析
    var media: Media? = null
        get() {
            // Parsing runs again only while field is null, so once a Media is stored, later
            // changes to medias do not show up.
            if (field == null && medias != null) {
                field = try {
                    Gson().fromJson<Array<Media>>(medias as JsonElement?, Array<Media>::class.java)[0]
                } catch (e: Exception) {
                    Gson().fromJson<Media>(medias as JsonElement?, Media::class.java)
                }
            }
            return field
        }
}
