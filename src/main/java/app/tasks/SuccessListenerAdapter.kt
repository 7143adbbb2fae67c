/*
 * Bridges a Play services task success listener to a Kotlin callback, passing the result
 * unchanged.
 */
package app.tasks

import com.google.android.gms.tasks.OnSuccessListener

/** A task's result handed to [callback]. */
class SuccessListenerAdapter<T>(val callback: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) = callback(result)
}
