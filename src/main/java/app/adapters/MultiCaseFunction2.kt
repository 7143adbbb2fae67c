/*
 * Wires a fragment to its LiveData sources once a view-model provider and a fetching manager are
 * available. invoke casts the first argument to ScopedViewModelProvider, the second to
 * FetchingManager and the target to the fragment type its kind expects. Kinds 2, 4, 5 and 6 each
 * register observers for network or fetch status and their view models' data; kinds 4, 5 and 6
 * then start a load. Most observers are bound to the hosting activity, so they keep receiving
 * updates for the activity's lifetime rather than the fragment's. Where a view model is stored on
 * the fragment, that assignment must come before any read back through the fragment property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.adapters

import app.callbacks.FragmentClickListener
import app.callbacks.ReportScreen
import app.form.mapper.SwitchFunction1
import app.payment.ui.UserViewModel
import app.support.ReportViewModel
import app.trip.fetchJustFinishedTrips
import androidx.lifecycle.Observer
import com.miroza.android.report.InternetStatusObserver
import com.miroza.android.report.NetworkStateObserver
import com.miroza.android.report.SubmissionStatusObserver
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import app.viewmodel.ValueObserver
import com.miroza.android.login.CodeVerifiedFragment
import com.miroza.android.login.NewPhoneNumberFragment
import com.miroza.android.report.ReportVehicleFragment
import com.miroza.android.trip.LastEndedTripsFragment
import network.fetch.FetchingManager

/**
 * Two-argument callback whose behaviour is selected by [kind]: fragment observer setup (the
 * composable restarts and the flow emission context check are in MultiCaseFunction2LibraryParts.kt).
 */
