/*
 * Lists users with a letter sidebar and prefix search. setNewInstance keeps the full list in
 * originData and records in letterMap the row where each first letter starts. bindSidebar feeds
 * those letters to the SideBar, scrolls when a letter is touched and highlights the top visible
 * row's letter during scrolling. search swaps in a filtered copy and leaves originData and
 * letterMap as they are.
 */
package com.bribevex.module_live_voice.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveSearchUserItemBinding
import com.bribevex.widget.views.SideBar

class SearchUserAdapter : BaseBindingAdapter<UserBriefSO, LiveSearchUserItemBinding>(),
    SideBar.OnTouchingLetterChangedListener {
    /**
     * Maps a first letter to the row where it starts, keyed in order of first appearance.
     */
    private val letterMap = linkedMapOf<String, Int>()
    private var originData: MutableList<UserBriefSO>? = null

    override fun convert(holder: VBViewHolder<LiveSearchUserItemBinding>, item: UserBriefSO) {
        with(holder.vb){
            icon.loadCircleIcon(item.userIcon(), R.mipmap.img_logo_44)
            name.text = item.getDisplayName()
        }
    }

    override fun setNewInstance(list: MutableList<UserBriefSO>?) {
        super.setNewInstance(list)
        originData = list
        letterMap.clear()
        var letter: String? = null
        // For letters A, A, B, C, C the map becomes A→0, B→2, C→3; if a letter shows up again
        // after a different one, its entry moves to the later row.
        list?.forEachIndexed { i, u ->
            if (letter != u.firstLetter()){
                letter = u.firstLetter()
                letterMap[letter!!] = i
            }
        }
    }

    override fun onTouchingLetterChanged(s: String) {

        val manager = recyclerView.layoutManager as LinearLayoutManager
        // Letters with no users are ignored; an offset of 0 puts the target row at the top.
        if (letterMap.containsKey(s)){
            val integer = letterMap[s]!!
            manager.scrollToPositionWithOffset(integer, 0)
        }

    }

    fun bindSidebar(sideBar: SideBar){
        sideBar.setOnTouchingLetterChangedListener(this)
        // The sections are copied from letterMap at this moment, so setNewInstance must run before
        // this call.
        sideBar.setSection(letterMap.keys.toTypedArray())
        val manager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val findFirstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                // Skips -1, which is returned for an empty list, and positions past the end of a
                // shorter, filtered data list.
                if (findFirstVisibleItemPosition < 0 || findFirstVisibleItemPosition >= data.size) return
                val firstLetter = data[findFirstVisibleItemPosition].firstLetter()
                sideBar.choose(firstLetter)
            }
        })

    }

    fun search(prefix: String?) {
        if (prefix.isNullOrBlank()) {
            // Calling super leaves originData and letterMap unchanged, so an empty query restores
            // the full list.
            super.setNewInstance(originData)
        } else {
            originData?.filter {
                it.getDisplayName().startsWith(prefix, ignoreCase = true)
            }?.toMutableList()
                ?.let {
                    super.setNewInstance(it)
                }
        }

    }
}
