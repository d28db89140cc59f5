/*
 * Shows a header with three custom template slots above a paged list of system templates, and
 * routes each slot's and row's save, use and rename actions to the view model. initView must run
 * first, because it creates the header binding that initData and the observers bind slots into.
 * initData pads the owner's custom templates to three, binds them and requests the first system
 * page. Each onSaveTempSuccess event then rebinds the saved slot, and each onGetSysTempList event
 * appends a page.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.loadMore
import com.bribevex.data.network.response.WorldTemplateSO
import com.bribevex.module_live_voice.databinding.DialogSaveTemplateBinding
import com.bribevex.module_live_voice.databinding.FragmentMetaTemplateBinding
import com.bribevex.module_live_voice.databinding.LayoutTemplateUpperBinding
import com.bribevex.module_live_voice.ui.adapter.MetaTempAdapter
import com.bribevex.module_live_voice.viewmodel.MetaverseVM
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.showConfirmDialog

/**
 * 模板 fragment
 */
class MetaTemplateFragment : BaseVmFragment<FragmentMetaTemplateBinding, MetaverseVM>() {
  private lateinit var upperLayout: LayoutTemplateUpperBinding
  private val sysTempAdapter = MetaTempAdapter()

  override fun initView(savedInstanceState: Bundle?) {
    upperLayout = LayoutTemplateUpperBinding.inflate(LayoutInflater.from(requireContext()), null, false)
    viewBinding.sysTemplateList.apply {
      layoutManager = LinearLayoutManager(requireContext())
      adapter = sysTempAdapter
      loadMore { viewModel.getSysTemplateList() }
      // Paging stays off until the first page arrives; the list observer turns it back on.
      setLoadMoreEnable(false)
    }
    sysTempAdapter.addHeaderView(upperLayout.root)
  }

  override fun initObserver() {
    viewModel.onSaveTempSuccess.observe(this) {
      when (it.second) {
        // The pair holds the saved template and its slot index; indices other than 0, 1 and 2 are
        // ignored.
        0 -> upperLayout.template0.bind(it.first, onSaveTemp, onUserTemp, onEditName, 0)
        1 -> upperLayout.template1.bind(it.first, onSaveTemp, onUserTemp, onEditName, 1)
        2 -> upperLayout.template2.bind(it.first, onSaveTemp, onUserTemp, onEditName, 2)
      }
    }
    viewModel.onGetSysTempList.observe(this) {
      sysTempAdapter.addData(it)
      // Paging stays enabled until the view model sets sysTempOffset to -1.
      viewBinding.sysTemplateList.setLoadMoreEnable(viewModel.sysTempOffset != -1L)
      viewBinding.sysTemplateList.setLoadingMore(false)
    }
  }

  override fun initData() {
    // 自定义模板
    val sysTemplates = mutableListOf<WorldTemplateSO>()
    viewModel.apiWorldSO?.ownerCustomTemplates?.let { sysTemplates.addAll(it) }
    // The list is stored before padding, so the placeholders added below also appear in
    // apiWorldSO, which then holds at least three entries.
    viewModel.apiWorldSO?.ownerCustomTemplates = sysTemplates
    while (sysTemplates.size < 3) {
      sysTemplates.add(WorldTemplateSO())
    }
    sysTemplates.forEachIndexed { index, it ->
      when (index) {
        0 -> upperLayout.template0.bind(it, onSaveTemp, onUserTemp, onEditName, 0)
        1 -> upperLayout.template1.bind(it, onSaveTemp, onUserTemp, onEditName, 1)
        2 -> upperLayout.template2.bind(it, onSaveTemp, onUserTemp, onEditName, 2)
      }
    }
    sysTempAdapter.onSaveTemp = onSaveTemp
    sysTempAdapter.onUserTemp = onUserTemp
    viewModel.getSysTemplateList(true)
  }

  /**
   * A slot with no name, such as a padding placeholder, opens the name dialog; a named slot is
   * saved again under its current name.
   */
  private var onSaveTemp: (template: WorldTemplateSO?, index: Int) -> Unit = { template, index ->
    viewModel.selectTemplate(template?.id, template?.name)
    val name = template?.name
    if (name.isNullOrEmpty()) {
      showSaveTemplateDialog(index)
    } else {
      viewModel.saveTemplate(name, index)
    }
    viewModel.closeMenu()
  }

  private var onUserTemp: (template: WorldTemplateSO) -> Unit = {
    showConfirmDialog(this, "Are you sure to overwrite your Livehouse using the template?") {
      // The Use button calls this only after bind has enabled it for a non-null id.
      viewModel.useTemplate(it.id!!, it.type!!)
      viewModel.closeMenu()
    }
  }

  /**
   * getOrNull gives null for an index past the list, so selectTemplate then receives null id and
   * name; plain let means it is called either way.
   */
  private var onEditName: (Int) -> Unit = {
    // The rename replaces this slot's template, not the one last saved
    viewModel.apiWorldSO?.ownerCustomTemplates?.getOrNull(it).let { t -> viewModel.selectTemplate(t?.id, t?.name) }
    showSaveTemplateDialog(it)
  }

  private fun showSaveTemplateDialog(index: Int) {
    // requireContext would throw once the fragment is no longer attached.
    if (!isAdded || isDetached) {
      return
    }
    val context = requireContext()
    val dialog = DialogSaveTemplateBinding.inflate(LayoutInflater.from(context))
    val customDialog = buildDialogStyle(context, true)
    val contentView = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
    // The name form goes inside the shared frame's content container.
    contentView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(dialog.root)
    customDialog.setContentView(contentView)
    customDialog.show()
    dialog.btnClose.setOnClickListener { customDialog.dismiss() }
    dialog.btnSave.setOnClickListener {
      // The entered text is passed as typed, even when it is empty.
      viewModel.saveTemplate(dialog.editText.text.toString(), index)
      customDialog.dismiss()
    }
  }
}
