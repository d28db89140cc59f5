/*
 * Shows the user's favourite tools that can show an image as a four-column staggered grid. An
 * empty WorldToolFavSO placeholder sits at position 0 and acts as the add tile. Tapping it picks
 * one image, uploads it and registers it through addFavTool under viewModel.imageToolId. Tapping
 * any other tile posts a copy of its tool to eventVM.onMetaPropSelected, and a long press offers
 * deletion. initData asks for the list, and the three observers load it, append new items and
 * remove deleted ones.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.wrapMedia
import com.bribevex.common.ext.self
import com.bribevex.common.ui.view.PopMenuSingle
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.ToolEffectExt
import com.bribevex.data.network.response.WorldToolFavSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.FragmentMetaDiyBinding
import com.bribevex.module_live_voice.ui.adapter.MetaImageAdapter
import com.bribevex.module_live_voice.viewmodel.MetaverseVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showContentDialog
import com.yanzhenjie.album.Album

/**
 * 元宇宙DIY
 */
class MetaDiyFragment : BaseVmFragment<FragmentMetaDiyBinding, MetaverseVM>() {

    private val imgAdapter = MetaImageAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.itemTitle.setOnClickListener {
            showContentDialog(
                this,
                "Here you can create whatever props you want. You need to upload the name, picture, video, music, introduction and function description of the prop. After the review of livehouse expert team, your work will be listed in the \"vote for your favorite prop\" website for the whole Livehouse people to vote. The most popular props will probably be developed by livehouse team. Looking forward to your participation!"
            )
        }
        viewBinding.itemList.apply {
            adapter = imgAdapter
            layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(SpacingDecoration(0, getDp(8), false))
        }

        // Position 0 is always the placeholder added in the onGetFavTools observer. If imageToolId
        // is null, tapping it does nothing.
        imgAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                // 添加
                viewModel.imageToolId?.let {
                    uploadImg(it)
                }
            } else {
                val item = imgAdapter.getItem(position)
                // The edits go to a copy, and toolEffectExt is set to a new list built from the
                // item's own extensions. If the item has no tool, null is posted.
                val tool = item.tool?.copy()
                if (tool != null) {
                    tool.toolEffectExt = item.toolEffectExt?.let { it.toList() }
                }
                eventVM.onMetaPropSelected.value = tool
            }
        }

        imgAdapter.setOnItemLongClickListener { adapter, view, position ->
            showDelMenu(view, imgAdapter.getItem(position).id)
            // Returning true consumes the long press so it does not also fire a click.
            true
        }

        viewBinding.itemTitle.text = "Add photo"
    }

    override fun initData() {
        viewModel.getMyFavTools(true)
    }

    private fun showDelMenu(parent: View, id: String?) {
        // Items without an id get no menu.
        if (id == null) return
        val popView = PopMenuSingle(requireContext())
        val window =
            PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        popView.viewBinding.title.text = getString(com.bribevex.common.R.string.delete)
        popView.viewBinding.root.setOnClickListener {
            viewModel.delFavTool(id)
            window.dismiss()
        }

        window.isOutsideTouchable = true
        // A measure spec of 0 is UNSPECIFIED, so the popup reports its wrap-content size before it
        // is shown.
        popView.measure(0, 0)
        // 计算偏移
        val ox = (parent.width - popView.measuredWidth) / 2
        // showAsDropDown places the popup below the anchor, so this lifts it above: a 100 px
        // anchor and a 40 px popup give -140, which puts the popup's bottom at the anchor's top.
        val oy = -parent.height - popView.measuredHeight
        window.showAsDropDown(parent, ox, oy)
    }

    override fun initObserver() {
        viewModel.onGetFavTools.observe(this) {
            // Items that fail canShowImage are dropped before the placeholder is inserted at index
            // 0, keeping real items at positions 1 and up.
            val list = it.filter { it.canShowImage() }.toMutableList()
            list.add(0, WorldToolFavSO())
            imgAdapter.setNewInstance(list.toMutableList())
        }
        viewModel.onAddFavToolSuccess.observe(this) { so ->
            so.toolEffectExt?.firstOrNull { it.type == "imageShow" }?.also {
                imgAdapter.addData(so)
            }
        }

        viewModel.onRemoveFavSuccess.observe(this) {
            // Deletion is applied locally only after the view model reports success.
            imgAdapter.delItem(it)
        }
    }

    private fun uploadImg(id: Long) {
        Album.image(this)
            .multipleChoice()
            .selectCount(1)
            .camera(true)
            .columnCount(3)
            .onResult { result ->
                val media = wrapMedia(result[0])
                // The upload goes to the wImage bucket. Nothing is added unless the response has a
                // finalUrl.
                WMServiceManager.commonService.uploadFile(
                    this,
                    OssType.wImage,
                    Uri.parse(media.localPath)
                ) { res, error ->
                    res?.finalUrl?.let {
                        // The extension records the "imageShow" type, the current user's id, the
                        // thumbnail URL and the full image URL.
                        val ext = ToolEffectExt().also {
                            it.type = "imageShow"
                            it.userId = self?.id
                            it.thumbVal = res.thumbUrl
                            it.valX = res.finalUrl
                        }
                        // A successful add returns through onAddFavToolSuccess, which appends the
                        // item to the grid.
                        viewModel.addFavTool(id, listOf(ext))
                    }
                }
            }.start()
    }
}
