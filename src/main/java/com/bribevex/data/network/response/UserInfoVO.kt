package com.bribevex.data.network.response

import android.text.SpannableStringBuilder
import com.bribevex.data.CommonConstant
import com.bribevex.data.R
import com.bribevex.data.network.request.Dynamic
import com.bribevex.data.service.WMServiceManager
import com.google.gson.annotations.SerializedName

/**
 * The full profile of a user, as login and the profile endpoints return it.
 */
data class UserInfoVO(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("token") var token: String? = null,
    @SerializedName("username") var username: String? = null,
    @SerializedName("nickName") var nickName: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("iconGif") var iconGif: String? = null,
    @SerializedName("originalIcon") var originalIcon: String? = null,
    @SerializedName("introduce") var introduce: String? = null,
    @SerializedName("gender") var gender: Gender? = null,
    @SerializedName("birth") var birth: Long? = null,
    @SerializedName("ageRange") var ageRange: String? = null,
    @SerializedName("school") var school: String? = null,
    @SerializedName("company") var company: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("province") var province: String? = null,
    @SerializedName("tags") var tags: List<String>? = null,
    @SerializedName("privacy") var privacy: MutableList<String>? = null,
    @SerializedName("verifies") var verifies: List<String>? = null,
    @SerializedName("platforms") var platforms: List<SocialPlatformUserVO>? = null,
    @SerializedName("worlds") var worlds: List<WorldSO>? = null,
    @SerializedName("dynamics") var dynamics: List<Dynamic>? = null,
    @SerializedName("acceptGifts") var acceptGifts: List<GiftSO>? = null,
    @SerializedName("acceptGiftCount") var acceptGiftCount: Int = 0,
    @SerializedName("level") var level: Long? = null,
    @SerializedName("levelIcon") var levelIcon: String? = null,
    @SerializedName("loginDays") var loginDays: Long? = null,
    @SerializedName("rich") var rich: RichSO? = null,
    @SerializedName("score") var score: Double? = null,
    @SerializedName("followStatus") var followStatus: FollowState? = null,
    @SerializedName("followersCount") var followersCount: Long = 0,
    @SerializedName("followingCount") var followingCount: Long = 0,
    @SerializedName("friendsCount") var friendsCount: Long = 0,
    @SerializedName("groupCounts") var groupCounts: Long = 0,
    @SerializedName("invitorCount") var invitorCount: Long = 0,
    @SerializedName("canLive") var canLive: Boolean = false,
    @SerializedName("micOn") var micOn: Boolean = false,
    @SerializedName("visitor") var visitor: Boolean = false,
    @SerializedName("isAdmin") var isAdmin: Boolean = false,
    @SerializedName("isSuperAdmin") var isSuperAdmin: Boolean = false,
    @SerializedName("isStar") var isStar: Boolean = false,
    @SerializedName("isBlueV") var isBlueV: Boolean = false,
    @SerializedName("registerStatus") var registerStatus: String? = null,
    @SerializedName("finishRegisterTime") var finishRegisterTime: Long? = null,
    @SerializedName("handCharSource") var handCharSource: String? = null,
) {
    /** The picked avatar file while registering, shown before its upload; kept on this device only. */
    @Transient
    var localIcon: String? = null

    val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /** The place as Edit profile shows it: the saved "city, state" address (a save closes its screen before the server answers). */
    val fullAddress: String? get() = address

    /** True when this is the signed-in user. */
    val isSelf: Boolean get() = WMServiceManager.accountService.getUserInfo()?.id == id

    /** True when the signed-in user follows this user. */
    val isFollowed: Boolean
        @JvmName("isFollowedUser") get() = followStatus == FollowState.follow || followStatus == FollowState.eachFollow

    fun isFollowed(): Boolean = isFollowed

    /** Friends follow each other. */
    val isFriend: Boolean get() = followStatus == FollowState.eachFollow

    /** Each badge type of verifies that has an image, with that image. */
    val badgeIcons: List<Pair<String, Int>>?
        get() = verifies?.mapNotNull { type -> WMServiceManager.commonService.getBadge(type)?.let { type to it } }

    /** Admins may ban a user from live rooms; only super admins may ban an account. */
    fun hasBanLiveRight(): Boolean = isAdmin || isSuperAdmin

    fun hasBanAccountRight(): Boolean = isSuperAdmin

    fun userIcon(): String? = if (iconGif.isNullOrEmpty()) icon else iconGif

    /**
     * The name to show: the remark (nickName) when isShowRemark and there is one, else the first
     * name, else the user name; the user name alone when useUsername is set.
     */
    fun getDisplayName(isShowRemark: Boolean = true, useUsername: Boolean = false): String = when {
        useUsername -> username
        isShowRemark && !nickName.isNullOrBlank() -> nickName
        !firstName.isNullOrBlank() -> firstName
        else -> username
    } ?: ""

    fun toUserBrief(): UserBriefSO =
        UserBriefSO(id, username, firstName, getDisplayName(false), icon, iconGif, introduce, verifies)

    /** Whether the field named name (a PrivacySetting) is hidden from others. */
    fun hasPrivacy(name: String): Boolean = privacy?.contains(name) == true

    fun addPrivacy(name: String) {
        if (!hasPrivacy(name)) privacy = (privacy ?: mutableListOf()).apply { add(name) }
    }

    fun removePrivacy(name: String) {
        privacy?.remove(name)
    }

    val loginDaysIconS: Int? @JvmName("loginDaysIconS") get() = getLoginDaysIconS()
    val loginDaysIconL: Int? @JvmName("loginDaysIconL") get() = getLoginDaysIconL()

    fun getLoginDaysIconS(): Int? = CommonConstant.getLoginDaysIconM(loginDays)

    fun getLoginDaysIconL(): Int? = CommonConstant.getLoginDaysIconM(loginDays)

    companion object {
        /** One badge image a verification that has one, to append after a name. */
        fun verifiesToIcons(verifies: List<String>?): CharSequence {
            val builder = SpannableStringBuilder()
            verifies?.mapNotNull { WMServiceManager.commonService.getBadge(it) }?.forEach { badge ->
                val start = builder.length
                builder.append(" ")
                builder.setSpan(
                    WMServiceManager.commonService.getIconSpan(badge),
                    start, start + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return builder
        }

        /** text followed by the badges of verifies. */
        fun addBadges(text: CharSequence, verifies: List<String>?): CharSequence =
            SpannableStringBuilder(text).append(verifiesToIcons(verifies))
    }
}
