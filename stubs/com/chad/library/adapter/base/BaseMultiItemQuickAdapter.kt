// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (see BaseQuickAdapter.kt):
// each item's type picks its row layout.
package com.chad.library.adapter.base

import android.util.SparseIntArray
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class BaseMultiItemQuickAdapter<T : MultiItemEntity, K : BaseViewHolder> @JvmOverloads constructor(data: List<T>? = null) :
    BaseQuickAdapter<T, K>(data) {

    private val layouts = SparseIntArray()

    protected fun addItemType(type: Int, layoutResId: Int) = layouts.put(type, layoutResId)

    override fun getItemViewType(position: Int): Int = data[position].getItemType()

    /**
     * An unregistered type gives layout 0 here, not the library's TYPE_NOT_FOUND value.
     */
    override fun getLayoutId(viewType: Int): Int = layouts.get(viewType)
}
