/*
 * Shows the internet-access error snackbar on the report screen when an unhandled Boolean event
 * carries false; true, null or already-handled events do nothing. Equality and hashing go through
 * the function delegate that names the fragment's onOnline, not object identity.
 */
package com.miroza.android.report

import app.resources.StringResourceIds
import app.viewmodel.Event
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class InternetStatusObserver(val fragment: ReportVehicleFragment) : Observer<Event<Boolean>?>, FunctionAdapter {
    override fun onChanged(event : Event<Boolean>?) {
        event?.getContentIfNotHandled("any")?.let {
            if (!it) {
                val messageId = StringResourceIds.all_error_internet_access
                // getString needs an attached fragment. Snackbar.make throws
                // IllegalArgumentException when it finds no suitable parent for the view, so that
                // case is recorded to Crashlytics instead of crashing.
                if (fragment.isAdded && !fragment.isDetached) {
                    fragment.getString(messageId)?.let { message ->
                        try {
                            fragment.view?.let { view -> Snackbar.make(view, message, 0).show() }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return FunctionReferenceImpl(1, fragment, ReportVehicleFragment::class.java, "onOnline",
            "onOnline(Lcom/miroza/android/tool/Event;)V", 0)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
