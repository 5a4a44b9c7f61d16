/*
 * Shows each Theme2 as its preview image, loaded through WrapImageLoader into the image view, with
 * the no_image drawable also passed to the loader for that call.
 */
package com.ss.berris.configs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ss.berris.themes.Theme2
import com.ss.common.WrapImageLoader
import android.widget.ImageView
import indi.shinado.piping.pipes.R

class ThemePreviewAdapter(list:List<String>,layout:Int,themes: List<Theme2>) : BaseQuickAdapter<Theme2, BaseViewHolder>(layout, themes) {
    override fun convert(helper: BaseViewHolder, item: Theme2) {
        WrapImageLoader.getInstance().displayImage(item.preview,R.drawable.no_image, helper.getView<ImageView>(R.id.image))
    }


}
