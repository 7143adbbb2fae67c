/*
 * Keeps two caller-supplied list views; primaryList, taken from the first argument, doubles as the
 * root from getRoot, and secondaryList stays a plain field.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.miroza.android.tool.ItemsListView;

public final class ItemsListTwinBinding implements ViewBinding {
    public final ItemsListView primaryList;

    public final ItemsListView secondaryList;

    public ItemsListTwinBinding(ItemsListView itemsBoth, ItemsListView itemsOne) {
        this.primaryList = itemsBoth;
        this.secondaryList = itemsOne;
    }

    @Override
    public View getRoot() {
        return primaryList;
    }
}
