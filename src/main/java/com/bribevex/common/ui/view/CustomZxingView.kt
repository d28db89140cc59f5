package com.bribevex.common.ui.view

import android.content.Context
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView

/** The scanner's viewfinder: the frame over the camera picture with the laser line. */
class CustomZxingView(context: Context, attrs: AttributeSet?) : ViewfinderView(context, attrs)
