/*
 * Wraps a ConstraintLayout root with header, title and footer views. inflate builds one from a
 * layout, while the constructor also accepts views built elsewhere with any kind. Since the root
 * field is already a ConstraintLayout, getRoot returns it for every kind without a cast.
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

public final class ConstrainedPanelBinding implements ViewBinding {

    // Distinguishes the layouts; every kind has a ConstraintLayout root
    public final int kind;
    public final View footer;
    public final View header;
    public final ConstraintLayout root;
    public final TextView titleView;

    public ConstrainedPanelBinding(ConstraintLayout root,
                                   View header,
                                   TextView titleView,
                                   View footer,
    int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.titleView = titleView;
        this.footer = footer;
    }

    /**
     * Inflates fragment_ride_help (kind 0): the details field as header, its input as titleView
     * and the request button as footer. A missing view fails at once, naming its id.
     */
    public static ConstrainedPanelBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The layout is inflated detached even when attachToParent is true. The next step adds it
        // to container only when the flag is set and container is non-null, so a null container
        // leaves the view unattached.
        View view = inflater.inflate(LayoutIds.fragment_ride_help, container, false);
        if (attachToParent && container != null) {
            container.addView(view);
        }
        // The lookup order fixes the index mapping used below: views[0] is the header, views[1]
        // the titleView and views[2] the footer. Reordering this array changes which field each
        // view lands in.
        int[] ids = {ResourceIds.details, ResourceIds.detailsInput, ResourceIds.requestHelpButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new ConstrainedPanelBinding((ConstraintLayout) view, views[0], (TextView) views[1], views[2], 0);
    }

    @Override
    public View getRoot() {
        switch(this.kind) {
            case 2:
                return root;
            case 1:
                return root;
            case 0:
            default:
                return root;
        }
    }
}
