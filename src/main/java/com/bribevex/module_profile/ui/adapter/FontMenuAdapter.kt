/*
 * Lists the characters of a font being drawn and tracks one selected position plus a per-position
 * edited flag. updateChar writes strokes into the selected character, or clears them. It then
 * marks that position edited and moves the selection to the first character still without a span,
 * so the user is led through the unfilled characters. setCheck refreshes the affected rows and
 * reports a changed selection through onItemSelected. setNewInstance must receive a non-null list
 * for isEdited to exist. Until then, edits are not recorded and hasEdited reports true.
 */
package com.bribevex.module_profile.ui.adapter

import android.graphics.PointF
import android.view.View
import com.bribevex.common.data.FontCharacter
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ItemFontMenuBinding

class FontMenuAdapter : BaseBindingAdapter<FontCharacter, ItemFontMenuBinding>() {

    /**
     * Index of the selected character; starts at 0 and is not reset when a new list is set.
     */
    private var curSelected = 0

    /**
     * One flag per character, set once that character has been drawn or cleared.
     */
    var isEdited: Array<Boolean>? = null

    /**
     * Called with the new index and its character, but only when the selection actually moves.
     */
    var onItemSelected: ((Int, Char) -> Unit)? = null

    var size: Int = 0

    /**
     * The selected row hides the icon. Other rows show the filled icon when they have a span, or
     * the warning icon when they were edited but are now empty.
     */
    override fun convert(holder: VBViewHolder<ItemFontMenuBinding>, item: FontCharacter) {
        with(holder.vb) {
            menuFont.isChecked = curSelected == holder.adapterPosition
            if (curSelected == holder.adapterPosition) {
                menuIcon.visibility = View.GONE
            } else {
                if (item.charSpan == null) {
                    if (isEdited?.get(holder.adapterPosition) == true) {
                        menuIcon.setImageResource(R.mipmap.ic_warn)
                        menuIcon.visibility = View.VISIBLE
                    } else {
                        menuIcon.visibility = View.GONE
                    }
                } else {
                    menuIcon.setImageResource(R.mipmap.ic_xz)
                    menuIcon.visibility = View.VISIBLE
                }
            }
            // The hint shows the bare character whenever no drawn span is set as text.
            fontImage.hint = item.char?.toString()
            fontImage.text = item.charSpan
        }

    }

    /**
     * Reselecting the current index only redraws it. Otherwise both the old and new rows are
     * redrawn before the callback fires, and the new character must be non-null.
     */
    fun setCheck(index: Int) {
        if (index == curSelected) {
            notifyItemChanged(curSelected)
        } else {
            val lastSelected = curSelected
            curSelected = index
            notifyItemChanged(lastSelected)
            notifyItemChanged(curSelected)
            onItemSelected?.invoke(curSelected, data[curSelected].char!!)
        }
    }

    /**
     * Linear scan for the first character without a span, or -1 when all are filled; for example,
     * spans [set, null, null] give 1.
     */
    private fun findNextEmptyChar(): Int {
        var index = 0
        data.forEach {
            if (it.charSpan == null) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Null strokes clear the selected character; otherwise a span of fontSize is built from the
     * stroke point lists.
     */
    fun updateChar(fontSize: Int, strokes: List<List<PointF>>? = null) {
        if (strokes == null) {
            data[curSelected].clearSpan()
        } else {
            data[curSelected].initSpan(context, fontSize, strokes)
        }

        isEdited?.set(curSelected, true)
        // The next target can come before the current index. If the character just cleared is the
        // first empty one, next equals curSelected, and setCheck only redraws it without calling
        // the callback.
        val next: Int = findNextEmptyChar()
        if (next == -1) {
            notifyItemChanged(curSelected)
        } else {
            setCheck(next)
        }
    }

    /**
     * True for an empty list, because nothing lacks a span.
     */
    fun isAllFiled(): Boolean {
        var isAllFill = true
        data.forEach {
            if (it.charSpan == null) {
                isAllFill = false
            }
        }
        return isAllFill
    }

    fun hasEdited(): Boolean {
        // With no flags array yet, this conservatively reports that edits exist.
        val isEdit = isEdited ?: return true
        var hasEdited = false
        isEdit.forEach {
            if (it) {
                hasEdited = true
            }
        }
        return hasEdited
    }

    /**
     * Throws if the selected character is null.
     */
    fun curChar(): Char = data[curSelected].char!!

    /**
     * A null list keeps the previous flags. The lambda's size is the new list's size, so there is
     * one fresh false flag per character.
     */
    override fun setNewInstance(list: MutableList<FontCharacter>?) {
        super.setNewInstance(list)
        list?.apply {
            val temp = Array(size) { false }
            isEdited = temp
        }
    }
}
