package app.login

import com.miroza.android.login.LoginActivity
import kotlin.jvm.internal.FunctionAdapter

/** Class adapter to adapt the login callback. */
class LoginCallbackAdapter(
    val function: LoginActivity.Callback
) : i3.c_2.a_2, FunctionAdapter {

    /**
     * Forwards the call to the wrapped callback and returns its result.
     */
    override fun a(): Boolean = function()

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Two adapters are equal when they wrap the same callback, so a listener added twice can be
     * matched and removed.
     */
    override fun equals(other: Any?): Boolean {
        return other is i3.c_2.a_2 &&
            other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Kept consistent with equals by hashing the same delegate.
     */
    override fun hashCode() = functionDelegate.hashCode()
}
