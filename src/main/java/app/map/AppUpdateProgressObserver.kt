/*
 * Serves two LiveData observers of MapFragment chosen by kind. Kind 0 turns an
 * AppUpdateDownloadStatus into download progress on an open AppUpdateSheet, and any other kind
 * passes the raw event to the fragment's onFetchingActiveTrips. getFunctionDelegate returns a
 * bound reference that matches the kind, and equals and hashCode use only that reference, so two
 * instances with the same fragment and kind count as equal.
 */
package app.map

import android.view.View
import androidx.lifecycle.Observer
import app.download.AppUpdateDownloadStatus
import app.resources.StringResourceIds
import app.ride.ui.MultiClickListener
import com.miroza.android.map.AppUpdateSheet
import com.miroza.android.map.MapFragment
import app.viewmodel.Event
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Observer wrapping a fragment method reference; kind selects the method.
class AppUpdateProgressObserver(val fragment: MapFragment, val kind: Int) : Observer<Event<*>?>, FunctionAdapter {
    override fun onChanged(value: Event<*>?) {
        when (kind) {
            0 -> {
                if (value != null) {
                    val status = value.getContentIfNotHandled("any") as AppUpdateDownloadStatus?
                    if (status != null) {
                        // The sheet is looked up by its class-name tag through fragment.S(); when
                        // no AppUpdateSheet is open, or the tag holds another type, the status is
                        // dropped.
                        val sheet = fragment.S().findFragmentByTag(AppUpdateSheet::class.java.name) as? AppUpdateSheet
                        if (sheet != null) {
                            // Each binding access is null-safe, so a sheet whose binding is null
                            // is left unchanged without failing.
                            sheet.binding?.statusText?.setText(StringResourceIds.app_update_downloading)
                            sheet.binding?.statusText?.visibility = View.VISIBLE
                            sheet.binding?.primaryButton?.visibility = View.GONE
                            sheet.binding?.secondaryButton?.visibility = View.GONE
                            sheet.binding?.closeButton?.setOnClickListener(MultiClickListener(sheet, 6))
                            // Max is set before progress because ProgressBar clamps progress to
                            // the current max; with max 200 and progress 150, setting progress
                            // first against the default max of 100 would store 100.
                            sheet.binding?.progressBar?.max = status.max
                            sheet.binding?.progressBar?.progress = status.progress
                            sheet.binding?.progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
            }
            else -> {
                fragment.onFetchingActiveTrips(value)
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> FunctionReferenceImpl(
                1, fragment, MapFragment::class.java, "onAppUpdateDownloadStatus",
                "onAppUpdateDownloadStatus(Lcom/miroza/android/tool/Event;)V", 0
            )
            else -> FunctionReferenceImpl(
                1, fragment, MapFragment::class.java, "onFetchingActiveTrips",
                "onFetchingActiveTrips(Lcom/miroza/android/tool/Event;)V", 0
            )
        }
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
