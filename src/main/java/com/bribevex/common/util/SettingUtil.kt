/*
 * Stores user settings in an MMKV instance with ID "setting": a JSON list of phone numbers pending
 * invitation, a one-time live-tip flag, a custom font switch and a font background color index.
 * The invite list and the color index are cached in memory after the first read, and writes update
 * the cache and storage together.
 */
package com.bribevex.common.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bribevex.common.ext.toJsonStr
import com.bribevex.data.CommonConstant
import com.tencent.mmkv.MMKV

object SettingUtil {

    /**
     * Opened when the object is first accessed, so MMKV must already be initialized, as InitUtils
     * does.
     */
    private val setting: MMKV = MMKV.mmkvWithID("setting")

    private var cachePendingInviteList: HashSet<String>? = null            //待邀请名单（手机号）

    fun getPendingInviteList(): List<String> {
        cachePendingInviteList?.let {
            return it.toMutableList()
        }
        // When nothing is stored, the cache becomes an empty set, so later calls return without
        // reading storage.
        val jsonStr = setting.getString("pendingList", null) ?: return emptyList<String>().apply { cachePendingInviteList = HashSet() }
        return Gson().fromJson<List<String>>(jsonStr, object : TypeToken<List<String>>() {}.type).apply {
            cachePendingInviteList = HashSet(this)
        }

    }

    fun addPendingInviteList(phone: String) {
        if (cachePendingInviteList == null) {
            getPendingInviteList()
        }
        // The set drops duplicates, and the whole set is rewritten as JSON in no guaranteed order.
        cachePendingInviteList?.add(phone)
        cachePendingInviteList?.toList()?.let {
            setting.encode("pendingList", it.toJsonStr())
        }
    }

    fun hasShowLiveTip(): Boolean {
        return setting.getBoolean("livetip", false)
    }

    fun setShowLiveTip() {
        setting.encode("livetip", true)
    }

    var diyFontState: Boolean
        get() {
        return setting.getBoolean("diyFont", false)
    }
        set(open) {
        setting.encode("diyFont", open)
    }

    var diyFontBGColorType: Int
        get() {
        if (curFontBGColorIndex >= 0) {
            return curFontBGColorIndex
        }
        // Stored indexes at or beyond the palette size fall back to 0; with five colors, a stored
        // 7 reads as 0.
        val index = setting.getInt("diyFontBGColor", 0).let {
            if(it >= CommonConstant.FONT_BG_COLORS.size) 0
            else it
        }
        curFontBGColorIndex = index
        return index
    }

        set(colorType) {
        val index = if(colorType >= CommonConstant.FONT_BG_COLORS.size) 0 else colorType
        curFontBGColorIndex = index
        setting.encode("diyFontBGColor", index)
    }

    fun getFontBGColor(): IntArray{
        return CommonConstant.FONT_BG_COLORS[diyFontBGColorType]
    }


    /**
     * -1 means the index has not been loaded yet.
     */
    private var curFontBGColorIndex = -1

    // The property forms some callers use.
    @get:JvmName("fontBGColorProperty")
    val fontBGColor: IntArray get() = getFontBGColor()
    @get:JvmName("pendingInviteListProperty")
    val pendingInviteList: List<String> get() = getPendingInviteList()

}
