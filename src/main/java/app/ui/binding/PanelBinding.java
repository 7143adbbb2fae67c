/*
 * Keeps a panel's root, content group, title and button together, all built by the caller through
 * the constructor. kind decides which layout class getRoot casts the root to.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PanelBinding implements ViewBinding {
    // Selects the root layout type returned by getRoot()
    public final int kind;

    public final AppCompatButton buttonView;

    public final ViewGroup caption;

    public final ViewGroup content;

    public final TextView titleView;

    public PanelBinding(ViewGroup caption, ViewGroup content, TextView titleView,
            AppCompatButton buttonView, int kind) {
        this.kind = kind;
        this.caption = caption;
        this.content = content;
        this.titleView = titleView;
        this.buttonView = buttonView;
    }

    @Override
    public View getRoot() {
        // kind 0 means a LinearLayout root; every other value means ConstraintLayout, and a
        // mismatch throws ClassCastException at this cast.
        switch (kind) {
            case 0:
                return (LinearLayout) caption;
            default:
                return (ConstraintLayout) caption;
        }
    }
}
