/*
 * Base multi-type list adapter for ad-capable store items. convert forwards each row to the
 * subclass's bindItem, so subclasses bind their views there instead of overriding convert.
 */
package com.ss.berris.store;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ss.berris.ads.AdItem;

public abstract class StoreItemAdapter<T extends AdItem, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    @Override
    protected void convert(K helper, T item) {
        bindItem(helper, item);

    }

    public abstract void bindItem(K helper, T item);

    public final void setSpanCount(int spanCount) {

    }

    public final void reset() {
        
    }
}
