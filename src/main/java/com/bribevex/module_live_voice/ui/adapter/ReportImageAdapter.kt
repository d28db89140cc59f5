/*
 * Shows report image slots: a blank string displays the pic_selector placeholder, and any other
 * string is loaded as an image at width 70.
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveReportImgItemBinding

class ReportImageAdapter : BaseBindingAdapter<String, LiveReportImgItemBinding>() {
    override fun convert(holder: VBViewHolder<LiveReportImgItemBinding>, item: String) {
        if (item.isBlank()){
            holder.vb.image.setImageResource(R.mipmap.pic_selector)
        }else{
            holder.vb.image.loadIcon(item, width = 70)
        }
    }
}
