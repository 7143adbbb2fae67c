/*
 * Reports every uncaught coroutine exception to Firebase Crashlytics and logs its string form
 * under the "bg-cycle-lane" tag. The caller supplies the context key.
 */
package selnezo

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CoroutineCrashReporter(
    key: CoroutineContext.Key<*>
) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler{
    /**
     * Nothing is rethrown, so after both calls the failure counts as handled.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        Log.e("bg-cycle-lane", exception.toString())
    }
}
