/*
 * Holds the views of a dialog: a CoordinatorLayout root, a separate CoordinatorLayout content
 * area, an action button, a message and a nested progress indicator binding. Callers build it
 * through the constructor, and getRoot returns caption, not content.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class CoordinatorDialogBinding implements ViewBinding {
    public final CoordinatorLayout caption;

    public final MaterialButton actionButton;

    public final CoordinatorLayout content;

    public final MaterialTextView messageView;

    /**
     * This is a nested binding rather than a view; its own getRoot gives the indicator widget.
     */
    public final ProgressIndicatorBinding progressIndicator;

    public CoordinatorDialogBinding(CoordinatorLayout caption, CoordinatorLayout content,
            MaterialButton actionButton, MaterialTextView messageView,
            ProgressIndicatorBinding progressIndicator) {
        this.caption = caption;
        this.content = content;
        this.actionButton = actionButton;
        this.messageView = messageView;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public View getRoot() {
        return caption;
    }
}
