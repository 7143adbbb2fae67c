/*
 * Runs deferred work chosen by kind: kind 0 starts the animator, and other kinds do nothing.
 */
package app.subscriptions.ui

import android.animation.ValueAnimator

class MultiTargetRunnable(
  val target: Any,
  val kind: Int,
) : Runnable {
  override fun run() {
    when (kind) {
      0 -> (target as ValueAnimator).start()
    }
  }
}
