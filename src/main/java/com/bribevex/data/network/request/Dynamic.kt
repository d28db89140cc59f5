/*
 * Post model holding text, a link, a location, media and a type, identified by id. toCustomData
 * copies it into a CustomData and turns the media list into a JSON tree. Equality and hashing look
 * only at id.
 */
package com.bribevex.data.network.request

import com.google.gson.JsonParser
import com.bribevex.data.live.CustomData
import com.bribevex.data.network.response.Location
import rxhttp.wrapper.utils.GsonUtil

data class Dynamic(
    var address: String? = null,
    /**
     * text content
     */
    var content: String? = null,
    var id: String? = null,
    /**
     * url link
     */
    var link: Link? = null,
    /**
     * location info
     */
    var location: Location = Location(),
    var medias: List<Media>? = null,
    /**
     * time stamp
     */
    var time: Long? = 0,
    /**
     * video / image / gif / txt / link
     */
    var type: DynamicType? = null
) {
    enum class DynamicType {
        gif, image, link, txt, video;
    }

    /**
     * The location and the time are not copied.
     */
    fun toCustomData(): CustomData = CustomData().also { customData ->
        customData.address = address
        customData.content = content
        customData.id = id
        customData.link = link
        // A null or empty media list leaves customData.medias untouched, so it is never set to an
        // empty array.
        medias?.takeIf { it.isNotEmpty() }?.let {
            customData.medias = JsonParser.parseString(GsonUtil.toJson(it))
        }
        customData.type = type
    }

    /**
     * Two posts with the same id are equal even when their other fields differ, and so are two
     * posts with null ids.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Dynamic
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
