/*
 * A FrameLayout that lists a user's groups in a RecyclerView with sticky section titles, paging
 * through CommonRepository with an offset cursor. Loading starts once, either when userID is set
 * while the view is attached or when the view attaches with a userID already set; the initialized
 * flag keeps these two paths from both firing. Each loaded page is saved per user in
 * eventVM.groupListCache, and a cached list found when userID is set is shown without a request.
 * Pull-to-refresh restarts from offset 0, and load-more appends pages until the server reports an
 * offset of -1.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bribevex.common.R
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.LayoutMyGroupsBinding
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.refresh
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.PowerGroupListener
import com.bribevex.common.ui.SectionDecoration
import com.bribevex.common.ui.adapter.GroupItemAdapter
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class MyGroupLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val vb = LayoutMyGroupsBinding.inflate(LayoutInflater.from(context), this, true)
    private var initialized = false
    private var offset = 0L

    var userID: Long? = null
        set(value) {
            field = value
            // Before attachment only the field is stored and onAttachedToWindow starts loading;
            // once initialized, later userID changes do not reload.
            if (this.isAttachedToWindow.not() || initialized) return
            initialized = true
            // Use the cached list for this user when one exists
            eventVM.groupListCache.get(value)?.apply {
                adapter.setNewInstance(this.toMutableList())
                return
            }
            loadData(true)
        }
    lateinit var adapter: GroupItemAdapter
    /**
     * The callbacks read adapter only when the decoration draws, after init has assigned it, and
     * return null for positions past the data so those rows get no title.
     */
    private val decoration: SectionDecoration = SectionDecoration.Builder.init(object : PowerGroupListener {
        override fun getGroupName(position: Int): String? {
            return if (adapter.data.size > position) {
                adapter.getGroupName(position)
            } else null
        }

        override fun getGroupView(position: Int): View? {
            if (adapter.data.size > position) {
                return (LayoutInflater.from(context).inflate(R.layout.item_group_title, null, false) as TextView)
                    .apply {
                        // The title view takes this layout's background so the sticky header
                        // matches the list behind it.
                        background = this@MyGroupLayout.background
                        text = adapter.getGroupName(position)
                    }
            }
            return null
        }
    })
        .setGroupHeight(40.dp).build()

    init {
        // background here is the one set on this FrameLayout, shared with the RecyclerView and the
        // adapter.
        vb.recyclerView.background = background
        adapter = GroupItemAdapter(background)
        val manager = LinearLayoutManager(context)
        vb.recyclerView.layoutManager = manager
        vb.recyclerView.addItemDecoration(decoration)
        vb.recyclerView.addItemDecoration(SpacingDecoration(0, 10.dp, true))
        vb.recyclerView.adapter = adapter
        vb.refresher.refresh {
            offset = 0
            // Re-enables paging that a previous last page switched off.
            vb.refresher.setEnableLoadMore(true)
            loadData(true)
            onRefresh?.invoke()
        }
        vb.refresher.loadMore { loadData(false) }

    }

    /**
     * Called after each pull-to-refresh has started its reload.
     */
    var onRefresh: (() -> Unit)? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Same once-only guard as the userID setter, for a userID set before attachment.
        if (userID != null && initialized.not()) {
            initialized = true
            loadData(true)
        }
    }

    private fun loadData(refresh: Boolean) {
        // With no user, both indicators are closed after 300 ms so they do not spin forever.
        if (userID == null) {
            vb.refresher.finishLoadMore(300)
            vb.refresher.finishRefresh(300)
            return
        }
        if (refresh) offset = 0
        // onFinally closes both refresher indicators once the request ends.
        launchNet(onFinally = {
            vb.refresher.finishLoadMore()
            vb.refresher.finishRefresh()
        }, block = {
            val data = CommonRepository.getUserGroupList(userID, offset)
            val list = data.list ?: emptyList()
            // An offset of -1 marks the last page
            offset = data.offset ?: -1
            if (refresh) {
                // Example: a refresh returning offset 20 replaces the list, the next load-more
                // sends 20 and appends, and a null offset becomes -1 and turns load-more off; each
                // time the cache gets a copy of the full list.
                adapter.setNewInstance(list.toMutableList())
            } else {
                adapter.addData(list)
            }
            eventVM.groupListCache.put(userID, adapter.data.toList())
            if (offset == -1L) vb.refresher.setEnableLoadMore(false)
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        adapter.setOnItemClickListener(listener)
    }

    /**
     * Passes the number of header rows on to the section decoration.
     */
    fun setHeaderCount(count: Int) {
        decoration.setHeaderCount(count)
    }

    fun getRecycleView(): RecyclerView = vb.recyclerView
}
