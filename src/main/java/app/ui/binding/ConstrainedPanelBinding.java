package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by three layouts that differ only in kind.
 */
public final class ConstrainedPanelBinding implements ViewBinding {

    // Distinguishes the layouts; every kind has a ConstraintLayout root
    public final int kind;
    public final View footer;
    public final View header;
    public final ConstraintLayout root;
    public final TextView titleView;

    public ConstrainedPanelBinding(ConstraintLayout root,
                                   View header,
                                   TextView titleView,
                                   View footer,
    int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.titleView = titleView;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        // Every branch returns the same root, so kind does not change the result; any value, known
        // or not, is accepted.
        switch(this.kind) {
            case 2:
                return root;
            case 1:
                return root;
            case 0:
            default:
                return root;
        }
    }
}
