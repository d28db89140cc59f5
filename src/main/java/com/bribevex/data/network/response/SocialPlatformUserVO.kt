/*
 * Pairs an optional SocialPlatformVO with an optional platform name and makes the pair Parcelable,
 * writing the platform as a nested Parcelable and then the name as a string.
 */
package com.bribevex.data.network.response

import android.os.Parcel
import android.os.Parcelable

data class SocialPlatformUserVO(var platform: SocialPlatformVO? = null, var platformName:String? = null) : Parcelable {
    /**
     * The reads must follow the write order, platform then name; SocialPlatformVO's class loader
     * lets the nested object be found and recreated, and a null platform reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SocialPlatformVO::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(platform, flags)
        parcel.writeString(platformName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialPlatformUserVO> {
        override fun createFromParcel(parcel: Parcel): SocialPlatformUserVO {
            return SocialPlatformUserVO(parcel)
        }

        override fun newArray(size: Int): Array<SocialPlatformUserVO?> {
            return arrayOfNulls(size)
        }
    }
}
