/*
 * Reacts to an app update event from LiveData by unwrapping its AppUpdateDisplay, opening
 * AppUpdateSheet in the fragment's child fragment manager unless one is already there, starting
 * the view model's update check and logging an analytics event for the action. Its identity comes
 * from a bound reference to MapFragment.onAppUpdateDisplay, so equals and hashCode follow that
 * reference rather than this instance.
 */
package app.map

import android.os.Bundle
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.ui2.ActionCallbacks
import com.miroza.android.map.AppUpdateSheet
import com.miroza.android.map.MapFragment
import com.miroza.android.support.model.AppUpdateDisplay
import app.viewmodel.Event
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Shows the app update sheet and reports the update state.
class AppUpdateObserver(val fragment: MapFragment) : Observer<Event<*>?>, FunctionAdapter {
    override fun onChanged(value: Event<*>?) {
        if (value != null) {
            // A null event or null content skips everything below, including the update check and
            // the logging.
            val display = value.getContentIfNotHandled("any") as AppUpdateDisplay?
            if (display != null) {
                // The class name doubles as the tag, so a repeated event while the sheet is open
                // adds no second sheet, but the check and logging below still run.
                if (fragment.childFragmentManager.findFragmentByTag(AppUpdateSheet::class.java.name) == null) {
                    val sheet = AppUpdateSheet()
                    val bundle = Bundle()
                    bundle.putParcelable("argAppUpdateDisplay", display)
                    sheet.arguments = bundle
                    sheet.show(fragment.childFragmentManager, AppUpdateSheet::class.java.name)
                }
                val viewModel = fragment.appUpdateViewModel
                viewModel.updateChecker.check(fragment.requireContext(), ActionCallbacks(viewModel, 4))
                // Only actions 0, 1 and 2 log an event; any other value logs nothing.
                when (display.action) {
                    0 -> fragment.analytics.logEvent(AnalyticsEvent.UPDATED_LATEST)
                    1 -> fragment.analytics.logEvent(AnalyticsEvent.UPDATE_AVAILABLE)
                    2 -> fragment.analytics.logEvent(AnalyticsEvent.UPDATE_DOWNLOADED)
                }
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return FunctionReferenceImpl(
            1, fragment, MapFragment::class.java, "onAppUpdateDisplay",
            "onAppUpdateDisplay(Lcom/miroza/android/tool/Event;)V", 0
        )
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
