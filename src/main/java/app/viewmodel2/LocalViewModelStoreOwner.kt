package app.viewmodel2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * CompositionLocal holding the ViewModelStoreOwner provided to the composition; null when none is provided.
 */
val LocalViewModelStoreOwner = compositionLocalOf<ViewModelStoreOwner?> { null }

/**
 * Returns the provided ViewModelStoreOwner, falling back to the owner attached to the current view tree.
 */
@Composable
fun resolveViewModelStoreOwner(): ViewModelStoreOwner? {
    // The explicitly provided owner takes precedence; the view tree lookup is only consulted when
    // none is provided, and may itself return null.
    return LocalViewModelStoreOwner.current
        ?: LocalView.current.findViewTreeViewModelStoreOwner()
}
