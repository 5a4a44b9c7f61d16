// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder, which no registry serves: a row
// holder whose setters find the view by id and fill it.
package com.chad.library.adapter.base

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T = itemView.findViewById<View>(viewId) as T

    fun setText(viewId: Int, value: CharSequence?): BaseViewHolder = apply { getView<TextView>(viewId).text = value }

    fun setText(viewId: Int, strId: Int): BaseViewHolder = apply { getView<TextView>(viewId).setText(strId) }

    fun setTextColor(viewId: Int, color: Int): BaseViewHolder = apply { getView<TextView>(viewId).setTextColor(color) }

    fun setImageResource(viewId: Int, imageResId: Int): BaseViewHolder =
        apply { getView<ImageView>(viewId).setImageResource(imageResId) }

    fun setImageDrawable(viewId: Int, drawable: Drawable?): BaseViewHolder =
        apply { getView<ImageView>(viewId).setImageDrawable(drawable) }

    fun setBackgroundColor(viewId: Int, color: Int): BaseViewHolder = apply { getView<View>(viewId).setBackgroundColor(color) }

    fun setVisible(viewId: Int, visible: Boolean): BaseViewHolder =
        apply { getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE }

    /**
     * A view that is not Checkable throws here, while the library's setChecked skips it.
     */
    fun setChecked(viewId: Int, checked: Boolean): BaseViewHolder = apply { getView<View>(viewId).let { (it as Checkable).isChecked = checked } }

    fun setOnCheckedChangeListener(viewId: Int, listener: CompoundButton.OnCheckedChangeListener?): BaseViewHolder =
        apply { getView<CompoundButton>(viewId).setOnCheckedChangeListener(listener) }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener?): BaseViewHolder =
        apply { getView<View>(viewId).setOnClickListener(listener) }
}
