// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity, which no registry serves: an
// item that names the view type (and so the row layout) it is shown with.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    fun getItemType(): Int
}
