/*
 * Holds the trip support resolution screen's views, the done and more-help buttons and the
 * resolution's title and prompt, with getRoot returning the root ConstraintLayout.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for fragment_trip_support_resolution: the resolution's title and text, done and more
 * help.
 */
public final class TripSupportResolutionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton doneButton;
    public final MaterialButton moreHelpButton;
    public final MaterialTextView resolutionPrompt;
    public final MaterialTextView resolutionTitle;

    /**
     * After root, the parameters follow the fields' alphabetical order; prompt and title share a
     * type, so passing them swapped compiles and shows the title text where the prompt belongs.
     */
    public TripSupportResolutionBinding(ConstraintLayout root, MaterialButton doneButton,
            MaterialButton moreHelpButton, MaterialTextView resolutionPrompt,
            MaterialTextView resolutionTitle) {
        this.root = root;
        this.doneButton = doneButton;
        this.moreHelpButton = moreHelpButton;
        this.resolutionPrompt = resolutionPrompt;
        this.resolutionTitle = resolutionTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
