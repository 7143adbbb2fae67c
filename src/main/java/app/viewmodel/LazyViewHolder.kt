/*
 * Creates its view on the first read of value and keeps that view until the observed lifecycle is
 * destroyed, when the reference is dropped.
 */
package app.viewmodel

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LazyViewHolder<T : View>(val viewFactory: () -> T) : DefaultLifecycleObserver {
    var view: T? = null
    val value: T
        get() {
            // After onDestroy has cleared the view, the next read builds a new one from
            // viewFactory.
            if (view == null) {
                view = viewFactory()
            }
            @Suppress("UNCHECKED_CAST")
            return view as T
        }

    override fun onStart(owner: LifecycleOwner) = Unit
    override fun onResume(owner: LifecycleOwner) = Unit
    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onStop(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) { view = null }
}
