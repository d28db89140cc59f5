/*
 * Holds one media item's metadata and remote URLs. It is passed between Android components as a
 * Parcelable that kotlinx.parcelize generates from the constructor properties only.
 */
package com.bribevex.data.network.request

import android.os.Parcelable
import com.bribevex.data.network.response.MediaGreenResult
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Media(var duration: Int? = null,
                 var greenResults: MediaGreenResult? = null,
                 var height: Int? = null,
                 var md5: String? = null,
                 var size: Long? = null,
                 var status: String? = null,
                 var thumb: String? = null,
                 var type: String? = null,
                 var url: String? = null,
                 var width: Int? = null) : Parcelable {

    //  ----  本地状态，不参与 Parcel 序列化
    @IgnoredOnParcel
    var localThumbPath: String? = null   //本地缩略图路径
    /**
     * Like localThumbPath, these body properties are skipped by the Parcel, so a recreated copy
     * starts with null paths and curDuration 0. They are also left out of equals, hashCode and
     * copy.
     */
    @IgnoredOnParcel
    var localPath: String? = null          //本地path
    @IgnoredOnParcel
    var curDuration: Int = 0              //当前进度时长

}
