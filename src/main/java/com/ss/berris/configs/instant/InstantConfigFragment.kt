/*
 * Lets the user pick instant-run entries into a saved list. Subclasses supply the saved entries,
 * as excludedEntries, and the defaults. onCreateView shows the saved entries in one list and, in
 * another, the defaults that are not among them. A touch on an offered row moves it to the saved
 * list with the next position, which InstantEntityItem saves at once.
 */
package com.ss.berris.configs.instant

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ss.berris.R
import indi.shinado.piping.pipes.impl.action.text.InstantEntity

/** A saved entry as a row; setting its position saves the order. */
class InstantEntityItem(val entity: InstantEntity) {
    var configPosition: Int
        get() = entity.position
        set(value) {
            entity.position = value
            entity.save()
        }
}

/**
 * Lists the saved entries, offers the default ones that are not saved yet (a touch adds one), and
 * an add control for a new one.
 */
abstract class InstantConfigFragment : Fragment() {
    abstract val defaultEntries: List<InstantEntity>
    abstract val excludedEntries: List<InstantEntity>

    abstract fun onAddItemRequested()

    /**
     * The saved-entries adapter, kept where subclasses can reach it; null until onCreateView runs.
     */
    protected var mAdapterSelected: BaseQuickAdapter<InstantEntityItem, BaseViewHolder>? = null

    private class EntityAdapter(items: List<InstantEntity>, private val onTouch: ((EntityAdapter, InstantEntityItem) -> Unit)?) :
        BaseQuickAdapter<InstantEntityItem, BaseViewHolder>(R.layout.item_instant_entity, items.map { InstantEntityItem(it) }) {
        override fun convert(helper: BaseViewHolder, item: InstantEntityItem) {
            helper.setText(R.id.name, item.entity.title)
            // Rows of an adapter built with no onTouch get no click listener, so saved rows do
            // nothing when touched.
            onTouch?.let { touched -> helper.setOnClickListener(R.id.name) { touched(this, item) } }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_instant_config, container, false)
        // Read once per view creation. It fills the saved list and, compared by equals, filters
        // the offered one.
        val saved = excludedEntries
        val selected = EntityAdapter(saved, null)
        mAdapterSelected = selected
        val offered = EntityAdapter(defaultEntries.filter { it !in saved }) { adapter, item ->
            item.configPosition = selected.data.size
            selected.addData(item)
            adapter.data.remove(item)
            // The item is removed from the backing list directly, so a full refresh is needed for
            // the list to show the change.
            adapter.notifyDataSetChanged()
        }
        for ((id, adapter) in listOf(R.id.selected_list to selected, R.id.default_list to offered)) {
            view.findViewById<RecyclerView>(id).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
        }
        view.findViewById<View>(R.id.btn_add).setOnClickListener { onAddItemRequested() }
        return view
    }
}
