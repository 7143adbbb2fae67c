/*
 * Holds the language screen's views: seven language radio buttons, the RadioGroup around them and
 * the save button, with getRoot returning the root LinearLayout.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Binding for settings_activity, the language screen: one radio button per language and save.
 */
public final class LanguageBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialRadioButton chinese;
    public final MaterialRadioButton english;
    public final MaterialRadioButton french;
    public final MaterialRadioButton hindi;
    public final MaterialRadioButton maori;
    public final MaterialRadioButton samoan;
    public final MaterialRadioButton spanish;
    /**
     * As a RadioGroup, it lets only one of its child radio buttons be checked at a time.
     */
    public final RadioGroup languages;
    public final MaterialButton saveButton;

    /**
     * The languages come in alphabetical order from chinese to spanish, then the group and the
     * save button; since all seven share one type, passing two in swapped positions compiles and
     * puts the wrong language behind a field name.
     */
    public LanguageBinding(LinearLayout root, MaterialRadioButton chinese, MaterialRadioButton english,
            MaterialRadioButton french, MaterialRadioButton hindi, MaterialRadioButton maori,
            MaterialRadioButton samoan, MaterialRadioButton spanish, RadioGroup languages,
            MaterialButton saveButton) {
        this.root = root;
        this.chinese = chinese;
        this.english = english;
        this.french = french;
        this.hindi = hindi;
        this.maori = maori;
        this.samoan = samoan;
        this.spanish = spanish;
        this.languages = languages;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
