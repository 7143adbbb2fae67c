/*
 * Holds a panel's root, action button, footer and message view. There is no inflate method, so the
 * caller builds it from views it already has, and kind tells getRoot which root type to expect.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonPanelBinding implements ViewBinding {
    public final MaterialButton actionButton;

    // Selects the root layout type returned by getRoot()
    public final int kind;

    public final View footer;

    public final ViewGroup caption;

    public final TextView messageView;

    public ButtonPanelBinding(ViewGroup caption, MaterialButton actionButton,
            View footer, TextView messageView, int kind) {
        this.kind = kind;
        this.caption = caption;
        this.actionButton = actionButton;
        this.footer = footer;
        this.messageView = messageView;
    }

    @Override
    public View getRoot() {
        // kind 0 expects a LinearLayout root and every other value a ConstraintLayout; a caption
        // of the wrong type throws ClassCastException at the cast.
        switch(kind) {
            case 0:
                return (LinearLayout)caption;
            default:
                return (ConstraintLayout)caption;
        }
    }
}
