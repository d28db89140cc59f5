/*
 * Holds a tip payload: an optional main text, its style, its scope and a map of named TxtMsg
 * parts. Instances compare by all four fields.
 */
package com.bribevex.data.live

data class TipMsg(
        val tip: TxtMsg? = null,
        val stl: STLType? = null,
        val tp: TPType? = null,
        val ma: Map<String, TxtMsg>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TipMsg) return false

        if (tip != other.tip) return false
        if (stl != other.stl) return false
        if (tp != other.tp) return false
        if (ma != other.ma) return false

        return true
    }

    /**
     * Uses the usual multiplier of 31, and null fields count as 0. This keeps the hash consistent
     * with equals, which checks the same four fields.
     */
    override fun hashCode(): Int {
        var result = tip?.hashCode() ?: 0
        result = 31 * result + (stl?.hashCode() ?: 0)
        result = 31 * result + (tp?.hashCode() ?: 0)
        result = 31 * result + (ma?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TipMsg(tip=$tip, stl=$stl, tp=$tp, ma=$ma)"
    }
}
