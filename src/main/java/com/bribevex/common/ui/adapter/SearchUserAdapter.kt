/*
 * Shows user briefs with an avatar, display name and checkbox, and supports single- or
 * multi-selection, name-prefix search and letter jumps driven by a SideBar. setNewInstance removes
 * the current user, keeps the list as originData and rebuilds letterMap and lastSelectedPos;
 * search swaps in a filtered copy and rebuilds the same state. bindSidebar reads letterMap when it
 * is called, so the sidebar sections reflect the data loaded by then, and it casts the
 * RecyclerView's layout manager to LinearLayoutManager.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.R
import com.bribevex.common.databinding.SearchUserMultiItemBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.widget.views.SideBar

/**
 * 搜索联系人适配器
 */
class SearchUserAdapter : BaseBindingAdapter<UserBriefSO, SearchUserMultiItemBinding>(),
    SideBar.OnTouchingLetterChangedListener {

    /**
     * When true, selectItem clears the previously selected row before toggling the new one;
     * otherwise rows toggle independently.
     */
    var singleChoice = false
    /**
     * Maps each first letter to the index of the first row with that letter; getOrPut keeps the
     * earliest index, so rows A, A, B give A→0 and B→2.
     */
    private val letterMap = HashMap<String, Int>()
    /**
     * -1 means no row is selected; refreshPositions resets it from the current data.
     */
    private var lastSelectedPos = -1
    //原始数据集, 用于搜索
    private var originData: MutableList<UserBriefSO>? = null

    /**
     * Setting this true also forces singleChoice on; setting it false leaves singleChoice as it
     * was.
     */
    var hideSelector: Boolean = false
        set(value) {
            if (value) {
                singleChoice = true
            }
            field = value
        }

    //已选择列表
    var selectedItems: MutableList<UserBriefSO>? = null

    override fun convert(holder: VBViewHolder<SearchUserMultiItemBinding>, item: UserBriefSO) {
        holder.vb.apply {
            icon.loadCircleIcon(item.userIcon(), R.mipmap.img_logo_44)
            name.text = item.getDisplayName()
            //检查item是否已被选中
            if(selectedItems?.contains(item)==true) {
                item.isSelected = true
                //将已选中item从list中移除
                selectedItems?.remove(item)
            }
            selector.isChecked = item.isSelected

            if(hideSelector) {
                selector.visibility = View.GONE
            }
        }
    } //end convert

    /**
     * 设置侧边栏字母与选择监听
     */
    fun bindSidebar(sideBar: SideBar) {
        sideBar.setOnTouchingLetterChangedListener(this@SearchUserAdapter)
        sideBar.setSection(letterMap.keys.toTypedArray())

        val manager = recyclerView.layoutManager as LinearLayoutManager
        //添加滑动监听，更新侧边栏选项
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val pos = manager.findFirstVisibleItemPosition()
                // Skips -1 from an empty list and positions past the end of a list shortened by
                // search.
                if(pos >= 0 && pos < data.size) {
                    val firstLetter = data[pos].firstLetter()
                    sideBar.choose(firstLetter)
                }
            }
        })
    } //end bindSidebar

    /**
     * 更新当前选中项
     */
    fun selectItem(pos: Int): Boolean  {
        if(singleChoice) {
            // Clears the earlier selection only when it is a different row, so tapping the
            // selected row simply toggles it off.
            if(lastSelectedPos != pos && lastSelectedPos != -1) {
                getItem(lastSelectedPos).isSelected = false
            }
        }

        getItem(pos).isSelected = !getItem(pos).isSelected
        lastSelectedPos = pos
        // Redraws the whole list because in single-choice mode two rows may change.
        notifyDataSetChanged()

        return getItem(pos).isSelected
    }

    //List数据修改需要重写此方法
    override fun setNewInstance(list: MutableList<UserBriefSO>?) {
        //removeAll: 移除当前用户自己
        list?.removeAll {it.isSelf()}

        super.setNewInstance(list)
        // letterMap and lastSelectedPos index into data, so they must be rebuilt after every list
        // change.
        refreshPositions()
        //保存原始数据，用于搜索
        originData = list
    }

    /**
     * 搜索，通过名称前缀搜索
     */
    fun search(prefix: String?) {
        if(prefix.isNullOrBlank()) {
            super.setNewInstance(originData)
            refreshPositions()
            return
        }

        // Case-insensitive prefix match into a new list, leaving originData intact; "li" matches
        // "Lily". If originData is null the list is left as it is.
        originData?.filter { it.getDisplayName().startsWith(prefix, true) }
            ?.toMutableList()?.let { super.setNewInstance(it); refreshPositions() }
    } //end search

    // Rebuilds letter positions and the selected row index for the current list.
    private fun refreshPositions() {
        letterMap.clear()
        data.forEachIndexed { i, item -> letterMap.getOrPut(item.firstLetter()) { i } }
        lastSelectedPos = data.indexOfFirst { it.isSelected }
    }


    /**
     * 使用sidebar选择，实现列表滚动到指定位置
     */
    override fun onTouchingLetterChanged(s: String) {
        val tempY = 0
        val manager = recyclerView.layoutManager as LinearLayoutManager
        // Letters missing from letterMap are ignored; a matched row is scrolled to the top with
        // zero offset.
        letterMap[s]?.let { manager.scrollToPositionWithOffset(it, tempY) }
    } //end



} //end SearchUserAdapter
