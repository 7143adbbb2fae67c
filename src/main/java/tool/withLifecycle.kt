/*
 * Being inline, a return inside block returns from the caller; a DESTROYED owner skips block
 * entirely, and every other state runs it.
 */
package tool

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [block] on [owner] unless the owner's lifecycle has already ended, so observers are never
 * registered on a destroyed view.
 */
inline fun withLifecycle(owner: LifecycleOwner, block: LifecycleOwner.() -> Unit) {
    if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
        owner.block()
    }
}
