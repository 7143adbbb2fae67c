package app.ui.switches

class SwitchContentWrapper(
    val content: X0.a_2
) : (P0.j_2, Int) -> Unit {
    /**
     * When the changed bits say nothing changed and the composer can skip, it skips instead of
     * recomposing the content.
     */
    override fun invoke(composer: P0.j_2, changed: Int) {
        if ((changed and 3) == 2 && composer.s()) {
            composer.v()
        } else {
            content.invoke(composer, 0)
        }
    }
}
