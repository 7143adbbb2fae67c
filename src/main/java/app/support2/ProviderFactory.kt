/*
 * Yields the Application's package name for kind 0; any other kind wraps the provider's function
 * in a CallbackInvoker.
 */
package app.support2

import android.app.Application
import callbacks.CallbackInvoker
import di.Provider
import di.ValueProvider

class ProviderFactory(
    @JvmField val provider: ValueProvider<*>,
    @JvmField val kind: Int,
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> (provider.get() as Application).packageName
        else -> CallbackInvoker(provider.get() as Function1<*, *>)
    }
}
