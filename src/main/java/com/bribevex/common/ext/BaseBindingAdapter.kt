/*
 * Base list adapter that builds each row's ViewBinding by reflection, so subclasses only declare
 * the binding type. BaseQuickAdapter receives layout id 0 because rows come from the binding's
 * static inflate method rather than from a layout resource.
 */
package com.bribevex.common.ext

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.chad.library.adapter.base.BaseQuickAdapter

@Suppress("UNCHECKED_CAST")
abstract class BaseBindingAdapter<T, VB : ViewBinding>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VBViewHolder<VB>>(0, data) {

    private fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): VB {
        // Type argument index 1 is VB; its class must expose static inflate(LayoutInflater,
        // ViewGroup, Boolean), called with attachToParent false.
        return (getGenericParam(1, this) as Class<*>).getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, inflater, parent, false) as VB
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = createViewBinding(inflater, parent)
        return VBViewHolder(viewBinding, viewBinding.root)
    }

}
