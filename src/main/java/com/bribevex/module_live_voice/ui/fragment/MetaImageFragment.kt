/*
 * Shows the user's image favorites in a four-column grid whose first cell is an add-photo entry.
 * Tapping that entry opens a one-image picker and uploads the chosen picture. When the upload
 * returns a final URL, the fragment asks the view model to add the picture as an "imageShow"
 * effect of viewModel.imageToolId, and the add-success event then appends it to the grid. Tapping
 * any other cell publishes a copy of its tool on eventVM.onMetaPropSelected. A long press offers
 * deletion through a popup placed above the pressed item.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.net.Uri
import android.view.View
import android.os.Bundle
import android.widget.PopupWindow
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.self
import com.bribevex.common.ext.wrapMedia
import com.bribevex.common.ui.view.PopMenuSingle
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.ToolEffectExt
import com.bribevex.data.network.response.WorldToolFavSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.FragmentMetaImageBinding
import com.bribevex.module_live_voice.ui.adapter.MetaImageAdapter
import com.bribevex.module_live_voice.viewmodel.MetaverseVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp
import com.yanzhenjie.album.Album

class MetaImageFragment : BaseVmFragment<FragmentMetaImageBinding, MetaverseVM>() {
    private val imgAdapter = MetaImageAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.itemList.apply {
            adapter = imgAdapter
            layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(SpacingDecoration(0, 8.dp, false))
        }
        imgAdapter.setOnItemClickListener { adapter, view, position ->
            // Position 0 is the "add photo" entry
            if (position == 0) {
                // If the view model has no image tool id yet, tapping the entry does nothing.
                viewModel.imageToolId?.let {
                    uploadImg(it)
                }
            } else {
                val model = imgAdapter.getItem(position)
                // The tool is copied and given a new list of this favorite's effect entries, so
                // the published value is a separate object that carries the chosen image's
                // effects.
                val s = model.tool?.copy()
                s?.toolEffectExt = model.toolEffectExt?.toList()
                eventVM.onMetaPropSelected.value = s
            }
        }
        imgAdapter.setOnItemLongClickListener { adapter, view, position ->
            showDelMenu(view, imgAdapter.getItem(position).id)
            true
        }
        viewBinding.itemTitle.text = "Add photo"
    }

    override fun initData() {
        viewModel.getMyFavTools(true)
    }

    private fun showDelMenu(parent: View, id: String?) {
        // Items without an id get no menu.
        val id2 = id ?: return
        val popMenuSingle = PopMenuSingle(requireContext())
        val window = PopupWindow(popMenuSingle, -2, -2)
        popMenuSingle.viewBinding.title.text = getString(com.bribevex.common.R.string.delete)
        popMenuSingle.viewBinding.root.setOnClickListener {
            viewModel.delFavTool(id2)
            window.dismiss()
        }
        window.apply {
            isOutsideTouchable = true
        }
        popMenuSingle.measure(0, 0)
        // Centered horizontally above the pressed item
        val xOff = (parent.width - popMenuSingle.measuredWidth) / 2
        window.showAsDropDown(parent, xOff, -parent.height - popMenuSingle.measuredHeight)
    }

    override fun initObserver() {
        viewModel.onGetFavTools.observe(this) { list ->
            val result = list.filter { it.canShowImage() }.toMutableList()
            // Empty placeholder item for the "add photo" entry
            result.add(0, WorldToolFavSO())
            imgAdapter.setNewInstance(result.toMutableList())
        }
        viewModel.onAddFavToolSuccess.observe(this) {
            val isImg = it.toolEffectExt?.find { it.type == "imageShow" }
            if (isImg != null) {
                // New images are appended after the existing items, which keeps the add entry at
                // position 0.
                imgAdapter.addData(it)
            }
        }
        viewModel.onRemoveFavSuccess.observe(this) {
            imgAdapter.delItem(it)
        }
    }

    private fun uploadImg(id: Long) {
        Album.image(this)
            .multipleChoice()
            .selectCount(1)
            .camera(true)
            .columnCount(3)
            .onResult {
                var media = wrapMedia(it[0])
                WMServiceManager.commonService.uploadFile(
                    this,
                    OssType.wImage,
                    Uri.parse(media.localPath)
                ) { result, _ ->
                    if (result?.finalUrl != null) {
                        val ext = ToolEffectExt()
                        ext.type = "imageShow"
                        // If self is null, userId is left null.
                        ext.userId = self?.id
                        ext.thumbVal = result.thumbUrl
                        ext.valX = result.finalUrl
                        viewModel.addFavTool(id, listOf(ext))
                    }
                }
            }
            .start()
    }
}
