package app.map

import splash.SplashScreenHelper

class FunctionAdapter(val function: AlwaysFalse) : SplashScreenHelper.KeepCondition, kotlin.jvm.internal.FunctionAdapter {

    /**
     * Always false, so the splash screen is never held.
     */
    override fun shouldKeep(): Boolean {
        return function()
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality by wrapped function lets repeated wrappers of AlwaysFalse match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SplashScreenHelper.KeepCondition && other is kotlin.jvm.internal.FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
