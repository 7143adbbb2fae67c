/*
 * Repeats ElementComposablesKt.errorMessage with the stored error, which may be null, and passes
 * changedFlags with bit 0 set through A1.L0_2.v. invoke returns Ff.G_2.a, and the constructor
 * takes the flags before the error.
 */
package ui.elements.callbacks;

public final class ErrorRecomposer implements Tf.o_2 {

    public final Integer error;

    public final int changedFlags;

    public ErrorRecomposer(int changedFlags, Integer error) {
        this.error = error;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).intValue();
        int updatedFlags = A1.L0_2.v(this.changedFlags | 1);
        ElementComposablesKt.errorMessage(this.error, composer, updatedFlags);
        return Ff.G_2.a;
    }
}
