/*
 * Holds one recommendation that pairs an optional group and an optional voice room with a type
 * flag normalised to 0 or 1.
 */
package com.bribevex.data.network.response

class RecommendVO {
    var group: RecommendGroupVO? = null // 推荐的组
    var voiceHouse: RecommendLiveVO? = null // 推荐的房间
    /**
     * Holds the raw value as set; it is read only through getType.
     */
    private var type: Int? = null

    fun setType(type: Int?) {
        this.type = type
    }

    // 只有 1 原样返回，其余值（包括 null）都按 0 处理
    fun getType(): Int? {
        return if (this.type != null && this.type == 1) 1 else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecommendVO

        if (voiceHouse != other.voiceHouse) return false
        if (group != other.group) return false
        // Compares normalised types, so null, 0 and 2 all count as 0 and match. hashCode also uses
        // getType, which keeps it consistent with equals.
        if (getType() != other.getType()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = voiceHouse?.hashCode() ?: 0
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (getType()?.hashCode() ?: 0)
        return result
    }
}
