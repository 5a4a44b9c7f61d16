/*
 * Shows each PluginItem as its icon alone, hiding the label and showing the outline only when the
 * item's id appears in the list given at construction.
 */
package com.ss.berris.configs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ss.arison.plugins.PluginItem
import indi.shinado.piping.pipes.R

class PluginAdapter(val list:List<String>, layoutId: Int):BaseQuickAdapter<PluginItem,BaseViewHolder>(layoutId){
    override fun convert(helper: BaseViewHolder, item: PluginItem) {
        helper.setVisible(R.id.label,false)
        helper.setImageResource(R.id.icon,item.iconRes)
        helper.setVisible(R.id.outline,list.contains(item.id))
    }
}
