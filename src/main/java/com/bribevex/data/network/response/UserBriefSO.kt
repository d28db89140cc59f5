package com.bribevex.data.network.response

import android.os.Parcelable
import com.bribevex.data.service.WMServiceManager
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The short form of a user that lists, messages and rooms carry.
 */
@Parcelize
data class UserBriefSO(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("simpleName")
    var simpleName: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("iconGif")
    var iconGif: String? = null,
    @SerializedName("introduce")
    var introduce: String? = null,
    @SerializedName("verifies")
    var verifies: List<String>? = null,
    @SerializedName("online")
    var online: Boolean? = null,
) : Parcelable {
    /** Selection state of list screens; not sent or parceled. */
    @IgnoredOnParcel
    @Transient
    var isSelected: Boolean = false

    /** True when this is the signed-in user. */
    val isSelf: Boolean
        @JvmName("isSelfUser") get() = WMServiceManager.accountService.getUserInfo()?.id == id

    fun isSelf(): Boolean = isSelf

    fun isOnline(): Boolean = online == true

    /** The animated icon when there is one, else the still icon. */
    fun userIcon(): String? = if (iconGif.isNullOrEmpty()) icon else iconGif

    /**
     * The name to show: the first name (the user name when there is none), or the user name when
     * useUsername is set. isShowRemark is kept for callers that pass it; a brief has no remark.
     */
    fun getDisplayName(isShowRemark: Boolean = true, useUsername: Boolean = false): String =
        (if (useUsername || firstName.isNullOrBlank()) username else firstName) ?: ""

    /** The index letter of the name: its first letter in upper case, "#" when that is no letter A-Z. */
    fun firstLetter(): String =
        getDisplayName().firstOrNull()?.uppercaseChar()?.takeIf { it in 'A'..'Z' }?.toString() ?: "#"

    companion object {
        /** The id a user shares an app screen under (see VoiceSiteUser.liveId). */
        fun getAppShareUid(id: Long): Long = id + 1900000000
    }
}
