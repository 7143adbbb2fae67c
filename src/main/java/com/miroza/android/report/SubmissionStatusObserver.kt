/*
 * Turns the outcome of a report submission into navigation or feedback on the report screen. Each
 * event's content is read through getContentIfNotHandled, and only the ErrorEvent in the pair's
 * second slot is used; a null there does nothing. By ordinal, the status leads to one of two
 * logged-out screens, the thank-you screen plus an analytics event, a network-error snackbar,
 * nothing, or a service-retry snackbar from ErrorEvent.createSnackbar. Equality and hashing use
 * the delegate naming onSubmittingReport.
 */
package com.miroza.android.report

import bundles.BundleBuilder
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.analytics.AnalyticsEvent
import app.viewmodel.Event
import network.ErrorEvent
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.Observer
import com.miroza.android.LoggedOutFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class SubmissionStatusObserver(val fragment: ReportVehicleFragment) : Observer<Event<Pair<*, ErrorEvent?>>?>, FunctionAdapter {
    override fun onChanged(status: Event<Pair<*, ErrorEvent?>>?) {
        status?.getContentIfNotHandled("any")?.let { result ->
            result.second?.let { event ->
                // Branches on the position of the status within its enum
                when (event.ordinal) {
                    2 -> LoggedOutFragment.NavHelper.navigateLoggedOutNoProfile(NavHostFragment.findNavController(fragment), ResourceIds.reportVehicleFragment)
                    1 -> LoggedOutFragment.NavHelper.navigateLoggedOut(NavHostFragment.findNavController(fragment), ResourceIds.reportVehicleFragment)
                    0 -> {
                        val message = fragment.getString(StringResourceIds.report_thank_you)
                        val navigator = NavHostFragment.findNavController(fragment)
                        // Navigates only while the report screen is still the current destination,
                        // because navigating with this action from any other destination throws
                        // IllegalArgumentException. The upload event is logged either way.
                        if (navigator.currentDestination?.id == ResourceIds.reportVehicleFragment) {
                            val arguments = BundleBuilder.build(navigator,
                                "argPop", false, "argPrompt", message)
                            navigator.navigate(ResourceIds.action_reportVehicleFragment_to_thankYouFragment, arguments, null)
                        }
                        fragment.analytics.logEnumEvent(AnalyticsEvent.SUPPORT_REPORT_UPLOAD)
                    }
                    12, 13 -> {
                        val messageId = StringResourceIds.all_error_network
                        // getString needs an attached fragment, and an IllegalArgumentException
                        // from Snackbar.make is recorded rather than thrown.
                        if (fragment.isAdded && !fragment.isDetached) {
                            val message = fragment.getString(messageId)
                            try {
                                fragment.view?.let { view -> Snackbar.make(view, message, 0).show() }
                            } catch (e: IllegalArgumentException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                    // Ordinal 16 shows nothing. Every other unmatched ordinal gets the
                    // service-retry snackbar, which is shown only if createSnackbar returns one.
                    16 -> {
                    }
                    else -> event.createSnackbar(fragment, StringResourceIds.all_error_service_retry)?.show()
                }
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return FunctionReferenceImpl(1, fragment, ReportVehicleFragment::class.java, "onSubmittingReport",
            "onSubmittingReport(Lcom/miroza/android/tool/Event;)V", 0)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
