/*
 * Collects a root, header, footer, title view and an untyped payload, all supplied by the caller.
 * kind chooses whether getRoot treats the root as a DrawerLayout or a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class DrawerBinding implements ViewBinding {
    // Selects the root layout type returned by getRoot()
    public final int kind;
    public final ViewGroup caption;

    public final View footer;

    public final View header;
    /**
     * Typed as Object, so any value is accepted; users must cast it back to whatever type they
     * stored.
     */
    public final Object payload;
    public final TextView titleView;

    public DrawerBinding(ViewGroup caption, View footer, View header, Object payload,
            TextView titleView, int kind) {
        this.kind = kind;
        this.caption = caption;
        this.footer = footer;
        this.header = header;

        this.payload = payload;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        switch(kind) {
            case 0:
                // Only kind 0 expects a DrawerLayout; every other value takes the ConstraintLayout
                // cast.
                return (DrawerLayout)caption;
            default:
            case 1:
                return (ConstraintLayout)caption;
        }
    }
}
