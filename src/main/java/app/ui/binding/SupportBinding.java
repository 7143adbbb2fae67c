/*
 * Inflates the support layout, whose root is itself the list view, so no child lookups are needed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.miroza.android.tool.ItemsListView;

import app.resources.LayoutIds;

public final class SupportBinding implements ViewBinding {
    public final ItemsListView primaryList;

    public final ItemsListView secondaryList;

    public SupportBinding(ItemsListView primaryList, ItemsListView secondaryList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    public View getRoot() {
        return primaryList;
    }

    public static SupportBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(LayoutIds.fragment_support, container, false);

        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be an ItemsListView or this cast throws ClassCastException. The same view
        // then fills both primaryList and secondaryList, so both fields refer to one object, and
        // getRoot returns it.
        ItemsListView itemsListView = (ItemsListView) root;

        return new SupportBinding(itemsListView, itemsListView);
    }
}
