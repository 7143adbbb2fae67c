/*
 * Binds the vehicle scanning screen: a message banner with title, content and icon views, plus a
 * ViewPager2 and TabLayout for unlock pages. inflate builds the layout detached from container and
 * looks up the six children in a fixed order. It constructs the binding only when every lookup
 * succeeds; the first null result ends in an exception naming that id. getRoot returns the
 * ConstraintLayout root.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ScanVehicleBinding implements ViewBinding {
    public final ConstraintLayout caption;

    public final ConstraintLayout messageBanner;

    public final TextView messageContentView;

    public final ImageView messageIconView;

    public final TextView messageTitleView;

    public final ViewPager2 unlockPager;

    public final TabLayout unlockTabs;

    public ScanVehicleBinding(ConstraintLayout caption, ConstraintLayout messageBanner,
            TextView messageContentView, ImageView messageIconView, TextView messageTitleView,
            ViewPager2 unlockPager, TabLayout unlockTabs) {
        this.caption = caption;
        this.messageBanner = messageBanner;
        this.messageContentView = messageContentView;
        this.messageIconView = messageIconView;
        this.messageTitleView = messageTitleView;
        this.unlockPager = unlockPager;
        this.unlockTabs = unlockTabs;
    }

    @Override
    public View getRoot() {
        return caption;
    }

    public static ScanVehicleBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so container only shapes layout parameters and the caller adds
        // the returned root itself.
        View root = inflater.inflate(LayoutIds.fragment_scan_vehicle, container, false);

        // id is reassigned before each lookup, so after the chain exits early it still holds the
        // id that failed. For example, it holds ResourceIds.unlockPager when the first four views
        // exist but the pager does not.
        int id = ResourceIds.messageBanner;
        ConstraintLayout messageBanner = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (messageBanner != null) {
            id = ResourceIds.messageContentView;
            TextView messageContentView = (TextView) ViewBindings.findChildViewById(root, id);
            if (messageContentView != null) {
                id = ResourceIds.messageIconView;
                ImageView messageIconView = (ImageView) ViewBindings.findChildViewById(root, id);
                if (messageIconView != null) {
                    id = ResourceIds.messageTitleView;
                    TextView messageTitleView = (TextView) ViewBindings.findChildViewById(root, id);
                    if (messageTitleView != null) {
                        id = ResourceIds.unlockPager;
                        ViewPager2 unlockPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
                        if (unlockPager != null) {
                            id = ResourceIds.unlockTabs;
                            TabLayout unlockTabs = (TabLayout) ViewBindings.findChildViewById(root, id);
                            if (unlockTabs != null) {
                                // The root cast requires the layout's top element to be a
                                // ConstraintLayout; any other type throws ClassCastException.
                                return new ScanVehicleBinding((ConstraintLayout)root, messageBanner,
                                        messageContentView, messageIconView, messageTitleView,
                                        unlockPager, unlockTabs);
                            }
                        }
                    }
                }
            }
        }

        // Runs only when a lookup returned null; the message carries the resource name of that
        // view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
