/*
 * Parcelable pair of a follow state and a brief user. The Parcel constructor reads fields in the
 * same order writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.bribevex.data.network.response

import android.os.Parcel
import android.os.Parcelable

data class FollowStatusSO(var status: FollowState? = null, val user: UserBriefSO? = null) : Parcelable {

    /**
     * A null status is written as a null string, and here it comes back as FollowState.none, so a
     * null status does not survive a parcel round trip.
     */
    constructor(parcel: Parcel) : this(
        FollowState.valueOf(parcel.readString() ?: FollowState.none.toString()),
        parcel.readParcelable(UserBriefSO::class.java.classLoader)
    )

    /**
     * Only follow and eachFollow count; null or any other state gives false.
     */
    fun isFollowed(): Boolean = status == FollowState.follow || status == FollowState.eachFollow

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status?.toString())
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FollowStatusSO> {
        override fun createFromParcel(parcel: Parcel): FollowStatusSO {
            return FollowStatusSO(parcel)
        }

        override fun newArray(size: Int): Array<FollowStatusSO?> {
            return arrayOfNulls(size)
        }
    }

}
