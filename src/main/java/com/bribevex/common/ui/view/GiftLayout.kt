/*
 * Fills a profile's gift section from a UserInfoVO. When acceptGiftCount is zero, the whole
 * section is hidden. Otherwise it shows the accepted gifts in a horizontal list and a count label.
 * Tapping the label navigates to the received-gifts screen and passes the gifts under "GiftList".
 */
package com.bribevex.common.ui.view

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.R
import com.bribevex.common.databinding.GiftLayoutBinding
import com.bribevex.common.ext.nav
import com.bribevex.common.ui.adapter.GiftAdapter
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp

class GiftLayout(private val fragment: Fragment, private val vb: GiftLayoutBinding) {

    fun init(userInfoVO: UserInfoVO) {
        // Visibility follows the count, not the list; a null acceptGifts still shows the section
        // with an empty list.
        if (userInfoVO.acceptGiftCount != 0) {
            val adapter = GiftAdapter()
            vb.giftList.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(SpacingDecoration(getDp(8), 0, false))
                this.adapter = adapter
            }
            userInfoVO.acceptGifts?.let { adapter.setNewInstance(it.toMutableList()) }

            vb.giftReceived.text = "${userInfoVO.acceptGiftCount} gifts received"
            vb.giftReceived.setOnClickListener {
                fragment.nav(R.id.giftReceivedFragment, bundleOf("GiftList" to userInfoVO.acceptGifts))
            }
        } else vb.root.visibility = View.GONE
    }
}
