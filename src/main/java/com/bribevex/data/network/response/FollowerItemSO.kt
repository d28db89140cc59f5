/*
 * Gson-mapped follower list entry that also implements Parcelable. It adds a selected flag that is
 * not part of the JSON. The Parcel constructor and writeToParcel must keep the same field order,
 * with selected last. Identity rests on user alone: equals and hashCode both use it.
 */
package com.bribevex.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FollowerItemSO(
    @SerializedName("followStatus") var followStatus: FollowState? = null,
    @SerializedName("followersTime") var followersTime: String? = null,
    @SerializedName("followingTime") var followingTime: String? = null,
    @SerializedName("friendShip") var friendShip: Boolean? = null,
    @SerializedName("online") var online: Boolean? = null,
    @SerializedName("user") var user: UserBriefSO? = null
) : Parcelable {

    /**
     * Reads fields in writeToParcel's order. A null status comes back as FollowState.none. The two
     * Booleans go through readValue, so null stays null rather than becoming false.
     */
    constructor(parcel: Parcel) : this(
        FollowState.valueOf(parcel.readString() ?: FollowState.none.toString()),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(UserBriefSO::class.java.classLoader)
    ) {
        // selected sits outside the primary constructor, so it is restored here from the final
        // byte: nonzero means true.
        selected = parcel.readByte() != 0.toByte()
    }

    /**
     * Declared outside the constructor, so data-class copy, toString and componentN ignore it.
     */
    var selected: Boolean = false

    /**
     * Two items with the same user are equal even if their status, times or selection differ.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is FollowerItemSO) return false
        return this.user == other.user
    }

    override fun hashCode(): Int {
        return user?.hashCode() ?: 0
    }

    fun isFollowed(): Boolean = followStatus == FollowState.follow || followStatus == FollowState.eachFollow

    /**
     * True for beFollowed or eachFollow; eachFollow satisfies both this check and isFollowed.
     */
    fun isBeFollowed(): Boolean = followStatus == FollowState.beFollowed || followStatus == FollowState.eachFollow

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(followStatus?.toString())
        parcel.writeString(followersTime)
        parcel.writeString(followingTime)
        parcel.writeValue(friendShip)
        parcel.writeValue(online)
        parcel.writeParcelable(user, flags)
        // Written as 1 or 0 to match the byte read back in the Parcel constructor.
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FollowerItemSO> {
        override fun createFromParcel(parcel: Parcel): FollowerItemSO {
            return FollowerItemSO(parcel)
        }

        override fun newArray(size: Int): Array<FollowerItemSO?> {
            return arrayOfNulls(size)
        }
    }
}
