// Stand-in for the Pangle content SDK (not served by any registry): one kind of row of a MultiAdapter: its layout, which items it draws, and how it binds one.
package com.bytedance.sdk.dp.proguard.itemview;

public abstract class ItemView {
    public abstract int getLayoutId();

    public abstract boolean isItemType(Object item, int position);

    public abstract void bindItem(ItemViewHolder holder, Object item, int position);
}
