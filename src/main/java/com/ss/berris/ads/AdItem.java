/*
 * A persisted row in the "Ad" table that also acts as a list entry, whose item type is always
 * 3029; the int constructor ignores its argument.
 */
package com.ss.berris.ads;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.chad.library.adapter.base.entity.MultiItemEntity;

@Table(name = "Ad")
public class AdItem extends Model implements MultiItemEntity {
    public AdItem() {
        this(0);
    }

    public AdItem(int type) {
    }

    @Override
    public int getItemType() {
        return 3029;
    }
}
