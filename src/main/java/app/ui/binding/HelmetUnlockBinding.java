/*
 * Gives typed access to the helmet unlock screen: a selfie button, a skip button, an unlock button
 * with progress and a wear prompt. inflate creates the layout, finds each child by id in order and
 * returns the binding only when all four exist. Otherwise it throws, naming the first missing id.
 * getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.miroza.android.tool.ButtonWithProgress;
import com.google.android.material.button.MaterialButton;

public final class HelmetUnlockBinding implements ViewBinding {
    public final ConstraintLayout caption;

    public final MaterialButton selfieButton;

    public final MaterialButton skipButton;

    public final ButtonWithProgress unlockButton;

    public final TextView wearPrompt;

    /**
     * Parameter names differ from the field names; the order is root, selfie, skip, unlock,
     * prompt, which matches the call in inflate.
     */
    public HelmetUnlockBinding(ConstraintLayout caption, MaterialButton helmetSelfieButton,
            MaterialButton skipHelmetButton, ButtonWithProgress unlockHelmetButton,
            TextView wearHelmetPrompt) {
        this.caption = caption;
        this.selfieButton = helmetSelfieButton;
        this.skipButton = skipHelmetButton;
        this.unlockButton = unlockHelmetButton;
        this.wearPrompt = wearHelmetPrompt;
    }

    @Override
    public View getRoot() {
        return caption;
    }

    public static HelmetUnlockBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(LayoutIds.fragment_helmet_unlock, container, false);
        // id is advanced before each lookup, so the failure message names exactly the view that
        // came back null. For example, it names ResourceIds.unlockHelmetButton when the selfie and
        // skip buttons exist but the unlock button does not.
        int id = ResourceIds.helmetSelfieButton;
        MaterialButton helmetSelfieButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (helmetSelfieButton != null) {
            id = ResourceIds.skipButton;
            MaterialButton skipHelmetButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (skipHelmetButton != null) {
                id = ResourceIds.unlockHelmetButton;
                ButtonWithProgress unlockHelmetButton = (ButtonWithProgress) ViewBindings.findChildViewById(root, id);
                if (unlockHelmetButton != null) {
                    id = ResourceIds.wearHelmetPrompt;
                    TextView wearHelmetPrompt = (TextView) ViewBindings.findChildViewById(root, id);
                    if (wearHelmetPrompt != null) {
                        return new HelmetUnlockBinding((ConstraintLayout)root, helmetSelfieButton,
                                skipHelmetButton, unlockHelmetButton, wearHelmetPrompt);
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName converts the remembered id into a
        // readable name for the exception.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
