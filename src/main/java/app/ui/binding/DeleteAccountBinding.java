/*
 * Holds the account deletion screen's views: five reason check boxes for moved, not operating, not
 * using, tourist and other, the field for other details, and the cancel and delete buttons, with
 * getRoot returning the scroll view.
 */
package app.ui.binding;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.miroza.android.tool.ButtonWithProgress;

/**
 * Binding for fragment_delete_account_options: the reasons to leave, their details and the two
 * buttons.
 */
public final class DeleteAccountBinding implements ViewBinding {
    public final NestedScrollView root;
    public final MaterialButton cancelButton;
    public final ButtonWithProgress deleteButton;
    public final MaterialCheckBox movedButton;
    public final MaterialCheckBox notOperatingButton;
    public final MaterialCheckBox notUsingButton;
    public final MaterialCheckBox otherButton;
    /**
     * Nothing here ties otherDetails to otherButton; showing or reading the field depends on the
     * screen using this binding.
     */
    public final TextInputLayout otherDetails;
    public final MaterialCheckBox touristButton;

    /**
     * After root, the parameters follow the fields' alphabetical order rather than screen order;
     * since the five check boxes share one type, passing two of them in swapped positions compiles
     * and attaches each reason to the wrong box.
     */
    public DeleteAccountBinding(NestedScrollView root, MaterialButton cancelButton, ButtonWithProgress deleteButton,
            MaterialCheckBox movedButton, MaterialCheckBox notOperatingButton, MaterialCheckBox notUsingButton,
            MaterialCheckBox otherButton, TextInputLayout otherDetails, MaterialCheckBox touristButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.movedButton = movedButton;
        this.notOperatingButton = notOperatingButton;
        this.notUsingButton = notUsingButton;
        this.otherButton = otherButton;
        this.otherDetails = otherDetails;
        this.touristButton = touristButton;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
