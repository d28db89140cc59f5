/*
 * A dialog that shows a given layout with the popupAnim animation on a transparent background,
 * anchored at the bottom at pixel offsets x and y.
 */
package com.bribevex.common.ui.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.bribevex.common.R

class AnimDialog(context:Context):Dialog(context){
	//设置弹窗动画位置及内容布局id，完成界面以外点击取消和显示
	fun showDialog(layoutId:Int, x:Int, y:Int){
		setContentView(layoutId)
		windowDeploy(x, y)  //设置窗口位置
		setCanceledOnTouchOutside(true)  //窗口外触摸取消
		show()
	}

	//设置窗口显示位置
	fun windowDeploy(x:Int, y:Int){
		window?.setWindowAnimations(R.style.popupAnim)  //添加动画
		window?.setBackgroundDrawableResource(R.color.transparent)  //背景透明
		// The attributes are written back so the new offsets and gravity take effect.
		window?.attributes?.also{params->
			params.x = x  //左右边距 px
			params.y = y  //上下边距 px
			params.gravity = Gravity.BOTTOM  //设置重力
			window?.attributes = params
		}
	}
}
