/*
 * A preview page that adds a full-size ImageView to the inherited content container and loads the
 * image into it; two helpers map fractional touch positions onto a PhotoView's displayed image.
 */
package com.bribevex.common.ui.fragment

import android.view.ViewGroup
import android.widget.ImageView
import com.bribevex.common.ext.loadIcon
import com.lxj.xpopup.photoview.PhotoView
import com.previewlibrary.view.BasePreviewFragment

class SimplePreviewFragment:   BasePreviewFragment(){
	private var imageView:ImageView? = null


	override fun displayImage(imageUrl:String?, thumb:String?){
		addImageView()
		// When thumb is null, 0.1f is passed as the thumbnail argument instead.
		this.imageView.also{it?.loadIcon(imageUrl, thumbnail= thumb ?: 0.1f)}
	}


	/**
	 * 检测手势事件的中心触点应该是对应PhotoView中图片的焦点
	 */
	fun getPhotoViewTouchX(photoView:PhotoView, xResult:Float):Float{
		// With a displayRect left of 40 and width 1000, an xResult of 0.5 maps to 540;
		// getPhotoViewTouchY does the same vertically.
		return photoView.displayRect.width() * xResult + photoView.displayRect.left
	}

	fun getPhotoViewTouchY(photoView:PhotoView, yResult:Float):Float{
		return photoView.displayRect.height() * yResult + photoView.displayRect.top
	}

	private fun addImageView(){
		ImageView(activity).also{img->
			this.imageView = img
			img.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			content.addView(img)
		}
	}
}
