package app.host

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment

/**
 * Activity that owns its own lifecycle registry and routes key events through KeyEventDispatcher before
 * the platform handling.
 */
open class BaseActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {

    val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Exposes the registry created with this activity, so observers see the same instance for its
     * whole life.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val root = window.decorView
        // A key event claimed by preDispatch stops here; otherwise KeyEventDispatcher gets the activity
        // back as the super dispatcher.
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(root, event)) true
        else KeyEventDispatcher.dispatchKeyEvent(this, root, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val root = window.decorView
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(root, event)) true
        else super.dispatchKeyShortcutEvent(event)
    }

    /**
     * Lets KeyEventDispatcher reach the platform dispatchKeyEvent without recursing into the override
     * above.
     */
    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReportFragment.injectIfNeededIn(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Moves the registry to CREATED before state is saved, so observers stop acting on a state
        // that is being saved.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }

    val appContext: Context
        get() = applicationContext
}
