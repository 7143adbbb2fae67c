/*
 * Holds the offline sheet's prompts and OK button as @JvmField fields for Java callers, with
 * getRoot returning the ConstraintLayout passed first.
 */
package app.ui.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Views of bottom_sheet_offline, looked up by OfflineBottomSheet and handed over here.
 */
class OfflineBottomSheetBinding(
    private val rootView: ConstraintLayout,
    @JvmField val offlinePrompt: MaterialTextView,
    @JvmField val okButton: MaterialButton,
    @JvmField val onlinePrompt: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
