/*
 * Binds the fragment_helmet_lock layout to a report button and a returned helmet button with
 * progress. inflate inflates the layout without attaching it and checks four children by id in
 * order. It builds the binding only when all four exist; otherwise it throws an exception naming
 * the first absent id. kind tells getRoot which root type to expect.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.miroza.android.tool.ButtonWithProgress;
import com.google.android.material.button.MaterialButton;

public final class ValraLixBinding implements ViewBinding {
    // Selects the root layout type returned by getRoot()
    public final int kind;

    public final ViewGroup caption;

    public final MaterialButton reportButton;

    public final ButtonWithProgress returnedHelmetButton;

    public ValraLixBinding(ViewGroup caption, MaterialButton reportButton, ButtonWithProgress returnedHelmetButton, int kind) {
        this.kind = kind;
        this.caption = caption;
        this.reportButton = reportButton;
        this.returnedHelmetButton = returnedHelmetButton;
    }

    @Override
    public View getRoot() {
        // kind 0 expects a ConstraintLayout and any other value a LinearLayout; inflate always
        // passes 0.
        switch (kind) {
            case 0:
                return (ConstraintLayout) caption;
            default:
                return (LinearLayout) caption;
        }
    }

    public static ValraLixBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(LayoutIds.fragment_helmet_lock, container, false);
        // id is set before every lookup so the failure path can name the view that was not found,
        // such as ResourceIds.returnedHelmetButton when the first two views exist.
        int id = ResourceIds.reportButton;
        MaterialButton reportButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (reportButton != null) {
            id = ResourceIds.returnHelmetPrompt;
            TextView returnHelmetPrompt = (TextView) ViewBindings.findChildViewById(root, id);
            if (returnHelmetPrompt != null) {
                id = ResourceIds.returnedHelmetButton;
                ButtonWithProgress returnedHelmetButton = (ButtonWithProgress) ViewBindings.findChildViewById(root, id);
                if (returnedHelmetButton != null) {
                    id = ResourceIds.skipReturnPrompt;
                    TextView skipReturnPrompt = (TextView) ViewBindings.findChildViewById(root, id);
                    if (skipReturnPrompt != null) {
                        // The root is cast to ConstraintLayout and paired with kind 0, so the cast
                        // in getRoot matches. Passing another kind here would make getRoot cast
                        // the same root to LinearLayout.
                        return new ValraLixBinding((ConstraintLayout)root, reportButton, returnedHelmetButton, 0);
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
