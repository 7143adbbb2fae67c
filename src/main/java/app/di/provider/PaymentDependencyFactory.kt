/*
 * Supplies one of two dependencies chosen by kind: 0 yields Stripe's PaymentConfiguration for the
 * provider's Context, and any other value yields an ApplicationDependency built from the held
 * Application.
 */
package app.di.provider

import android.app.Application
import android.content.Context
import appcontext.ContextProvider
import application.ApplicationDependency
import com.stripe.android.PaymentConfiguration
import inject.DependencyProvider
import inject.InstanceHolder

class PaymentDependencyFactory(
    val provider: DependencyProvider,
    val kind: Int,
) : DependencyProvider {
    /**
     * The provider is cast to match the kind, so a provider of the wrong type fails with
     * ClassCastException.
     */
    override fun get(): Any = when (kind) {
        0 -> PaymentConfiguration.getInstance((provider as ContextProvider).get() as Context)
        else -> ApplicationDependency((provider as InstanceHolder).instance as Application, 0)
    }
}
