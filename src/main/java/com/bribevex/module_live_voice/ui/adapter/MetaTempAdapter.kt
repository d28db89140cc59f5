/*
 * Binds world templates through the shared bind helper, passing the two callbacks, and always
 * shows the system tag on each row.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.data.network.response.WorldTemplateSO
import com.bribevex.module_live_voice.databinding.ItemMetaTemplateBinding
import com.bribevex.module_live_voice.ui.fragment.bind

class MetaTempAdapter : BaseBindingAdapter<WorldTemplateSO, ItemMetaTemplateBinding>() {

    /**
     * Both callbacks must be assigned before the first row is bound, since convert unwraps them
     * with !! and throws otherwise.
     */
    var onSaveTemp: ((WorldTemplateSO?, position: Int) -> Unit)? = null

    var onUserTemp: ((WorldTemplateSO) -> Unit)? = null

    override fun convert(holder: VBViewHolder<ItemMetaTemplateBinding>, item: WorldTemplateSO) {
        holder.vb.bind(item, onSaveTemp!!, onUserTemp!!)
        // This is set after bind, so every row in this adapter shows the tag regardless of what
        // bind chose.
        holder.vb.systemTag.visibility = View.VISIBLE
    }
}
