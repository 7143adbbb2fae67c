/*
 * Shows a bottom-sheet dialog holding a progress indicator, offline and online prompts and an OK
 * button. onCreate sets the dialog style, onCreateView inflates the layout and builds binding by
 * looking up each child view, and onViewCreated then sets visibility and click handlers through
 * that binding. If any required child is missing, view creation ends with an exception that names
 * that view's resource.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StyleIds
import app.ui.binding.LastTripBottomSheetBinding
import app.ui.binding.ProgressIndicatorBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.util.Date

class LastTripBottomSheet : BottomSheetDialogFragment() {
    /**
     * Null until onCreateView finds all four required views; onViewCreated uses safe calls, so
     * with a null binding it changes nothing.
     */
    var binding: LastTripBottomSheetBinding? = null
    private var shownAt = Date()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Same reset as the offline sheet: offline prompt and OK shown, online prompt hidden, and
        // a tap anywhere calls dismiss.
        isCancelable = true
        shownAt = Date()
        binding?.onlinePrompt?.visibility = View.GONE
        binding?.offlinePrompt?.visibility = View.VISIBLE
        binding?.okButton?.visibility = View.VISIBLE
        binding?.root?.setOnClickListener { dismiss() }
        binding?.okButton?.setOnClickListener { dismiss() }
    }

    /** The sheet's action closes it, as OK does. */
    fun onActionClick() = dismiss()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(LayoutIds.bottom_sheet_last_trip, container, false)
        // resourceId is updated before each lookup, so when one returns null it still holds the ID
        // that failed; e.g. with okButton absent, the message names okButton.
        var resourceId: Int = ResourceIds.activeTripsProgress
        val progress: ProgressIndicatorBinding? =
            ViewBindings.findChildViewById<View>(rootView, resourceId)?.let { ProgressIndicatorBinding(it as CircularProgressIndicator) }
        if (progress != null) {
            resourceId = ResourceIds.offlinePrompt
            val offlinePrompt = ViewBindings.findChildViewById<View>(rootView, resourceId) as TextView?
            if (offlinePrompt != null) {
                resourceId = ResourceIds.okButton
                val okButton = ViewBindings.findChildViewById<View>(rootView, resourceId) as MaterialButton?
                if (okButton != null) {
                    resourceId = ResourceIds.onlinePrompt
                    val onlinePrompt = ViewBindings.findChildViewById<View>(rootView, resourceId) as TextView?
                    if (onlinePrompt != null) {
                        // Assigned only once all four lookups succeed; the root must be a
                        // ConstraintLayout for this cast to succeed.
                        binding = LastTripBottomSheetBinding(
                            rootView as ConstraintLayout, progress, offlinePrompt, okButton,
                            onlinePrompt
                        )
                        return rootView
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the last tried ID into its
        // full resource name for the message.
        val missingId: String = rootView.resources.getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
