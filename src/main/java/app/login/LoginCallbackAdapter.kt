/*
 * Wraps a Boolean-returning lambda as a navigate-up listener. Equality and hash come from the
 * wrapped lambda, so two adapters around the same function are equal.
 */
package app.login

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.internal.FunctionAdapter

/** Class adapter to adapt the login callback. */
class LoginCallbackAdapter(
    val function: () -> Boolean
) : AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {

    override fun onNavigateUp(): Boolean = function()

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // The other object must be both a listener and a function adapter.
        return other is AppBarConfiguration.OnNavigateUpListener &&
            other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Hashes only the delegate, matching equals.
     */
    override fun hashCode() = functionDelegate.hashCode()
}
