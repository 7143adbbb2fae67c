/*
 * Returns a value picked by kind from a single untyped source, casting source to whatever each
 * branch needs; a mismatched source throws ClassCastException.
 */
package app.support2

import app.ids.ListItemType
import cards.CardDetail
import di.MapDisplay
import di.Provider
import di.ValueProvider
import holders.InstanceHolder
import services.ProvidedService

class ServiceProvider(
    @JvmField val source: Any,
    @JvmField val kind: Int,
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> com.stripe.android.core.networking.b_2.g.toString()
        1 -> com.stripe.android.paymentelement.confirmation.c_2(
            ((source as MapDisplay<*>).get() as Set<*>).toList()
        )
        // Hands the held service to eg.G_2.o on every get() before returning that same instance.
        2 -> {
            val service = (source as InstanceHolder).instance as ProvidedService
            eg.G_2.o(service)
            service
        }
        else -> ListItemType((source as ValueProvider<*>).get() as CardDetail)
    }
}
