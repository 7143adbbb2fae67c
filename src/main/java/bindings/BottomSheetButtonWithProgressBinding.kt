/*
 * Holds the button and progress image of that merge layout, with its root passed in, so callers
 * use them like a generated binding.
 */
package bindings

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Views of res/layout/bottom_sheet_button_with_progress.xml, a merge layout for which the build makes no binding. */
class BottomSheetButtonWithProgressBinding(
    private val rootView: View,
    @JvmField val button: MaterialButton,
    @JvmField val progress: ImageView,
) : ViewBinding {
    /**
     * The root is whatever view the caller passed, since a merge layout has no root of its own.
     */
    override fun getRoot(): View = rootView
}
