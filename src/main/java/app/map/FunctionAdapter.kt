/*
 * Wraps AlwaysFalse as a splash-screen keep-on-screen condition, so the splash screen is never
 * held.
 */
package app.map

import androidx.core.splashscreen.SplashScreen

class FunctionAdapter(val function: AlwaysFalse) : SplashScreen.KeepOnScreenCondition, kotlin.jvm.internal.FunctionAdapter {

    override fun shouldKeepOnScreen(): Boolean {
        return function()
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any condition that also adapts a function is equal when its delegate matches the wrapped
     * AlwaysFalse.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SplashScreen.KeepOnScreenCondition && other is kotlin.jvm.internal.FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
