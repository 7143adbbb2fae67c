package app.host

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.C_2
import androidx.lifecycle.D_2
import androidx.lifecycle.X_2
import androidx.lifecycle.q_2
import app.keys.KeyDispatch

/**
 * Activity that owns its own lifecycle registry and routes key events through KeyDispatch before
 * the platform handling.
 */
open class BaseActivity : Activity(), C_2, KeyDispatch.SuperDispatcher {

    val lifecycleRegistry = D_2(this)

    /**
     * Exposes the registry created with this activity, so observers see the same instance for its
     * whole life.
     */
    override fun U0(): D_2 {
        return lifecycleRegistry
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val root = window.decorView
        // A key event claimed by preDispatch stops here; otherwise KeyDispatch gets the activity
        // back as the super dispatcher.
        return if (KeyDispatch.preDispatch(root, event)) true
        else KeyDispatch.dispatch(this, root, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val root = window.decorView
        return if (KeyDispatch.preDispatch(root, event)) true
        else super.dispatchKeyShortcutEvent(event)
    }

    /**
     * Lets KeyDispatch reach the platform dispatchKeyEvent without recursing into the override
     * above.
     */
    final override fun dispatchKeyEventFromSuper(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        X_2.a_2.b(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Moves the registry to CREATED before state is saved, so observers stop acting on a state
        // that is being saved.
        lifecycleRegistry.h(q_2.b_2.CREATED)
        super.onSaveInstanceState(outState)
    }

    val appContext: Context
        get() = applicationContext
}
