/*
 * Binds the bottom sheet notification layout to typed fields for its two buttons, icon,
 * illustration, prompt and title. The static inflate method builds the view tree from the layout
 * and looks up each required child by id in a fixed order. It passes the children and the root to
 * the constructor, and the first lookup that returns null ends in an exception instead. getRoot
 * returns the ConstraintLayout root, so a caller can place the whole sheet.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.material.button.MaterialButton;

public final class BottomSheetNotificationBinding implements ViewBinding {
    public final MaterialButton actionButton;

    public final MaterialButton alternativeButton;

    public final ConstraintLayout caption;

    public final ImageView notificationIcon;

    public final ImageView notificationIllustration;

    public final TextView notificationPrompt;

    public final TextView notificationTitle;

    public BottomSheetNotificationBinding(ConstraintLayout caption, MaterialButton actionButton,
            MaterialButton alternativeButton, ImageView notificationIcon,
            ImageView notificationIllustration, TextView notificationPrompt,
            TextView notificationTitle) {
        this.caption = caption;
        this.actionButton = actionButton;
        this.alternativeButton = alternativeButton;
        this.notificationIcon = notificationIcon;
        this.notificationIllustration = notificationIllustration;
        this.notificationPrompt = notificationPrompt;
        this.notificationTitle = notificationTitle;
    }

    @Override
    public View getRoot() {
        return caption;
    }

    public static BottomSheetNotificationBinding inflate(LayoutInflater inflater,
            ViewGroup container) {
        // The false flag inflates without attaching to container, so the caller decides when the
        // root is added; container still supplies layout parameters.
        View root = inflater.inflate(LayoutIds.bottom_sheet_notification, container, false);

        // id always holds the id being looked up, so when the chain below stops it names the view
        // that was not found; for example, a missing notificationIcon leaves id at
        // ResourceIds.notificationIcon.
        int id = ResourceIds.actionButton;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (actionButton != null) {
            id = ResourceIds.alternativeButton;
            MaterialButton alternativeButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (alternativeButton != null) {
                id = ResourceIds.notificationIcon;
                ImageView notificationIcon = (ImageView) ViewBindings.findChildViewById(root, id);
                if (notificationIcon != null) {
                    id = ResourceIds.notificationIllustration;
                    ImageView notificationIllustration = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (notificationIllustration != null) {
                        id = ResourceIds.notificationPrompt;
                        TextView notificationPrompt = (TextView) ViewBindings.findChildViewById(root, id);
                        if (notificationPrompt != null) {
                            id = ResourceIds.notificationTitle;
                            TextView notificationTitle = (TextView) ViewBindings.findChildViewById(root, id);
                            if (notificationTitle != null) {
                                // Reached only when all six children were found; the root is cast
                                // to ConstraintLayout, so a layout with another root type throws
                                // ClassCastException here.
                                return new BottomSheetNotificationBinding((ConstraintLayout)root, actionButton, alternativeButton,
                                        notificationIcon, notificationIllustration, notificationPrompt,
                                        notificationTitle);
                            }
                        }
                    }
                }
            }
        }

        // Runs only after a lookup returned null; getResourceName turns the remembered numeric id
        // into a readable name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
