/*
 * Handles the outcome of a board picture upload. It first shows the local image and the delete
 * button in the board edit dialog. When the result has a final URL, it stores the thumbnail and
 * final URLs in the board picture request.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.view.View
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.request.Media
import com.bribevex.data.network.response.OssParamsResult

internal class UploadBoardCallback constructor(
    private val fragment: MetaverseFragment,
    private val boardPic: Media
) : (
    OssParamsResult?,
    Throwable?
) -> Unit {

    override fun invoke(result: OssParamsResult?, e: Throwable?) {
        // The preview comes from the local file and is shown even when the upload failed or
        // returned no result.
        fragment.viewBinding.boardEditDialog.btnPic.loadIcon(boardPic.localPath)
        fragment.viewBinding.boardEditDialog.btnDeletePic.visibility = View.VISIBLE
        fragment.viewBinding.boardEditDialog.btnPic.visibility = View.VISIBLE
        result?.finalUrl?.also {
            // This requires boardPicSO to exist with a non-empty effectExt, or this line throws.
            // Afterwards effectExt becomes a one-element list holding the updated first entry.
            fragment.boardPicSO?.effectExt!![0].run {
                thumbVal = result.thumbUrl
                valX = result.finalUrl
                fragment.boardPicSO?.effectExt = listOf(this)
            }
        }
    }

}
