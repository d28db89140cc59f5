/*
 * Carries a short summary of a house that Gson fills from JSON and that Android can also pass
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two must always change together.
 */
package com.bribevex.data.network.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VoiceHouseBriefSO(
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("id")
        var id: Long? = null,
        @SerializedName("num1")
        var num1: Int? = null,
        @SerializedName("num2")
        var num2: Int? = null,
        @SerializedName("username")
        var username: String? = null
): Parcelable {
    /**
     * readValue brings back a written null as null, and the safe cast yields null instead of
     * throwing if a value has another type.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()) {
    }

    /**
     * Keep this order: icon, id, num1, num2, username.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeValue(id)
        parcel.writeValue(num1)
        parcel.writeValue(num2)
        parcel.writeString(username)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VoiceHouseBriefSO> {
        override fun createFromParcel(parcel: Parcel): VoiceHouseBriefSO {
            return VoiceHouseBriefSO(parcel)
        }

        override fun newArray(size: Int): Array<VoiceHouseBriefSO?> {
            return arrayOfNulls(size)
        }
    }
}
