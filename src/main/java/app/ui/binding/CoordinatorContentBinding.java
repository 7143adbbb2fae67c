/*
 * Pairs a content view with a root whose expected type depends on kind. There is no inflate
 * method, so callers supply both views.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorContentBinding implements ViewBinding {

    // Selects the root layout type returned by getRoot()
    public final int kind;
    public final ViewGroup root;
    public final View content;

    public CoordinatorContentBinding(int kind, View content, ViewGroup root)
    {
        this.kind = kind;
        this.root = root;
        this.content = content;
    }

    @Override
    public View getRoot() {
        switch(kind) {
            // 0 expects a CoordinatorLayout; 1 and any other value fall through to the
            // ConstraintLayout cast, which throws ClassCastException on a mismatched root.
            case 0: return (CoordinatorLayout)root;
            default:
            case 1: return (ConstraintLayout)root;
        }
    }
}
