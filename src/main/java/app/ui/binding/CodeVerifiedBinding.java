/*
 * Holds the code-verified screen's already-inflated views in final public fields set by the
 * constructor, with getRoot returning the LinearLayout given as root.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for fragment_code_verified: the prompt and the retry button.
 */
public final class CodeVerifiedBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatButton retryButton;
    public final MaterialTextView verifiedPrompt;

    public CodeVerifiedBinding(LinearLayout root, AppCompatButton retryButton, MaterialTextView verifiedPrompt) {
        this.root = root;
        this.retryButton = retryButton;
        this.verifiedPrompt = verifiedPrompt;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
