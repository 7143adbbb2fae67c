/*
 * Holds a root, list, title and progress indicator and offers two constructors. The generic one
 * takes any views plus a kind. The second takes typed widgets and a nested
 * ProgressIndicatorBinding, and always sets kind to 1. getRoot uses kind to choose the cast.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class RecyclerContentBinding implements ViewBinding {
    // Selects the root layout type returned by getRoot()
    public final int kind;

    public final ViewGroup caption;

    /**
     * Typed as Object because the second constructor stores a ProgressIndicatorBinding while the
     * first stores a View; readers must check which one they have before using it.
     */
    public final Object progressIndicator;

    public final View listView;

    public final View titleText;

    public RecyclerContentBinding(ViewGroup caption, View listView, View progressIndicator, View titleText, int kind) {
        this.kind = kind;
        this.caption = caption;
        this.listView = listView;
        this.progressIndicator = progressIndicator;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        // kinds 0 and 1 expect a ConstraintLayout root; any other value expects a ScrollView.
        switch (kind) {
            case 0:
                return (ConstraintLayout) caption;
            case 1:
                return (ConstraintLayout) caption;
            default:
                return (ScrollView) caption;
        }
    }

    public RecyclerContentBinding(ConstraintLayout caption, MaterialTextView titleText, RecyclerView listView, ProgressIndicatorBinding progressIndicator) {
        this.kind = 1;
        this.caption = caption;
        this.titleText = titleText;
        this.listView = listView;
        this.progressIndicator = progressIndicator;
    }
}
