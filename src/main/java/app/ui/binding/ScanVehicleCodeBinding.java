/*
 * Binds the code scanning screen: a camera PreviewView, a torch ImageButton and a missing camera
 * prompt text view. inflate inflates the layout without attaching it and checks five children by
 * id in order. The binding is built only after every check passes, and the first absent view ends
 * in an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ScanVehicleCodeBinding implements ViewBinding {
    public final ConstraintLayout caption;

    public final ImageButton torchSwitch;

    public final MaterialTextView missingCameraPrompt;

    public final PreviewView scanCodeView;

    /**
     * Parameter names differ from the fields: scanCodePreviewView becomes scanCodeView and
     * flashButton becomes torchSwitch.
     */
    public ScanVehicleCodeBinding(ConstraintLayout caption, MaterialTextView missingCameraPrompt,
            PreviewView scanCodePreviewView, ImageButton flashButton) {
        this.caption = caption;
        this.missingCameraPrompt = missingCameraPrompt;
        this.scanCodeView = scanCodePreviewView;
        this.torchSwitch = flashButton;
    }

    @Override
    public View getRoot() {
        return caption;
    }

    public static ScanVehicleCodeBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(LayoutIds.fragment_scan_vehicle_code, container, false);

        // id tracks the lookup in progress, so if any of the five views is absent the exception
        // reports it; for example, a missing torchSwitch leaves id at ResourceIds.torchSwitch.
        int id = ResourceIds.inputPrompt;
        MaterialTextView inputPrompt = (MaterialTextView) ViewBindings.findChildViewById(root, id);
        if (inputPrompt != null) {
            id = ResourceIds.missingCameraPrompt;
            MaterialTextView missingCameraPrompt = (MaterialTextView) ViewBindings.findChildViewById(root, id);
            if (missingCameraPrompt != null) {
                id = ResourceIds.scanCode;
                PreviewView scanCodePreviewView = (PreviewView) ViewBindings.findChildViewById(root, id);
                if (scanCodePreviewView != null) {
                    id = ResourceIds.scanCodeBorder;
                    ImageView scanCardBorder = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (scanCardBorder != null) {
                        id = ResourceIds.torchSwitch;
                        ImageButton flashButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                        if (flashButton != null) {
                            return new ScanVehicleCodeBinding((ConstraintLayout)root,
                                    missingCameraPrompt, scanCodePreviewView, flashButton);
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns that id into readable
        // text for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
