/*
 * Repeats FormFieldComposablesKt.FormFieldContent with the stored controller and header, using the
 * P0.j_2 composer handed to invoke. changedFlags gets bit 0 set and goes through A1.L0_2.v. The
 * Integer second argument is only type-checked, and Ff.G_2.a is returned.
 */
package ui.elements.callbacks;

public final class HeaderRecomposer implements Tf.o_2 {
    public final FormFieldController section;

    public final Tf.a_2 header;

    public final int changedFlags;

    public HeaderRecomposer(FormFieldController formFieldController, Tf.a_2 header, int changedFlags) {
        this.section = formFieldController;
        this.header = header;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = A1.L0_2.v(this.changedFlags | 1);
        FormFieldComposablesKt.FormFieldContent(this.section, this.header, composer, updatedFlags);
        return Ff.G_2.a;
    }
}
