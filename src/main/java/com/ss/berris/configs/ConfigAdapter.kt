/*
 * Renders a list of ConfigItem settings, picking a layout for each item type and binding its
 * title, description, lock styling and a value widget that depends on the type. User input goes
 * back through the item. Toggles and option rows call saveValue and the item's onValueChanged with
 * the row position and the new value as a string. Value, color and plus rows only fire
 * onValueChanged with an empty string. Locked items are shown in gold with a lock icon, and
 * touching one calls the GoPremiumListener instead of changing anything.
 */
package com.ss.berris.configs

import android.content.Context
import android.content.res.Resources
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ss.common.Logger
import com.ss.common.WrapImageLoader
import indi.shinado.piping.pipes.R

class ConfigAdapter(private val context: Context, private val premiumListener: GoPremiumListener) : BaseMultiItemQuickAdapter<ConfigItem, BaseViewHolder>(null) {

    private val resources: Resources = context.resources

    interface GoPremiumListener {
        fun onGoPremium()
    }

    /**
     * Each type id must be registered before an item of that type is bound; options rows reuse the
     * plain value layout.
     */
    init {
        addItemType(ConfigItem.ItemType.typeColor(), R.layout.item_config_color)
        addItemType(ConfigItem.ItemType.typeToggle(), R.layout.item_config_toggle)
        addItemType(ConfigItem.ItemType.typeValue(), R.layout.item_config_value)
        addItemType(ConfigItem.ItemType.typeValuePlus(), R.layout.item_config_value_plus)
        addItemType(ConfigItem.ItemType.typeOptions(), R.layout.item_config_value)
        addItemType(ConfigItem.ItemType.typeTitle(), R.layout.item_config_title)
        addItemType(ConfigItem.ItemType.typeEdge(), R.layout.item_edge)
    }

    // values starting with drawable:// are shown as an image instead of text
    private fun bindLabel(holder: BaseViewHolder, value: String) {
        if (value.startsWith("drawable://")) {
            holder.setText(R.id.value, "")
            holder.setVisible(R.id.value_icon, true)
            WrapImageLoader.getInstance().displayImage(value, holder.getView<ImageView>(R.id.value_icon))
        } else {
            holder.setText(R.id.value, value)
            holder.setVisible(R.id.value_icon, false)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ConfigItem) {

        // Title and edge rows have no name, description or value views, so binding stops early for
        // them.
        if (item.type() == ConfigItem.ItemType.typeTitle()) {
            holder.setText(R.id.title_tv, item.title())
            return
        } else if(item.type() == ConfigItem.ItemType.typeEdge()){
            return
        }


        holder.setText(R.id.name, item.title())
        if (item.textRes() != 0) {
            holder.setText(R.id.desp, item.textRes())
        }
        val name = holder.getView<TextView>(R.id.name)
        // Both branches set the colors and the drawable, because a recycled view may still carry
        // the other state from a previous item.
        if (item.isLocked) {
            holder.setTextColor(R.id.name, resources.getColor(R.color.gold))
            holder.setTextColor(R.id.desp, resources.getColor(R.color.gold))
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_white_24dp, 0)
        } else {
            holder.setTextColor(R.id.name, resources.getColor(R.color.color_text_secondary))
            holder.setTextColor(R.id.desp, resources.getColor(R.color.spinner_tint))
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        val type = item.type()

        when (type) {
            ConfigItem.ItemType.typeColor() -> {
                // For color items the value string holds the color as a decimal int; for example,
                // "-65536" parses to opaque red. A value that is not numeric makes parseInt throw.
                holder.setBackgroundColor(R.id.value, Integer.parseInt(item.value()))
            }
            ConfigItem.ItemType.typeToggle() -> {
                // The old listener is removed before setChecked, so restoring the stored state on
                // a recycled view does not trigger the previous item's save and callback.
                holder.setOnCheckedChangeListener(R.id.value, null)
                holder.setChecked(R.id.value, java.lang.Boolean.parseBoolean(item.value()))
                holder.setOnCheckedChangeListener(R.id.value) { buttonView, isChecked ->
                    if (item.isLocked) {
                        // Reverting the switch keeps a locked toggle at its stored value; nothing
                        // is saved and the premium prompt is shown instead.
                        buttonView.isChecked = !isChecked
                        premiumListener.onGoPremium()
                        return@setOnCheckedChangeListener
                    }

                    // The value is saved as "true" or "false" before the callback is told of the
                    // change.
                    item.saveValue(isChecked.toString())
                    item.onValueChanged().invoke(holder.adapterPosition, isChecked.toString())
                }
            }
            ConfigItem.ItemType.typeValue() -> {
                bindLabel(holder, item.value())
            }
            ConfigItem.ItemType.typeValuePlus() -> {
                // Plus rows have no lock check, so every tap fires onValueChanged with an empty
                // value.
                holder.setOnClickListener(R.id.root) { item.onValueChanged().invoke(holder.adapterPosition, "") }

                holder.setImageResource(R.id.plus, item.iconRes())
            }
            ConfigItem.ItemType.typeOptions() -> {
                // The value is an index into options(). A negative index means nothing is
                // selected, and the label is bound empty.
                val selection = Integer.parseInt(item.value())
                if (selection >= 0) {
                    // options() must be non-null and the stored index must be below its size, or
                    // this line throws.
                    val value = item.options()!![selection]
                    Logger.d("configs", "display ${holder.adapterPosition} -> ${value}")
                    bindLabel(holder, value)
                } else bindLabel(holder, "")
                // each click moves on to the next option, wrapping around
                holder.setOnClickListener(R.id.root) {
                    if(item.isLocked){
                        premiumListener.onGoPremium()
                        return@setOnClickListener
                    }


                    // With three options and a stored value of "2", (2 + 1) % 3 gives "0", which
                    // goes back to the first option.
                    val newValue = "${((Integer.parseInt(item.value()) + 1) % item.options()!!.size)}"
                    Logger.d("configs", "change ${holder.adapterPosition} -> ${newValue}")
                    item.onValueChanged().invoke(holder.adapterPosition, newValue)
                    item.saveValue(newValue)
                    // Rebinding the row reads item.value() again, so the label shows the option
                    // that was just saved.
                    notifyItemChanged(holder.adapterPosition)
                }
            }
        }

        // Value and color rows share this click handler, which is set after the when block.
        if (item.type() == ConfigItem.ItemType.typeValue() || item.type() == ConfigItem.ItemType.typeColor()) {
            holder.setOnClickListener(R.id.root) {
                if (item.isLocked) {
                    premiumListener.onGoPremium()
                    return@setOnClickListener
                }
                // The empty string only reports the tap; this adapter chooses no new value for
                // these rows.
                item.onValueChanged().invoke(holder.adapterPosition, "")
            }
        }
    }
}
