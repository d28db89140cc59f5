/*
 * Holds an optional list of SocialPlatformVO and moves it through an Android Parcel, writing it
 * with writeTypedList and rebuilding each entry through SocialPlatformVO's CREATOR.
 */
package com.bribevex.data.network.response

import android.os.Parcel
import android.os.Parcelable

data class SocialPlatformListSO(var platforms: List<SocialPlatformVO>? = null) : Parcelable {
    /**
     * Reads back what writeToParcel wrote; a list written as null comes back as null rather than
     * empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SocialPlatformVO)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(platforms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialPlatformListSO> {
        override fun createFromParcel(parcel: Parcel): SocialPlatformListSO {
            return SocialPlatformListSO(parcel)
        }

        override fun newArray(size: Int): Array<SocialPlatformListSO?> {
            return arrayOfNulls(size)
        }
    }

}
