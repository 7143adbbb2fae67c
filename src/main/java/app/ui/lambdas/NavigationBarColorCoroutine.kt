/*
 * When invoked, passes false to the controller's b and, on API 29 or higher, applies G1_2.g to the
 * window. It then sets the navigation bar to the fixed color z_2.h; a null controller or window
 * skips that step.
 */
package app.ui.lambdas

import B1.G1_2
import B1.q1_2
import android.os.Build
import android.view.Window
import g6.a_2
import i1.z_2
import kotlinx.coroutines.CoroutineScope

class NavigationBarColorCoroutine(
    val activity: a_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val color = z_2.h
        val controller = activity.c
        if (controller != null) {
            controller.a.b(false)
        }
        val sdkInt = Build.VERSION.SDK_INT
        val window: Window? = activity.b
        if (sdkInt >= 29 && window != null) {
            G1_2.g(window)
        }
        if (window != null) {
            window.setNavigationBarColor(q1_2.a0(color))
        }
    }
}
