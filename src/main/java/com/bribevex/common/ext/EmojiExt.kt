/*
 * Shows a bottom dialog where the user browses trending GIFs, searches GIFs, or views their
 * favorites, and passes a tapped GIF to a callback. showEmoji keeps its state in local variables
 * that its nested functions capture: the adapter and list view, one paging cursor each for
 * trending, search and favorites, and a flag for the favorites tab. Hot and search pages go
 * through onGetEmoji, which caches them so the hot tab can show them again after favorites.
 * Favorite pages go straight to the adapter. A long press opens a one-item popup that adds or
 * removes a favorite.
 */
package com.bribevex.common.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.toast.ToastUtils
import com.bribevex.common.R
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.EmojiAdapter
import com.bribevex.common.ui.view.PopMenuSingle
import com.bribevex.data.network.response.Gif
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.databinding.DialogEmojiBinding
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.views.AutoLoadMoreRecyclerView

/**
 * The toast is shown only after the repository call returns, inside launchNet's block.
 */
fun Fragment.addFavorite(gif: Gif) {
    launchNet {
        CommonRepository.addEmoji(gif)
        ToastUtils.show(getString(R.string.added))
    }
}

/**
 * The picker is built only while the fragment is added and not detached. Tapping a GIF passes it
 * to onSelected and then closes the dialog.
 */
