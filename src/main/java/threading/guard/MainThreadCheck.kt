/*
 * Returns true when the caller is not on the main thread. On API 23 and later it asks the main
 * looper directly; before that it compares the main looper with this thread's looper, which is
 * null on a thread without one.
 */
package threading.guard

import android.os.Build
import android.os.Looper

internal class MainThreadCheck : () -> Boolean {

    override fun invoke(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            !Looper.getMainLooper().isCurrentThread
        } else {
            Looper.getMainLooper() != Looper.myLooper()
        }
    }
}
