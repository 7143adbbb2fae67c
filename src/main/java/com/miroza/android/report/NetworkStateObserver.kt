/*
 * Mirrors the fetch status in the report screen's controls. The idle status shows the photo
 * buttons and resets the report button, a null status changes nothing, and every other status
 * hides the photo buttons and shows progress on the report button. As with the other observers,
 * equality uses the delegate naming onNetworkState.
 */
package com.miroza.android.report

import network.fetch.FetchingStatus
import android.view.View
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class NetworkStateObserver(val fragment: ReportVehicleFragment) : Observer<FetchingStatus?> , FunctionAdapter{
    override fun onChanged(networkState : FetchingStatus?) {
        // binding stays null until onCreateView, so each access is null-safe and a status arriving
        // earlier is ignored.
        val binding = fragment.binding
        when (networkState) {
            FetchingStatus.NOT_FETCHING_RESOURCE -> {
                binding?.pickPhotoButton?.visibility = View.VISIBLE
                binding?.takePhotoButton?.visibility = View.VISIBLE
                binding?.reportButton?.resetState()
            }
            null -> {
            }
            else -> {
                // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not
                // shift while a request runs.
                binding?.pickPhotoButton?.visibility = View.INVISIBLE
                binding?.takePhotoButton?.visibility = View.INVISIBLE
                binding?.reportButton?.showProgress()
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return FunctionReferenceImpl(1, fragment, ReportVehicleFragment::class.java, "onNetworkState",
            "onNetworkState(Lcom/miroza/android/network/model/FetchingStatus;)V", 0)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
