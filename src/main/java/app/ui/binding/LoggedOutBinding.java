/*
 * Holds the logged-out screen's root, the LinearLayout acting as its button and the status prompt,
 * with getRoot returning root.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for fragment_logged_out: the whole screen is the button, around the status prompt.
 */
public final class LoggedOutBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout button;
    public final MaterialTextView loginStatusPrompt;

    public LoggedOutBinding(LinearLayout root, LinearLayout button, MaterialTextView loginStatusPrompt) {
        this.root = root;
        this.button = button;
        this.loginStatusPrompt = loginStatusPrompt;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
