/*
 * Holds the ride-started screen's views with no separate root field: getRoot returns container, so
 * the layout's root view must be passed as container, not as caption, even though both are
 * LinearLayouts and a swap would compile.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the ride-started screen; the root layout is also the container that takes taps.
 */
public final class RideStartedBinding implements ViewBinding {
    public final LinearLayout caption;

    public final AppCompatButton nextButton;

    public final LinearLayout container;

    public final MaterialTextView thankYouPrompt;

    public RideStartedBinding(LinearLayout caption, AppCompatButton nextButton, LinearLayout container,
            MaterialTextView thankYouPrompt) {
        this.caption = caption;
        this.nextButton = nextButton;
        this.container = container;
        this.thankYouPrompt = thankYouPrompt;
    }

    @Override
    public View getRoot() {
        return container;
    }
}
