/*
 * Shows a cancelable bottom sheet with an offline prompt and an OK button, which can later switch
 * to an online prompt before closing. onCreateView builds binding from three required child views,
 * and onViewCreated resets the prompts and records shownAt. scheduleOfflineCheck then uses shownAt
 * to choose between closing at once and showing the online prompt for two seconds first. binding
 * stays null until onCreateView succeeds, and the safe calls make every visibility change a no-op
 * without it.
 */
package app.map

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StyleIds
import app.ui.binding.OfflineBottomSheetBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date

class OfflineBottomSheet : BottomSheetDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true
        shownAt = Date()
        binding?.onlinePrompt?.visibility = View.GONE
        binding?.offlinePrompt?.visibility = View.VISIBLE
        binding?.okButton?.visibility = View.VISIBLE
        // Tapping anywhere on the sheet or on OK calls dismiss.
        binding?.root?.setOnClickListener { dismiss() }
        binding?.okButton?.setOnClickListener { dismiss() }
    }

    /**
     * Set when the view is created; scheduleOfflineCheck compares the current time with this plus
     * 1000 ms.
     */
    var shownAt = Date()

    /**
     * Example: called 400 ms after the sheet appeared, the sheet closes at once; called at 1500
     * ms, the online prompt shows and the sheet closes at about 3500 ms.
     */
    fun scheduleOfflineCheck() {
        // true while less than a second has passed since the sheet was shown
        val elapsed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Date().toInstant().isBefore(shownAt.toInstant().plusMillis(1000))
        } else false
        // Below Android O elapsed is always false, so those devices always take the delayed path
        // with the online prompt.
        if (elapsed) {
            try { dismiss() }
            catch (ex: IllegalStateException) { FirebaseCrashlytics.getInstance().recordException(ex) }
        } else {
            binding?.onlinePrompt?.visibility = View.VISIBLE
            binding?.offlinePrompt?.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the other
            // views do not shift.
            binding?.okButton?.visibility = View.INVISIBLE
            // Posted on the main looper, so dismiss runs on the UI thread two seconds later, even if
            // the sheet is already gone by then.
            Handler(Looper.getMainLooper()).postDelayed({
                // An IllegalStateException from dismiss is recorded to Crashlytics instead of
                // propagating, in both the immediate and the delayed path.
                try { dismiss() }
                catch (ex: IllegalStateException) { FirebaseCrashlytics.getInstance().recordException(ex) }
            }, 2000)
        }
    }

    /**
     * Null until onCreateView has found every required view.
     */
    var binding: OfflineBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialog)
    }

    /**
     * Looks up offlinePrompt, okButton and onlinePrompt in that order; the first one missing
     * throws with its resource name, and the views after it are not looked up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.bottom_sheet_offline, container, false)
        val offlinePrompt = ViewBindings.findChildViewById<View>(view, ResourceIds.offlinePrompt) as MaterialTextView?
        if (offlinePrompt != null) {
            val okButton = ViewBindings.findChildViewById<View>(view, ResourceIds.okButton) as MaterialButton?
            if (okButton != null) {
                val onlinePrompt = ViewBindings.findChildViewById<View>(view, ResourceIds.onlinePrompt) as MaterialTextView?
                if (onlinePrompt != null) {
                    binding = OfflineBottomSheetBinding(view as ConstraintLayout, offlinePrompt, okButton, onlinePrompt)
                    return view
                } else {
                    val missingId: String = view.resources.getResourceName(ResourceIds.onlinePrompt)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
            } else {
                val missingId: String = view.resources.getResourceName(ResourceIds.okButton)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
        } else {
            val missingId: String = view.resources.getResourceName(ResourceIds.offlinePrompt)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }
}
