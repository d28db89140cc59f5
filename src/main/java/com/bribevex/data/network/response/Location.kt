/*
 * Holds a list of lngLat strings and a type, read by Gson and flattened to a Parcel field by
 * field.
 */
package com.bribevex.data.network.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Location (
    @SerializedName("lngLat")
    var lngLat: List<String>? = null,
    @SerializedName("type")
    var type: String? = null
) : Parcelable
{
    // Order must match createFromParcel: list first, then the string.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(lngLat)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        /**
         * Reads in writeToParcel's order; a null list or string comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel.createStringArrayList(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
