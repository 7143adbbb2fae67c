/*
 * Holds a ConstraintLayout root, a content group, a title and a message, all supplied by the
 * caller. getRoot returns caption for every kind without a cast, since the field is already a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitledBinding implements ViewBinding {
    // Distinguishes the layouts; every kind has a ConstraintLayout root
    public final int kind;
    public final ConstraintLayout caption;

    public final ViewGroup content;
    public final TextView messageView;

    public final TextView titleView;

    public TitledBinding(ConstraintLayout caption,
            ViewGroup content, TextView titleView, TextView messageView, int kind) {
        this.kind = kind;
        this.caption = caption;

        this.content = content;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @Override
    public View getRoot() {
        // Both cases and the default return the same view, so kind has no effect on the result
        // here.
        switch(kind) {
            case 0: return caption;
            default:
            case 1: return caption;
        }
    }
}
