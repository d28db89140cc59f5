/*
 * A draggable floating icon kept in an overlay window. show replaces any earlier view and places
 * it at the right edge halfway down; after that, onTouch drives it. A drag moves the window with
 * the finger and asks the callback, once per gesture, to show a delete area. On release, a quick
 * tap calls onClick. A drop over closeRect hides the view and reports onClose(true). Any other
 * drop reports onClose(false) and slides the window to the nearer side edge. All positions live in
 * the shared windowManagerParams.
 */
package com.bribevex.common.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ImageView
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.widget.R
import com.bribevex.widget.ext.dp2px
import com.bribevex.widget.ext.getScreenHeight
import com.bribevex.widget.ext.getScreenWidth
import kotlin.math.abs

class FloatView(
	private val context:Context,
	private val closeRect:Rect,
	private var flowViewCallback:IFlowViewCallBack?
):View.OnTouchListener{
	private val ANIM_DURATION = 200

	//点击阈值
	private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
	private val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
	/**
	 * One params object is reused for the whole life of the view; show, drags and the edge
	 * animation all write its x and y.
	 */
	private val windowManagerParams = WindowManager.LayoutParams()
	private var view:View? = null
	/**
	 * The finger's offset inside the view at ACTION_DOWN, subtracted from raw screen coordinates
	 * so the view does not jump under the finger.
	 */
	private var mTouchX:Float = 0f
	private var mTouchY:Float = 0f
	private var clickTime:Long = 0      //点击时间
	private var downX:Float = 0f        //x点击坐标
	private var downY:Float = 0f        //y点击坐标
	private var icon:String? = null
	private var isShowingDeleteArea = false

	fun show(icon:String?){
		hide()

		val mInflater = LayoutInflater.from(context)
		view = mInflater.inflate(R.layout.layout_float_view, null)
		view?.setOnTouchListener(this)
		this.icon = icon

		windowManagerParams.gravity = Gravity.START or Gravity.TOP
		// With START|TOP gravity, x and y count from the top-left, so the view starts with its
		// left edge 25dp short of the right screen edge.
		windowManagerParams.x = getScreenWidth() - dp2px(25f)
		windowManagerParams.y = ( getScreenHeight()/2 )

		// 设置效果为背景透明
		windowManagerParams.format = PixelFormat.RGBA_8888
		windowManagerParams.flags =
			WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or    //防止打开悬浮窗后会抢夺系统的焦点
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
				WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH

		// Both overlay window types need the draw-over-other-apps permission, or addView throws.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			//android 8.0及以上使用
			windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
		}else{
			//android 8.0以下使用
			@Suppress("DEPRECATION")
			windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE
		}
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT

		windowManager.addView(view, windowManagerParams)
		view?.findViewById<ImageView?>(R.id.icon)?.also {
			it.loadCircleIcon(icon, R.mipmap.img_logo_54)
		}
	}

	fun changeIcon(icon:String?){
		view?.findViewById<ImageView?>(R.id.icon)?.also {
			it.loadCircleIcon(icon, R.mipmap.img_logo_54)
		}
	}

	fun hide(){
		// Errors from removeView, such as a view that is no longer attached, are printed and
		// ignored; view is cleared either way, so isShowing turns false.
		view?.also{v->
			try{ windowManager.removeView(v) }catch(e:Exception){e.printStackTrace()}
		}
		view = null
	}

	fun isShowing() = view!=null

	private fun moveToBorder(x:Float){
		//移动到左/右 边
		if( x < getScreenWidth()/2 ){
			moveToPosition(x.toInt(), 0)
		}else{
			moveToPosition(x.toInt(), getScreenWidth())
		}
	}

	private fun moveToPosition(srcX:Int, dstX:Int){
		view ?: return
		//移动动画
		ValueAnimator.ofInt(srcX, dstX).apply {
			duration = ANIM_DURATION.toLong()
			addUpdateListener { animation ->
				try{
					(animation.animatedValue as Int).also{value->
						windowManagerParams.x = ( value - mTouchX).toInt()
						windowManager.updateViewLayout(view, windowManagerParams)
					}
				}catch(e:Exception){e.printStackTrace()}
			}
			start()
		}
	}

	private fun updateViewPosition(x:Float, y:Float){
		view ?: return
		windowManagerParams.x = ( x - mTouchX ).toInt()
		windowManagerParams.y = ( y - mTouchY ).toInt()
		windowManager.updateViewLayout(view, windowManagerParams)
		// The flag limits showDeleteArea to once per drag; ACTION_UP and ACTION_CANCEL reset it.
		if(!isShowingDeleteArea){
			isShowingDeleteArea = true
			flowViewCallback?.showDeleteArea()
		}
	}

	private fun reachCloseRect():Boolean{
		val left = windowManagerParams.x
		val top = windowManagerParams.y
		// Window x and y are compared with closeRect as screen coordinates; a missing view counts
		// as zero size.
		val right = left + (view?.width ?: 0)
		val bottom = top + (view?.height ?: 0)
		return closeRect.intersects(left, top, right, bottom)
	}

	private fun isMoved(x:Float, y: Float):Boolean{
		return abs(x - downX) >= touchSlop || abs(y - downY) >= touchSlop
	}

	override fun onTouch(v:View, event:MotionEvent):Boolean{
		val x = event.rawX
		val y = event.rawY

		when (event.action){
			MotionEvent.ACTION_DOWN->{
				//获取相对View的坐标，即以此View左上角为原点
				mTouchX = event.x
				mTouchY = event.y

				//记录按下时的坐标，用于区分点击
				downX = x
				downY = y
				clickTime = System.currentTimeMillis()
			}
			MotionEvent.ACTION_MOVE->{
				if(isMoved(x, y))updateViewPosition(x, y)
			}
			MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL-> {
				isShowingDeleteArea = false
				//区分点击和拖动，按下时间在150ms内并且没有移动的才算点击
				if( System.currentTimeMillis() - clickTime<150L && !isMoved(x, y) ){
					flowViewCallback?.onClick()
				}else if(reachCloseRect()){
					hide()
					flowViewCallback?.onClose(true)
				}else{
					flowViewCallback?.onClose(false)
					moveToBorder(x)
				}
			}
		}
		return true
	}
}
