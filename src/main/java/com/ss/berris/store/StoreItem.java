/*
 * Abstract purchasable store entry with a persisted scope column, which starts at StoreScope's
 * default. Items are ordered by a sort key that subclasses supply, and subclasses also decide
 * query matching and availability.
 */
package com.ss.berris.store;

import com.activeandroid.annotation.Column;
import com.ss.berris.ads.AdItem;
import com.ss.berris.scope.StoreScope;

import indi.shinado.piping.downloadable.Payable;

public abstract class StoreItem extends AdItem implements Payable, Comparable<StoreItem> {
    @Column(name = "scope")
    private int scope = StoreScope.Companion.getDefault();

    public StoreItem() {
        super(0);
    }

    public final int getScope() {
        return scope;
    }

    public final void setScope(int scope) {
        this.scope = scope;
    }

    public boolean isDefaultScope() {
        return scope == StoreScope.Companion.getDefault();
    }

    public abstract boolean matches(Object query);

    public abstract boolean isAvailable();

    public abstract long getSortKey();

    // Descending by sort key
    @Override
    public int compareTo(StoreItem another) {
        // The arguments are swapped so larger keys come first. For this item's key 5 against
        // another item's key 3, Long.compare(3, 5) returns -1, which places this item first.
        return Long.compare(another.getSortKey(), getSortKey());
    }
}
