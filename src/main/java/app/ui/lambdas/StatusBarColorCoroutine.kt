/*
 * Combines config.c with the current alphaState value via z_2.b, passes false to the controller's
 * c, and sets the window's status bar color. The alpha is read once per run.
 */
package app.ui.lambdas

import B1.q1_2
import android.view.Window
import androidx.compose.runtime.State
import g6.a_2
import i1.z_2
import kotlinx.coroutines.CoroutineScope

class StatusBarColorCoroutine(
    val activity: a_2,
    val config: Ke.d_2,
    val alphaState: State<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val color = z_2.b(
            config.c,
            alphaState.value
        )
        val controller = activity.c
        if (controller != null) {
            controller.a.c(false)
        }
        val window: Window? = activity.b
        if (window != null) {
            window.setStatusBarColor(q1_2.a0(color))
        }
    }
}
