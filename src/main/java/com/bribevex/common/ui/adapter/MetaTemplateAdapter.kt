/*
 * Displays world templates as image-and-name cells with a single selection marker.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import com.bribevex.common.databinding.ItemMetaTemplateDialogBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.response.WorldTemplateSO

class MetaTemplateAdapter : BaseBindingAdapter<WorldTemplateSO, ItemMetaTemplateDialogBinding>() {

    override fun convert(holder: VBViewHolder<ItemMetaTemplateDialogBinding>, item: WorldTemplateSO) {
        holder.vb.templateImage.loadIcon(item.image)
        holder.vb.templateName.text = item.name
        // The comparison uses equals on WorldTemplateSO, so the marker goes on whichever cell
        // holds an item equal to selectedItem, and on none when it is null.
        holder.vb.templateSelectView.visibility = if (item == selectedItem) View.VISIBLE else View.GONE
    }

    /**
     * Setting this rebinds every row, so the old marker clears and the new one appears.
     */
    var selectedItem: WorldTemplateSO? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
}
