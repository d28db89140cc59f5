/*
 * A barrage entry view that inflates item_danmu into itself; init then shows a circular avatar and
 * a message and stores a click listener.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bribevex.common.R
import com.bribevex.common.ext.loadCircleIcon

class BarrageItem @JvmOverloads constructor(context:Context, attributeSet:AttributeSet? = null, defStyleAttr:Int = 0):FrameLayout(context, attributeSet, defStyleAttr){
	private val textView:TextView
	private val imageView:ImageView
	var onClick:OnBarrageClick? = null

	init{
		LayoutInflater.from(context).inflate(R.layout.item_danmu, this)
		textView = findViewById(R.id.message)
		imageView = findViewById(R.id.icon)
	}

	/**
	 * The listener is kept in onClick; the icon is loaded as a circle with img_logo_34 as the
	 * second argument.
	 */
	fun init(icon:String?, text:String?, listener:OnBarrageClick){
		onClick = listener
		imageView.loadCircleIcon(icon, R.mipmap.img_logo_34)
		textView.text = text
	}
}
