/*
 * Carries a scene, score and suggestion between Android components through a hand-written
 * Parcelable. writeToParcel writes the fields in a fixed order and CREATOR reads them back in that
 * same order, so adding or reordering a field means changing both sides.
 */
package com.bribevex.data.network.response

import android.os.Parcel
import android.os.Parcelable

data class MediaGreenResult(
    var scene: String? = null,
    var score: Int? = null,
    var suggestion: String? = null) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(scene)
            // Score is preceded by a presence flag: 0 for null, 1 followed by the value otherwise
            val value = score
            if (value == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(value)
            }
            writeString(suggestion)
        }
    }

    /**
     * Android finds this object by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MediaGreenResult> {
        override fun createFromParcel(parcel: Parcel): MediaGreenResult {
            return MediaGreenResult(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MediaGreenResult?> {
            return arrayOfNulls(size)
        }
    }
}
