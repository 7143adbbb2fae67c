/*
 * Holds the sign-up profile screen's four input layouts and its sign-up button, with getRoot
 * returning the root ScrollView.
 */
package app.ui.binding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.miroza.android.tool.ButtonWithProgress;

/**
 * Binding for fragment_profile: the four sign-up fields and the sign-up button.
 */
public final class ProfileBinding implements ViewBinding {
    public final ScrollView root;
    public final TextInputLayout dateOfBirth;
    public final TextInputLayout emailAddress;
    public final TextInputLayout firstName;
    public final TextInputLayout lastName;
    public final ButtonWithProgress signUpButton;

    /**
     * After root, the four fields follow alphabetical order, dateOfBirth, emailAddress, firstName,
     * lastName; all share one type, so swapped arguments compile and send input to the wrong field
     * name.
     */
    public ProfileBinding(ScrollView root, TextInputLayout dateOfBirth, TextInputLayout emailAddress,
            TextInputLayout firstName, TextInputLayout lastName, ButtonWithProgress signUpButton) {
        this.root = root;
        this.dateOfBirth = dateOfBirth;
        this.emailAddress = emailAddress;
        this.firstName = firstName;
        this.lastName = lastName;
        this.signUpButton = signUpButton;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
