/*
 * A FrameLayout whose isChecked flag drives the state_checked drawable state; switch toggles the
 * flag and returns the new value.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CheckableFrameLayout @JvmOverloads constructor(context:Context, attrs:AttributeSet? = null, def:Int = 0):FrameLayout(context, attrs, def){
	private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
	private var mChecked = false
	var isChecked:Boolean
		get() = mChecked
		set(value){
			if(mChecked==value)return
			mChecked = value
			refreshDrawableState()
		}

	override fun onCreateDrawableState(extraSpace:Int):IntArray{
		// extraSpace + 1 reserves the slot for the merged state_checked entry.
		val drawableState = super.onCreateDrawableState(extraSpace + 1)
		if(isChecked){
			mergeDrawableStates(drawableState, CHECKED_STATE_SET)
		}
		return drawableState
	}

	/**
	 * From unchecked, switch sets isChecked to true, refreshes the drawable state and returns
	 * true.
	 */
	fun switch():Boolean{
		isChecked = !mChecked
		return mChecked
	}


}
