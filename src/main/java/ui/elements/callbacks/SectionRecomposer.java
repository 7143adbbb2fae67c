/*
 * Repeats SectionComposablesKt.section with the stored enabled flag, BankFormController, hidden
 * identifier set and identifier. invoke casts its first argument to P0.j_2 and passes changedFlags
 * with bit 0 set through A1.L0_2.v.
 */
package ui.elements.callbacks;

import com.stripe.android.uicore.elements.IdentifierSpec;

import java.util.Set;

public final class SectionRecomposer implements Tf.o_2 {
    public final boolean enabled;

    public final BankFormController state;

    public final Set hiddenIdentifiers;

    public final IdentifierSpec identifier;

    public final int changedFlags;

    public SectionRecomposer(boolean enabled, BankFormController bankFormController, Set hiddenIdentifiers, IdentifierSpec identifier, int changedFlags) {
        this.enabled = enabled;
        this.state = bankFormController;
        this.hiddenIdentifiers = hiddenIdentifiers;
        this.identifier = identifier;
        this.changedFlags = changedFlags;
    }

    /**
     * intValue forces the second argument to be a non-null Integer; the number itself is discarded
     * and Ff.G_2.a is returned.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).intValue();
        int updatedFlags = A1.L0_2.v(this.changedFlags | 1);
        SectionComposablesKt.section(this.enabled, this.state, this.hiddenIdentifiers, this.identifier, composer, updatedFlags);
        return Ff.G_2.a;
    }
}
