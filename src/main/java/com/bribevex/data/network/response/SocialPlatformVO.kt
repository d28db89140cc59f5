/*
 * Holds three optional strings, content, icon and platform, and flattens them into a Parcel as
 * three strings in that order.
 */
package com.bribevex.data.network.response

import android.os.Parcel
import android.os.Parcelable

data class SocialPlatformVO(var content: String? = null, var icon: String? = null, var platform: String? = null) : Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them; reordering one side alone
     * would swap field values without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(icon)
        parcel.writeString(platform)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * SocialPlatformListSO and SocialPlatformUserVO both rebuild entries through this creator.
     */
    companion object CREATOR : Parcelable.Creator<SocialPlatformVO> {
        override fun createFromParcel(parcel: Parcel): SocialPlatformVO {
            return SocialPlatformVO(parcel)
        }

        override fun newArray(size: Int): Array<SocialPlatformVO?> {
            return arrayOfNulls(size)
        }
    }
}
