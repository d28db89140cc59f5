/*
 * Binds each tag string to a chip with an optional icon and a check box. The box's state mirrors
 * the caller's checkedTags list, and taps on the box edit that same list, which the caller can
 * read back.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.view.View
import com.bribevex.common.databinding.LiveItemTagLiveBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.service.WMServiceManager

class TagAdapter(var checkedTags: MutableList<String>? = mutableListOf())
    : BaseBindingAdapter<String, LiveItemTagLiveBinding>() {


    override fun convert(holder: VBViewHolder<LiveItemTagLiveBinding>, item: String)
    {
        holder.vb.recText.text = item

        val icon = WMServiceManager.commonService.getTagIcon(item)
        // Visibility is reset on every bind because a recycled holder may still be GONE from an
        // earlier tag without an icon.
        holder.vb.recIcon.visibility = View.VISIBLE
       // A null icon hides the image and prefixes the text with #. A String is loaded as an image
       // source and an Int as a drawable resource. Any other type leaves the image visible but
       // unset.
       if (icon == null) {
            holder.vb.recIcon.visibility = View.GONE
            holder.vb.recText.text = "#" + item
        }
        else if (icon is String){
            holder.vb.recIcon.loadIcon(icon)
        }
        else if (icon is Int){
            holder.vb.recIcon.setImageResource(icon)
        }
        // A null checkedTags leaves every box unchecked.
        holder.vb.recCheckBox.isChecked = checkedTags?.contains(item) == true
        holder.vb.recCheckBox.setOnClickListener {
            // Where the chip has an item click (the join-group sheet), a tap on the box is the chip's
            if (getOnItemClickListener() != null) {
                holder.itemView.performClick()
                return@setOnClickListener
            }
            // A true result from switch() adds the tag and false removes it; when checkedTags is
            // null, neither happens.
            if( holder.vb.recCheckBox.switch()){
                checkedTags?.add(item)
            }else{
                checkedTags?.remove(item)
            }


        }


    }


}
