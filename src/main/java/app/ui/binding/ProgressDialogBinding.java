/*
 * Bundles a dialog's ConstraintLayout root with its title, message, two buttons and a linear
 * progress bar. There is no inflate method, so callers pass in views they have already found, and
 * getRoot returns caption.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressDialogBinding implements ViewBinding {
    public final ConstraintLayout caption;

    public final MaterialButton primaryButton;

    public final LinearProgressIndicator progressBar;

    public final MaterialButton secondaryButton;

    public final TextView messageView;

    public final TextView titleView;

    /**
     * Argument order differs from field order: the message comes before the title, then the
     * primary button, the secondary button and the progress bar. Swapping the two TextViews still
     * compiles but binds them to the wrong fields.
     */
    public ProgressDialogBinding(ConstraintLayout caption, TextView messageView, TextView titleView,
            MaterialButton primaryButton, MaterialButton secondaryButton, LinearProgressIndicator progressBar) {
        this.caption = caption;
        this.messageView = messageView;
        this.titleView = titleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return caption;
    }
}
