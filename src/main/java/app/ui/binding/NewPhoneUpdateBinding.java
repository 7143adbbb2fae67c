/*
 * Holds the phone number update screen's views: the progress bar and prompt that report the update
 * and the cancel, done and retry buttons, all passed in already inflated, with getRoot returning
 * root.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for fragment_new_phone_update: the progress, the prompt and the three buttons.
 */
public final class NewPhoneUpdateBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton cancelButton;
    public final AppCompatButton doneButton;
    public final AppCompatButton retryButton;
    public final ProgressBar updatingPhoneNumberProgress;
    public final MaterialTextView updatingPhoneNumberPrompt;

    /**
     * After root, the parameters follow the fields' alphabetical order; done and retry share a
     * type, so passing them swapped compiles and swaps what each button field points to.
     */
    public NewPhoneUpdateBinding(LinearLayout root, MaterialButton cancelButton, AppCompatButton doneButton,
            AppCompatButton retryButton, ProgressBar updatingPhoneNumberProgress,
            MaterialTextView updatingPhoneNumberPrompt) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.retryButton = retryButton;
        this.updatingPhoneNumberProgress = updatingPhoneNumberProgress;
        this.updatingPhoneNumberPrompt = updatingPhoneNumberPrompt;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