fun Fragment.showEmoji(onSelected: (Gif) -> Unit) {
    var curEmojiList: MutableList<Gif>? = null
    var emojiAdapter: EmojiAdapter? = null
    var recyclerView: AutoLoadMoreRecyclerView? = null
    // The favorites cursor starts at 0 and is replaced by the offset returned with each page.
    var favoriteOffset = 0L
    var showingFavorite = false
    // These are separate cursors for trending and search, so neither overwrites the other. Each is
    // reset on a refresh and then replaced by the response's next value.
    var emojiPos: String? = ""
    var searchPos: String? = ""

    // curEmojiList holds every hot/search page delivered since the last refresh, which the hot tab
    // shows again when leaving favorites. Favorites never write it, so it survives a switch.
    fun onGetEmoji(refresh: Boolean, list: MutableList<Gif>) {
        // On a refresh the cache stores a copy, so the cache and the list given to the adapter are
        // separate objects.
        if (refresh) curEmojiList = list.toMutableList() else curEmojiList?.addAll(list)
        // While favorites are on screen, a late hot or search result only updates the cache. For a
        // next page the loading flag is still cleared.
        if (showingFavorite) {
            if (!refresh) recyclerView?.loadingMore = false
            return
        }
        if (refresh) {
            // Load-more is re-enabled here because the favorites last-page check may have turned
            // it off.
            recyclerView?.setLoadMoreEnable(true)
            emojiAdapter?.setNewInstance(list)
        } else {
            recyclerView?.loadingMore = false
            emojiAdapter?.addData(list)
        }
    }

    fun getFavorite(refresh: Boolean) {
        if (refresh) {
            // A refresh restarts favorites paging from offset 0.
            favoriteOffset = 0L
        }
        launchNet(refresh) {
            val response = CommonRepository.getUserEmojiList(favoriteOffset)
            // The offset is stored first, so the next load-more asks for the page that follows
            // this one.
            favoriteOffset = response.offset
            // A null list becomes an empty page.
            val list = response.list?.toMutableList() ?: mutableListOf()
            // an offset of -1 marks the last page
            if (favoriteOffset == -1L) {
                recyclerView?.setLoadMoreEnable(false)
            }
            if (refresh) {
                emojiAdapter?.setNewInstance(list)
            } else {
                recyclerView?.loadingMore = false
                emojiAdapter?.addData(list)
            }
        }
    }

    fun getEmojiTrending(refresh: Boolean) {
        if (refresh) {
            emojiPos = ""
        }
        launchNet(refresh) {
            val response = CommonRepository.getEmojiTrending(emojiPos)
            val list = mutableListOf<Gif>()
            if (response.results.isNotEmpty()) {
                for (emoji in response.results) {
                    // Only the first media entry of each result is used. Results whose media or
                    // gif is null are skipped, and each kept gif takes the result's h1Title as its
                    // title.
                    val m = emoji.media?.get(0) ?: continue
                    val gif = m.gif ?: continue
                    gif.title = emoji.h1Title
                    list += gif
                }
            }
            onGetEmoji(refresh, list)
            // This next token becomes the cursor for the following call made with refresh set to
            // false.
            emojiPos = response.next
        }
    }

    fun searchEmoji(searchString: String, refresh: Boolean) {
        if (refresh) {
            searchPos = ""
        }
        launchNet(refresh) {
            val response = CommonRepository.searchEmoji(searchString, searchPos)
            val list = mutableListOf<Gif>()
            if (response.results.isNotEmpty()) {
                for (emoji in response.results) {
                    val m = emoji.media?.get(0) ?: continue
                    val gif = m.gif ?: continue
                    gif.title = emoji.h1Title
                    list += gif
                }
            }
            onGetEmoji(refresh, list)
            searchPos = response.next
        }
    }

    // The caller has already removed the GIF from the grid, so this only deletes it on the server.
    fun delFavorite(id: String) {
        launchNet {
            CommonRepository.delEmoji(
                arrayOf(
                    id
                )
            )
        }
    }

    // The GIF leaves the grid only after the user confirms. A GIF with a null id is removed from
    // the grid but not deleted on the server.
    fun showDelMenu(view: View, gif: Gif) {
        val context = requireContext()
        val multiple = PopMenuSingle(context)
        val popupWindow = PopupWindow(multiple, WRAP_CONTENT, WRAP_CONTENT)
        multiple.viewBinding.apply {
            title.text = getString(R.string.delete)
            root.setOnClickListener {
                showConfirmDialog(getString(R.string.remove_emoji_tip)) {
                    emojiAdapter?.remove(gif)
                    gif.id?.let { delFavorite(it) }
                }
                popupWindow.dismiss()
            }
        }
        popupWindow.isOutsideTouchable = true
        // measure(0, 0) gives the menu its natural size before it is shown. That size is used to
        // centre the menu over the item and lift it above the item. For example, an item 100 wide
        // and a menu 60 wide give an x offset of 20. A y offset of minus the item height minus the
        // menu height moves the menu from below the item to just above it.
        multiple.measure(0, 0)
        val vc = (view.width - multiple.measuredWidth) / 2
        popupWindow.showAsDropDown(view, vc, -view.height - multiple.measuredHeight)
    }

    fun showAddMenu(view: View, gif: Gif) {
        val context = requireContext()
        val single = PopMenuSingle(context)
        val popupWindow = PopupWindow(single, WRAP_CONTENT, WRAP_CONTENT)
        single.viewBinding.apply {
            title.text = getString(R.string.add_to_favorite)
            root.setOnClickListener {
                addFavorite(gif)
                popupWindow.dismiss()
            }
        }
        popupWindow.isOutsideTouchable = true
        single.measure(0, 0)
        val vc = (view.width - single.measuredWidth) / 2
        popupWindow.showAsDropDown(view, vc, -view.height - single.measuredHeight)
    }

    // requireContext below needs the fragment to be attached.
    if (isAdded && !isDetached) {
        val isBottom = true
        val context = requireContext()
        val clazz = DialogEmojiBinding::class.java
        // The binding's static inflate(LayoutInflater) is called through reflection, with a null
        // receiver.
        val method = clazz.getMethod("inflate", LayoutInflater::class.java)
        val vb = method.invoke(null, LayoutInflater.from(context)) as DialogEmojiBinding
        val dialog = context.buildDialogStyle(isBottom)
        // isBottom is fixed to true, so the bottom layout is used. The binding's root is placed in
        // that layout's content frame.
        val contentView = View.inflate(
            context,
            if (isBottom) com.bribevex.widget.R.layout.dialog_custom_layout
            else com.bribevex.widget.R.layout.dialog_custom_center_layout,
            null
        )
        contentView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(vb.root)
        dialog.setContentView(contentView)
        dialog.show()

        vb.iconClose.setOnClickListener { dialog.dismiss() }

        emojiAdapter = EmojiAdapter()
        // While the favorites tab is checked the popup offers delete, otherwise it offers add.
        // Returning true marks the long press as handled.
        emojiAdapter?.setOnItemLongClickListener { _, view, position ->
            if (vb.btnFavorite.isChecked) {
                showDelMenu(view, emojiAdapter!!.getItem(position))
            } else {
                showAddMenu(view, emojiAdapter!!.getItem(position))
            }
            true
        }
        emojiAdapter?.setOnItemClickListener { _, _, position ->
            onSelected(emojiAdapter!!.getItem(position))
            dialog.dismiss()
        }

        recyclerView = vb.recyclerView
        vb.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        vb.recyclerView.addItemDecoration(SpacingDecoration(0, getDp(8), false))
        vb.recyclerView.adapter = emojiAdapter

        // A blank query goes back to trending, and any other query starts a new search. Both are
        // refreshes, so both also replace the cache.
        vb.editSearch.setOnEditorActionListener { _, _, _ ->
            val key = vb.editSearch.text.toString()
            if (key.isBlank()) {
                getEmojiTrending(true)
            } else {
                searchEmoji(key, true)
            }
            true
        }
        // The grid is cleared before the first favorites page loads. The flag keeps late hot or
        // search responses out of the grid.
        vb.btnFavorite.setOnClickListener {
            vb.editSearch.isEnabled = false
            vb.btnHot.isChecked = false
            showingFavorite = true
            emojiAdapter?.setNewInstance(null)
            getFavorite(true)
        }
        vb.btnHot.setOnClickListener {
            vb.editSearch.isEnabled = true
            vb.btnFavorite.isChecked = false
            showingFavorite = false
            val key = vb.editSearch.text.toString()
            // reuse the last hot/search result when switching back from favorites
            if (curEmojiList != null && curEmojiList!!.isNotEmpty()) {
                // A copy of the cache is handed to the adapter, so later adapter changes leave the
                // cache as it was.
                recyclerView?.setLoadMoreEnable(true)
                emojiAdapter?.setNewInstance(curEmojiList?.toMutableList())
                return@setOnClickListener
            }
            if (key.isBlank()) {
                getEmojiTrending(true)
            } else {
                searchEmoji(key, true)
            }
        }
        // The source depends on the checked tab: hot with a blank query loads trending, hot with a
        // query loads search, and otherwise favorites load.
        vb.recyclerView.loadMore {
            val key = vb.editSearch.text.toString()
            if (vb.btnHot.isChecked) {
                if (key.isBlank()) {
                    getEmojiTrending(false)
                } else {
                    searchEmoji(key, false)
                }
            } else {
                getFavorite(false)
            }
        }
        getEmojiTrending(true)
        // After dismiss the captured references are null, so responses that arrive later only
        // reach the cache.
        dialog.setOnDismissListener {
            emojiAdapter = null
            recyclerView = null
        }
    }
}
