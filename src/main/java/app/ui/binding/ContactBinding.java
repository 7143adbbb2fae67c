/*
 * Holds the contact screen's views, each under two names: the constructor copies contactMessage,
 * contactMessageInput and sendMessageButton into messageLayout, messageInput and progressButton,
 * and getRoot returns the root LinearLayout.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miroza.android.tool.ButtonWithProgress;

/**
 * Binding for fragment_contact: the message field and the send button. The click and observer
 * dispatchers read the same views under the names messageLayout, messageInput and progressButton.
 */
public final class ContactBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextInputLayout contactMessage;
    public final TextInputEditText contactMessageInput;
    public final ButtonWithProgress sendMessageButton;
    public final TextInputLayout messageLayout;
    public final TextInputEditText messageInput;
    public final ButtonWithProgress progressButton;

    public ContactBinding(LinearLayout root, TextInputLayout contactMessage,
            TextInputEditText contactMessageInput, ButtonWithProgress sendMessageButton) {
        this.root = root;
        this.contactMessage = contactMessage;
        this.contactMessageInput = contactMessageInput;
        this.sendMessageButton = sendMessageButton;
        // The alias fields point to the very same view objects, not second views, so a change made
        // through one name shows through the other.
        this.messageLayout = contactMessage;
        this.messageInput = contactMessageInput;
        this.progressButton = sendMessageButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
