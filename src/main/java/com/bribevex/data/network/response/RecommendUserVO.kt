/*
 * Holds one recommended user with a follow status and a trace id, read from JSON through Gson and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle user, follow status and trace id in the same order. Equality counts only the user.
 */
package com.bribevex.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecommendUserVO(
    @SerializedName("user")
    var user: UserBriefSO? = null,
    @SerializedName("followStatus")
    var followStatus: FollowState? = null,
    @SerializedName("traceId")
    var traceId: String? = null
) : Parcelable {

    // 关注状态缺失时按 "none" 还原
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(UserBriefSO::class.java.classLoader),
        FollowState.valueOf(parcel.readString() ?: "none"),
        parcel.readString()
    )

    /**
     * A null status counts as not followed.
     */
    fun isFollowed(): Boolean {
        return followStatus == FollowState.follow || followStatus == FollowState.eachFollow
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        // The constructor passes this string back to FollowState.valueOf, so a null status is
        // restored as none.
        parcel.writeString(followStatus?.toString())
        parcel.writeString(traceId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecommendUserVO

        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        return user?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so Android can find the static factory it needs to rebuild instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RecommendUserVO> {
        override fun createFromParcel(parcel: Parcel): RecommendUserVO {
            return RecommendUserVO(parcel)
        }

        override fun newArray(size: Int): Array<RecommendUserVO?> {
            return arrayOfNulls(size)
        }
    }
}
