/*
 * Binds registration group cards and tracks the picked group ids in selectedGroupsId, which
 * callers can read or preset. On each bind, the checkbox is derived from that set. Tapping the
 * cover toggles set membership and the checkbox together, then notifies onItemSelected.
 */
package com.bribevex.module_auth.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.RegGroupSO
import com.bribevex.module_auth.databinding.ItemRegGroupBinding

class RegGroupAdapter : BaseBindingAdapter<RegGroupSO, ItemRegGroupBinding>() {

    var onItemSelected: (() -> Unit)? = null
    var selectedGroupsId = mutableSetOf<String>()

    override fun convert(
        holder: VBViewHolder<ItemRegGroupBinding>,
        item: RegGroupSO
    ) {
        holder.vb.apply {
            icons.init(item.icons, item.iconGif)
            groupName.text = item.name
            greenTag.visibility = if (item.isBlueV()) View.VISIBLE else View.GONE
            groupTag.visibility = if (item.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Only the first tag is shown.
            if ((item.tags?.size ?: 0) > 0) {
                groupTag.text = item.tags?.get(0)
            }
            item.icons?.takeIf {
                it.isNotEmpty()
            }?.apply {
                // The first icon also serves as the card background.
                groupBg.loadIcon(get(0), null, null, null, null, null, null, true)
            }
            groupIntroduce.text = item.introduce
            groupIntroduce.visibility = if (item.introduce != null) View.VISIBLE else View.GONE
            groupMembers.text = "\uD83D\uDC64${item.membersCount}"
            groupMembersOnline.text = "\uD83D\uDD25${item.onlineCount}"
            // Groups without an id always render unchecked.
            btnSelectGroup.isChecked = item.id?.let { it in selectedGroupsId } == true
            clickCover.setOnClickListener {
                item.id?.let {
                    // The set is updated from the checkbox state before it flips. A group with no
                    // id flips visually but changes no set and fires no callback.
                    if (btnSelectGroup.isChecked) {
                        selectedGroupsId.remove(it)
                    } else {
                        selectedGroupsId.add(it)
                    }
                    onItemSelected?.invoke()
                }
                btnSelectGroup.isChecked = !btnSelectGroup.isChecked
            }
        }
    }
}
