/*
 * Lets the user draw, erase and save a glyph for each of the 26 letters, lower or upper case as
 * the "UpperCase" argument picks, then writes the set back. initData copies the stored strokes
 * from the loaded font set into tempFontSet and into the menu adapter's items. Picking a menu item
 * loads that letter's strokes from tempFontSet into the drawing view. Save and Delete change
 * tempFontSet and the adapter together. Complete hands the whole map to FontSet.update and leaves.
 */
package com.bribevex.module_profile.ui.fragment

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.data.FontCharacter
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.navBack
import com.bribevex.common.ui.view.CenterLayoutManager
import com.bribevex.data.local.FontSet
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.FontDrawLayoutBinding
import com.bribevex.module_profile.ui.adapter.FontMenuAdapter
import com.bribevex.module_profile.viewmodel.FontVM
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.showConfirmDialog

open class FontEditFragment : BaseVmFragment<FontDrawLayoutBinding, FontVM>() {
    private val menuListAdapter = FontMenuAdapter()
    private val CHARS_LOW_CASE = "abcdefghijklmnopqrstuvwxyz"
    private val CHARS_UPPER_CASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

    private val fontSize = 30.dp
    /**
     * Working copy keyed by letter; each value is a list of strokes, each stroke a list of points,
     * and null means the letter has no glyph. Edits stay here and reach fontSet only through
     * Complete.
     */
    private val tempFontSet = HashMap<Char, List<List<PointF>>?>()

    /**
     * Stays null if loadFontSet returns null; then every letter starts empty and Complete only
     * navigates back, because the update call is skipped.
     */
    private var fontSet: FontSet? = null

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化菜单列表
        val lm = CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // LinearSnapHelper settles the scrolled list with an item centred.
        LinearSnapHelper().attachToRecyclerView(viewBinding.characterList)

        viewBinding.characterList.layoutManager = lm
        viewBinding.characterList.adapter = menuListAdapter
        // A click only calls setCheck; the drawing view is loaded in the onItemSelected handler
        // below.
        menuListAdapter.setOnItemClickListener { _, _, position ->
            menuListAdapter.setCheck(position)
        }
        menuListAdapter.onItemSelected = { position, c ->
            onItemSelected(position, c)
        }

        viewBinding.btnSave.clickNoRepeat {
            // Whatever is on the canvas becomes the letter's glyph, stored under the adapter's
            // current letter and shown in its menu item.
            val export = viewBinding.fontDrawView.export()
            tempFontSet[menuListAdapter.curChar()] = export
            menuListAdapter.updateChar(fontSize, export)
            // Complete is enabled only from here or from initData, after the adapter's isAllFiled
            // check passes.
            if (menuListAdapter.isAllFiled()) {
                viewBinding.fontMissingTip.visibility = View.GONE
                viewBinding.btnComplete.isEnabled = true
            }
        }

        viewBinding.btnDel.clickNoRepeat {
            if (menuListAdapter.isAllFiled()) {
                // 未删除之前检查: 当前字符是已填的, 其它字符都也填了，
                // 则当前字符删除后会导致字符缺失
                viewBinding.fontMissingTip.visibility = View.VISIBLE
            }
            // 把temp对应的字符数据清空
            tempFontSet[menuListAdapter.curChar()] = null
            viewBinding.fontDrawView.reset(true)
            menuListAdapter.updateChar(fontSize)
            // Both stay disabled until afterDraw fires again.
            viewBinding.btnSave.isEnabled = false
            viewBinding.btnDel.isEnabled = false
            viewBinding.btnComplete.isEnabled = false
        }

        // Re-enables Save and Delete after drawing, since Delete and a change of letter turn them
        // off.
        viewBinding.fontDrawView.afterDraw = {
            viewBinding.btnSave.isEnabled = true
            viewBinding.btnDel.isEnabled = true
        }

        viewBinding.btnComplete.clickNoRepeat {
            // 保存修改
            // Complete is enabled only when every character is drawn, so no value is null here.
            @Suppress("UNCHECKED_CAST")
            fontSet?.update(tempFontSet as HashMap<Char, List<List<PointF>>>)
            navBack()
        }
    }

    /**
     * When the adapter's hasEdited reports changes, leaving needs the Discard choice; Cancel keeps
     * the fragment open.
     */
    override val onBackPress: (() -> Unit)? = {
        if (menuListAdapter.hasEdited()) {
            requireContext().showConfirmDialog(
                getString(R.string.profile_leave_tips),
                negativeText = "Cancel",
                positiveText = "Discard"
            ) {
                navBack()
            }
        }else {
            navBack()
        }
    }

    private fun onItemSelected(position: Int, c: Char) {
        viewBinding.characterList.smoothScrollToPosition(position)
        viewBinding.btnSave.isEnabled = false

        // Reads from tempFontSet rather than fontSet, so a letter saved but not yet completed, say
        // 'b', shows its new strokes when selected again.
        val bm = tempFontSet[c]
        // Delete is offered only when the letter has stored strokes.
        viewBinding.btnDel.isEnabled = bm != null
        viewBinding.fontDrawView.initChar(c, bm)
    }

    override fun initData() {
        fontSet = WMServiceManager.commonService.loadFontSet()
        // A missing argument falls back to lower case.
        val showUpperCase = requireArguments().getBoolean("UpperCase", false)
        viewBinding.titleBar.title.text = getString(if (showUpperCase) R.string.profile_upper_letters else R.string.profile_lower_letters)
        val chars = if (showUpperCase) CHARS_UPPER_CASE else CHARS_LOW_CASE
        val fm = ArrayList<FontCharacter>()
        val firstC = chars.first()
        chars.forEach {
            val fc = FontCharacter().apply {
                setChar(it)
                val bm = fontSet?.getPoints(it)
                initSpan(requireContext(), fontSize, bm)
                // The same stored points feed the menu preview at fontSize and seed the working
                // copy.
                tempFontSet[it] = bm
            }
            fm.add(fc)
        }
        menuListAdapter.setNewInstance(fm)
        val bm = fontSet?.getPoints(firstC)
        // Gets the same points as tempFontSet[firstC] at this stage, so the canvas opens on the
        // first letter.
        viewBinding.fontDrawView.initChar(firstC, bm)
        if (menuListAdapter.isAllFiled()) {
            viewBinding.btnComplete.isEnabled = true
        }
    }
}
