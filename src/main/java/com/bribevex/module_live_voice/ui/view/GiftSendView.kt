/*
 * Builds and shows a bottom sheet for sending gifts as soon as it is constructed. The constructor
 * copies the given users and then calls initDialog. That method inflates the gift dialog binding
 * and opens it on the fragment's parent fragment manager. In the sheet's setup callback it wires
 * the recipient grid, the paged gift list loaded through CommonRepository, the page indicator, the
 * send-type menu and the send-count popup. The chosen send type is kept in sendType, and the
 * chosen count lives only in the count button's text.
 */
package com.bribevex.module_live_voice.ui.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bribevex.common.ext.launchNet
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.DialogGiftBinding
import com.bribevex.module_live_voice.ui.adapter.VoiceUserAdapter
import com.bribevex.module_live_voice.ui.fragment.GiftViewPageFragment
import com.bribevex.widget.R as WidgetR
import com.bribevex.widget.adapter.GridDecoration
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.dialog.MenuSelectBlackAdapter
import com.bribevex.widget.dialog.MyBottomSheetDialogFragment
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showSelectMenu
import kotlin.math.ceil
import kotlin.math.min

class GiftSendView(private val fragment: Fragment, users: List<UserBriefSO>?) {
    /**
     * Own copy of the recipients; a null constructor argument leaves it empty.
     */
    private val users = mutableListOf<UserBriefSO>()
    /**
     * Position picked in the send-type menu: 0 Normal, 1 All in room, 2 All on mic. It stays 0
     * until a real item is chosen.
     */
    var sendType = 0

    init {
        this.users.clear()
        if (users != null) {
            this.users.addAll(users)
        }
        initDialog(this.fragment)
    }

    private fun initDialog(fragment: Fragment) {
        // The binding is inflated reflectively through its static inflate(LayoutInflater)
        val method = DialogGiftBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java
        )
        val viewBinding = method.invoke(null, fragment.layoutInflater)
        // The setup lambda hides the send-type button when there is zero or one user, then fills
        // every other part of the dialog.
        MyBottomSheetDialogFragment(
            ViewGroup.LayoutParams.WRAP_CONTENT, viewBinding as DialogGiftBinding
        ) { vb, dialog ->
            if (users.size <= 1) vb.btnSendType.visibility =
                View.GONE
            initUserList(vb.userList)
            initGiftList(vb.giftList)
            // Links the page indicator to the same ViewPager2 that initGiftList fills.
            vb.giftIndicator.setupWithViewPager(vb.giftList)

            initMenu(vb)
            // Count options are listed largest first. The picked title is written straight into
            // the button, so choosing "10" makes its text "10".
            vb.btnSendNum.setOnClickListener {
                showNumSelectDialog(
                    it, arrayListOf("99", "49", "29", "10", "1").map {
                        DialogMenuItem(it)
                    }) {
                    vb.btnSendNum.setText(it)
                }
            }

        }.show(fragment.parentFragmentManager, "")

    }


    /**
     * Shows a list popup of menu items and reports the title of the tapped item to onItemSelect.
     */
    private fun showNumSelectDialog(
        parent: View, data: List<DialogMenuItem>, onItemSelect: (String) -> Unit = {}
    ) {
        val root = LayoutInflater.from(fragment.requireContext()).inflate(
            WidgetR.layout.layout_popup_menu, null
        )
        val menuList = root.findViewById<RecyclerView>(WidgetR.id.menuList)
        menuList.layoutManager = LinearLayoutManager(fragment.requireContext())
        val menuAdapter = MenuSelectBlackAdapter()
        menuList.adapter = menuAdapter
        // The popup is 100dp wide and as tall as its list.
        val win = PopupWindow(
            root, 100.getDp(), ViewGroup.LayoutParams.WRAP_CONTENT
        )
        menuAdapter.setNewInstance(data.toMutableList())
        // A tap forwards the item's title and closes the popup, which runs the dismiss listener
        // below.
        menuAdapter.setOnItemClickListener { adapter, view, position ->
            onItemSelect(menuAdapter.getItem(position).title)
            win.dismiss()
        }
        win.isOutsideTouchable = true
        // Dims the host activity window to 60% opacity while the popup is open. Any way the popup
        // is dismissed restores it to full opacity.
        val wl = fragment.activity?.window?.attributes
        wl?.alpha = 0.6f
        fragment.activity?.window?.attributes = wl
        win.setOnDismissListener {
            val wl = fragment.activity?.window?.attributes
            wl?.alpha = 1f
            fragment.activity?.window?.attributes = wl
        }
        // Anchored at the top of the window with no offset; parent only supplies the window to
        // attach to.
        win.showAtLocation(parent, Gravity.TOP, 0, 0)
    }

    private fun initMenu(vb: DialogGiftBinding) {
        vb.btnSendType.setOnClickListener {
            // The arrow points up while the menu is open and is set back to down when it closes.
            vb.sendTypeIcon.setImageResource(R.mipmap.ic_more_up)
            fragment.showSelectMenu(
                it, arrayListOf<DialogMenuItem>().apply {
                    add(DialogMenuItem("Normal"))
                    add(DialogMenuItem("All in room"))
                    add(DialogMenuItem("All on mic"))
                }
            ) { position, itemData ->
                vb.sendTypeIcon.setImageResource(R.mipmap.ic_more_down)
                // Position -1 means the menu closed without a choice. The arrow is still reset
                // because that line runs before this return.
                if (position == -1) return@showSelectMenu
                sendType = position
                vb.sendTypeText.text = itemData
            }
        }
    }

    private fun initUserList(listView: RecyclerView) {
        // Recipients are laid out five per row.
        val layoutManager = GridLayoutManager(fragment.requireContext(), 5)
        val userListAdapter = VoiceUserAdapter()
        listView.addItemDecoration(GridDecoration(0, 10.getDp()))
        listView.layoutManager = layoutManager
        listView.adapter = userListAdapter
        // Hands the adapter this instance's own list rather than a further copy.
        userListAdapter.setNewInstance(this.users)
    }

    private fun initGiftList(vp: ViewPager2) {
        launchNet {
            val data = CommonRepository.getGiftConfig()
            // Gifts are split into pages of eight
            val pageSize = 8
            // A null gift list leaves the pager without an adapter.
            data.list?.apply {
                // Example: 17 gifts gives ceil(17 / 8.0) = 3 pages, and an empty list gives 0
                // pages.
                val pageCount = ceil((this.size / pageSize.toDouble())).toInt()
                vp.adapter = object : FragmentStateAdapter(fragment) {
                    override fun getItemCount(): Int {
                        return pageCount
                    }

                    override fun createFragment(position: Int): Fragment {
                        // Each page receives its slice of eight gifts. With 17 gifts, page 2 gets
                        // subList(16, 17), a single gift, because min caps the end at the list
                        // size.
                        return GiftViewPageFragment.newInstance(
                            this@apply.subList(
                                position * pageSize, min(this@apply.size, (position + 1) * pageSize)
                            ).toTypedArray()
                        )
                    }

                }
            }
        }
    }

}
