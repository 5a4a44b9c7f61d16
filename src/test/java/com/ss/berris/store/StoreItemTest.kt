/*
 * Robolectric tests of the store base types: StoreItem sorts by descending sort key and starts in
 * the default scope, StoreItemAdapter binds each row through bindItem, and StoreFragment calls
 * releaseResources when its view is destroyed.
 */
package com.ss.berris.store

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreItemTest {
    /**
     * Minimal item whose sort key is the given number and whose text is that number.
     */
    class Item(private val key: Long) : StoreItem() {
        override fun matches(query: Any?) = true
        override fun isAvailable() = true
        override fun getSortKey() = key
        override fun toString() = "$key"
    }

    @Test
    fun itemsSortLargestKeyFirstInTheDefaultScope() {
        // Long.MAX_VALUE and Long.MIN_VALUE land at the two ends, so the order holds across the
        // whole key range.
        val items = listOf(Item(1), Item(Long.MAX_VALUE), Item(Long.MIN_VALUE), Item(5)).sorted()
        assertEquals("[${Long.MAX_VALUE}, 5, 1, ${Long.MIN_VALUE}]", items.toString())
        assertTrue(items[0].isDefaultScope)
        // Setting scope to 3 takes the item out of the default scope.
        items[0].scope = 3
        assertFalse(items[0].isDefaultScope)
    }

    @Test
    fun theAdapterBindsEachRowThroughBindItem() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = object : StoreItemAdapter<Item, BaseViewHolder>() {
            init {
                // Registers the row layout under view type 3029; the holder below is created for
                // whatever type row 0 reports.
                addItemType(3029, android.R.layout.simple_list_item_1)
                data.add(Item(7))
            }
            override fun bindItem(helper: BaseViewHolder, item: Item) {
                helper.setText(android.R.id.text1, "item $item")
            }
        }
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertEquals("item 7", holder.getView<TextView>(android.R.id.text1).text.toString())
    }

    @Test
    fun aFragmentReleasesItsResourcesWhenItsViewIsDestroyed() {
        var released = 0
        val fragment = object : StoreFragment() {
            override fun releaseResources() {
                released++
            }
        }
        // Called directly on an unattached fragment, onDestroyView still releases resources once.
        fragment.onDestroyView()
        assertEquals(1, released)
    }
}