class MultiCaseFunction2(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    // The middle argument is ignored.
    constructor(target: Any?, unusedKind: Int, kind: Int) : this(target, kind)

    /**
     * Every kind returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val owner = target
        // Kinds other than 2, 4, 5 and 6 match no branch and do nothing.
        when (kind) {
            // Kind 2 sets up ReportVehicleFragment with the network monitor, the fetch status,
            // report submission status and the photo-upload file and status.
            2 -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = owner as ReportVehicleFragment
                // Each call registers fresh observer instances, so invoking this twice for the
                // same activity delivers every update twice.
                val activity = fragment.requireActivity()
                val internetObserver = InternetStatusObserver(fragment)
                fetchingManager.networkMonitor.observe(activity, internetObserver)
                val fetchStatus = fetchingManager.fetchStatus
                val statusActivity = fragment.requireActivity()
                val networkObserver = NetworkStateObserver(fragment)
                fetchStatus.observe(statusActivity, networkObserver)
                // The report view model comes from the provider and is stored on the fragment
                // before its submission status is observed.
                val reportViewModel = provider.getViewModel(ReportViewModel::class.java)
                fragment.reportViewModel = reportViewModel
                reportViewModel.fetcher.statusLiveData.observe(
                    fragment.requireActivity(),
                    SubmissionStatusObserver(fragment)
                )
                val uploadViewModel = provider.getViewModel(ReportScreen::class.java)
                // Assigned before the upload status lookup below, which reads the view model back
                // through the fragment property rather than the local.
                fragment.uploadReportPhotoViewModel = uploadViewModel
                val uploadedFile = uploadViewModel.fetcher.resultLiveData
                val fileActivity = fragment.requireActivity()
                val fragmentClass = ReportVehicleFragment::class.java
                // The uploaded-file callback is tagged with the fragment's class name and forwards
                // to onUploadedFile.
                val namedCallback = NamedCallback(fragmentClass.name, fragment::onUploadedFile)
                uploadedFile.observe(fileActivity, namedCallback)
                val uploadStatus = fragment.uploadReportPhotoViewModel.fetcher.statusLiveData
                val uploadActivity = fragment.requireActivity()
                val statusObserver = FetchStatusObserver(fragment::onFileUploadingStatus)
                uploadStatus.observe(uploadActivity, statusObserver)
            }

            // Kind 4 uses the trip and receipt view models already held by the fragment rather
            // than asking the provider.
            4 -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = owner as LastEndedTripsFragment
                val activity = fragment.requireActivity()
                val onOnline = fragment::onNetworkStatus
                val networkObserver = Observer(onOnline)
                fetchingManager.networkMonitor.observe(activity, networkObserver)
                val fetchStatus = fetchingManager.fetchStatus
                val statusActivity = fragment.requireActivity()
                // Each method reference is wrapped in a new Observer, so observers registered by
                // an earlier call are never replaced.
                val statusObserver = Observer(fragment::onFetchingStatus)
                fetchStatus.observe(statusActivity, statusObserver)
                val tripViewModel = fragment.tripViewModel
                val foundTrips = tripViewModel.finishedTrips.data
                // The trips are drawn into this view, so they are observed only while it exists.
                val tripsActivity = fragment.viewLifecycleOwner
                val tripsObserver = ValueObserver(fragment::onTripsFetched)
                foundTrips.observe(tripsActivity, tripsObserver)
                tripViewModel.fetcher.statusLiveData.observe(
                    fragment.requireActivity(),
                    Observer(fragment::onFetchingTrips)
                )
                val receiptViewModel = fragment.receiptViewModel
                val receiptStatus = receiptViewModel.fetcher.statusLiveData
                val receiptActivity = fragment.requireActivity()
                // Receipt email status is bound to the activity, so a send result still arrives
                // after the fragment's view is gone.
                val emailObserver = Observer(fragment::onSentEmail)
                receiptStatus.observe(receiptActivity, emailObserver)
                val value = tripViewModel
                // Loading is requested only after every observer is attached; fetchIfAllowed,
                // keyed by "TRIP_FINISHED", decides whether fetchJustFinishedTrips runs.
                value.fetchIfAllowed("TRIP_FINISHED", value::fetchJustFinishedTrips)
            }

            // Kind 5 observes only the fetch status, not the network monitor, before taking
            // UserViewModel from the provider.
            5 -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fetchStatus = fetchingManager.fetchStatus
                val fragment = owner as CodeVerifiedFragment
                val activity = fragment.requireActivity()
                val fetchObserver = Observer(fragment::onNetworkState)
                fetchStatus.observe(activity, fetchObserver)
                val userViewModel = provider.getViewModel(UserViewModel::class.java)
                fragment.viewModel = userViewModel
                userViewModel.fetcher.statusLiveData.observe(
                    fragment.requireActivity(),
                    Observer(fragment::onFetchingUser)
                )
                // Reads userData only after viewModel is assigned, because it goes through the
                // fragment property.
                val user = fragment.viewModel.userData()
                val userActivity = fragment.requireActivity()
                // User values go to a SwitchFunction1 of kind 10 rather than to a fragment method,
                // and the Observer drops whatever the mapper returns.
                val mapper = SwitchFunction1(10)
                val userObserver = Observer<Any?> { mapper(it) }
                user.observe(userActivity, userObserver)
                val viewModel = fragment.viewModel
                // The user load starts after its status and data observers exist.
                viewModel.loadUser()
                val binding = fragment.binding
                // With a null binding, no retry listener is set; the observers and the load above
                // are still in place.
                if (binding != null) {
                    val button = binding.retryButton
                    // The retry button gets FragmentClickListener variant 8 for this fragment.
                    val clickListener = FragmentClickListener(fragment, 8)
                    button.setOnClickListener(clickListener)
                }
            }

            // Kind 6 reads the login view model from the fragment itself and observes the network
            // monitor and login state, but not the fetch status.
            6 -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                val fragment = owner as NewPhoneNumberFragment
                val activity = fragment.requireActivity()
                val onlineObserver = NewPhoneNumberFragment.OnlineStatusObserver(fragment)
                fetchingManager.networkMonitor.observe(activity, onlineObserver)
                val loginState = fragment.viewModel.loginState
                val stateActivity = fragment.requireActivity()
                val loginObserver = NewPhoneNumberFragment.LoginStateObserver(fragment)
                loginState.observe(stateActivity, loginObserver)
                val viewModel = fragment.viewModel
                // initialize runs only after both observers are registered.
                viewModel.initialize()
            }
        }
        return Unit
    }
}
