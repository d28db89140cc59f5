/*
 * Holds a preview item's URL, an optional thumbnail URL and its on-screen bounds as a ThumbRect.
 * The constructor passes the given Rect through setBounds.
 */
package com.previewlibrary.enitity

import android.graphics.Rect

class BondsView(e_mUrl: String, e_thumbUrl: String?, bounds: Rect?) :
    IThumbViewInfo {
    private val mUrl: String
    private val mThumbUrl: String?
    private var mBounds: ThumbRect? = null

    /**
     * If mBounds is ever null, the getter stores and returns a zero-sized ThumbRect, so callers
     * get a ThumbRect back.
     */
    override val bounds: ThumbRect?
        get() {
            if (mBounds == null) {
                mBounds = ThumbRect(0, 0, 0, 0)
            }
            return mBounds
        }

    override val viewUrl: String
        get() = mUrl

    override val viewThumbUrl: String?
        get() = mThumbUrl

    fun setBounds(bounds: Rect?) {
        mBounds = ThumbRect(bounds)
    }

    init {
        mUrl = e_mUrl
        mThumbUrl = e_thumbUrl
        setBounds(bounds)
    }
}
