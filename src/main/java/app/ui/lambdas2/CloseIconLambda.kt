/*
 * Draws the stripe_ic_paymentsheet_close image through K0.Z0_2.a, together with the
 * stripe_paymentsheet_close string and field h of the Ge.n_2 value read via Ge.x_2.c.
 */
package app.ui.lambdas2

object CloseIconLambda : Function2<P0.j_2, Int, Unit> {
    override fun invoke(composer: P0.j_2, changed: Int) {
        // If changed is 2, composer.s() is checked and only composer.v() may run. If changed is 0,
        // 1 or 3, the image is always drawn.
        if ((changed and 3) == 2 && composer.s()) {
            composer.v()
        } else {
            K0.Z0_2.a(
                F1.d_2.a(app.ids.G_2.stripe_ic_paymentsheet_close, composer),
                A1.E_2.y(app.ids.J_2.stripe_paymentsheet_close, composer),
                null,
                (composer.y(Ge.x_2.c) as Ge.n_2).h,
                composer,
                0,
                4
            )
        }
    }
}
