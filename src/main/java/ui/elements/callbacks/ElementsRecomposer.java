/*
 * Holds the arguments of ElementsComposablesKt.elements so invoke can call it again with the same
 * values and the P0.j_2 composer it is given.
 */
package ui.elements.callbacks;

import com.stripe.android.uicore.elements.IdentifierSpec;

import java.util.Set;

public final class ElementsRecomposer implements Tf.o_2 {

    public final SectionField state;

    public final boolean enabled;

    public final androidx.compose.ui.d_2 modifier;

    public final Set hiddenIdentifiers;

    public final IdentifierSpec identifier;

    /**
     * changedFlags and changedFlags1 are passed as ordinary arguments ahead of the composer; they
     * are not the flags that get bit 0 set.
     */
    public final int changedFlags;

    public final int changedFlags1;

    /**
     * This is the only value ORed with 1 and passed through A1.L0_2.v, and it goes right after the
     * composer; changedFlags3 follows unchanged.
     */
    public final int changedFlags2;

    public final int changedFlags3;

    public ElementsRecomposer(boolean enabled, SectionField sectionField, androidx.compose.ui.d_2 modifier, Set hiddenIdentifiers, IdentifierSpec identifier, int changedFlags, int changedFlags1, int changedFlags2, int changedFlags3) {
        this.enabled = enabled;
        this.state = sectionField;
        this.modifier = modifier;
        this.hiddenIdentifiers = hiddenIdentifiers;
        this.identifier = identifier;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    /**
     * Throws if the second argument is null or not an Integer, and otherwise returns Ff.G_2.a.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = A1.L0_2.v(this.changedFlags2 | 1);
        ElementsComposablesKt.elements(this.enabled, this.state, this.modifier, this.hiddenIdentifiers, this.identifier, this.changedFlags, this.changedFlags1, composer, updatedFlags, this.changedFlags3);
        return Ff.G_2.a;
    }
}
