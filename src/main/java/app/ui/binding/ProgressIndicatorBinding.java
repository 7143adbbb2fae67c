/*
 * Wraps one circular progress indicator that is its own root, so getRoot returns that same view;
 * CoordinatorDialogBinding and RecyclerContentBinding hold it as a nested binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressIndicatorBinding implements ViewBinding {
    public final CircularProgressIndicator progressIndicator;

    public ProgressIndicatorBinding(
            CircularProgressIndicator progressIndicator
    ) {
        this.progressIndicator = progressIndicator;
    }

    @Override
    public View getRoot() {
        return progressIndicator;
    }
}
