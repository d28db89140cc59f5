/*
 * Contact name and phone numbers that can be passed between Android components as a Parcelable.
 */
package com.bribevex.data.network.request

import android.os.Parcel
import android.os.Parcelable

data class ContactUser(val name: String? = null, val phones: List<String>? = null) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, so swapping either side breaks
     * round-tripping.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeStringList(phones)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so the Android framework can find it when rebuilding the object from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<ContactUser> {
        override fun createFromParcel(parcel: Parcel): ContactUser {
            return ContactUser(parcel)
        }

        override fun newArray(size: Int): Array<ContactUser?> {
            return arrayOfNulls(size)
        }
    }
}
