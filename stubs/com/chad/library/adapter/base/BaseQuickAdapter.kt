// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, which no registry serves: a
// RecyclerView adapter over a list, one row layout, rows bound by convert.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, data: List<T>?) : RecyclerView.Adapter<K>() {

    val data: MutableList<T> = data?.toMutableList() ?: ArrayList()

    constructor(data: List<T>?) : this(0, data)

    constructor(layoutResId: Int) : this(layoutResId, null)

    protected abstract fun convert(helper: K, item: T)

    protected open fun getLayoutId(viewType: Int): Int = layoutResId

    fun addData(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    override fun getItemCount(): Int = data.size

    /**
     * This always makes a plain BaseViewHolder cast to K, while the library builds K itself by
     * reflection, so subclasses work there.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)) as K

    override fun onBindViewHolder(holder: K, position: Int) = convert(holder, data[position])
}
