/*
 * Groups three text views under a root whose type depends on kind. Callers construct it directly,
 * and getRoot casts the root according to kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class StatusTextBinding implements ViewBinding {
    // Selects the root layout type returned by getRoot()
    public final int kind;
    public final ViewGroup caption;

    public final MaterialTextView firstText;
    public final MaterialTextView secondText;
    public final MaterialTextView thirdText;

    public StatusTextBinding(ViewGroup caption, MaterialTextView firstText,
            MaterialTextView secondText, MaterialTextView thirdText, int kind) {
        this.kind = kind;
        this.caption = caption;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public View getRoot() {

        // kind 0 expects a LinearLayout root; every other value takes the ConstraintLayout cast,
        // which throws ClassCastException if caption is another type.
        switch(kind) {
            case 0:
                return (LinearLayout)caption;
            default:
                return (ConstraintLayout)caption;
        }
    }
}
