/*
 * Fills one template row from a WorldTemplateSO and wires its buttons to the given callbacks. Type
 * 1 shows Save and allows renaming, type 0 shows the system tag, and Use is enabled only when the
 * id is non-null.
 */
@file:JvmName("MetaTemplateFragmentKt")

package com.bribevex.module_live_voice.ui.fragment

import android.graphics.Color
import androidx.core.view.isVisible
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.viewmodel.show
import com.bribevex.data.network.response.WorldTemplateSO
import com.bribevex.module_live_voice.databinding.ItemMetaTemplateBinding

fun ItemMetaTemplateBinding.bind(
  data: WorldTemplateSO,
  onSave: (WorldTemplateSO?, Int) -> Unit,
  onUseTemp: (WorldTemplateSO) -> Unit,
  oEditName: ((Int) -> Unit)? = null,
  index: Int? = -1,
) {
  thumb.loadIcon(data.image)
  if (data.image != null) {
    // Only a row with an image gets a tap action to show it.
    thumb.setOnClickListener { thumb.show(data.image) }
  }
  // A null name leaves the row's current text and color unchanged.
  data.name?.let {
    name.text = it
    name.setTextColor(Color.BLACK)
  }
  btnUse.isEnabled = (data.id != null)
  btnUse.setOnClickListener { onUseTemp.invoke(data) }
  btnSave.isVisible = (data.type == 1)
  btnSave.setOnClickListener { onSave.invoke(data, index!!) }
  systemTag.isVisible = (data.type == 0)
  // The edit icon appears only on a type 1 template that already has a name.
  icEdit.isVisible = (data.type == 1 && !data.name.isNullOrEmpty())
  // 可修改 name
  if (data.type == 1) {
    name.setOnClickListener { oEditName?.invoke(index!!) }
    icEdit.setOnClickListener { oEditName?.invoke(index!!) }
  }

}
