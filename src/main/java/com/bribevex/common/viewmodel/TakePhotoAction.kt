package com.bribevex.common.viewmodel

import com.bribevex.data.network.request.OssType

/** A request for a picture: selectPic 0 picks from the album, 1 takes a photo, 2 picks a GIF; upload sends it as ossType. */
data class TakePhotoAction(val ossType: OssType, val selectPic: Int, val upload: Boolean)
