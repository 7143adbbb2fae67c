/*
 * Bundles several two-argument callbacks behind one function object, with kind choosing the
 * branch. Kinds 0, 1, 2, 5 and 6 cast the first argument to a ScopedViewModelProvider and the
 * second to a FetchingManager. They then cast target to one particular fragment and attach that
 * fragment's handlers to LiveData scoped to its view lifecycle, and kinds 2 and 6 first pull view
 * models from the provider. Kind 7 instead treats target as a keyword list and searches the text
 * for the earliest keyword. Setup kinds read viewLifecycleOwner, so they must run while the
 * fragment's view exists, and a wrong argument or target type fails with ClassCastException.
 */
package app.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.miroza.android.helmet.HelmetSelfieFragment
import com.miroza.android.report.RideHelpReasonFragment
import com.miroza.android.ride.EndRideWithPictureFragment
import com.miroza.android.ride.StartRideFragment
import com.miroza.android.support.ContactFragment
import helmet.EventObserver
import helmet.HelmetSelfieViewModel as HelmetSelfieStore
import helmet.HelmetUploadViewModel
import app.misc.SwitchConsumer
import network.fetch.FetchingManager
import app.trip.StartTripViewModel as TripStore
import app.viewmodel.ButtonStatusObserver
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider

/**
 * target holds whatever the chosen kind works on, and kind decides both how target and the two
 * invoke arguments are cast and what invoke returns.
 */
class FragmentObserverBinder(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    // The middle argument is not used.
    constructor(target: Any?, ignored: Int, kind: Int) : this(target, kind)

    /**
     * Returns Unit for every setup kind; kind 7 returns a Pair of index and length, or null when
     * no keyword occurs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as RideHelpReasonFragment
                // Each observer is bound to the view lifecycle owner, so LiveData drops it when
                // the fragment's view is destroyed, and a recreated view needs this setup to run
                // again.
                manager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    RideHelpReasonFragment.OnlineObserver(fragment)
                )
                manager.fetchStatus.observe(
                    fragment.viewLifecycleOwner,
                    RideHelpReasonFragment.FetchingStatusObserver(fragment)
                )
                // The fetcher's status goes to the fragment through FetchStatusObserver, and its
                // result goes through a NamedCallback tagged with the fragment's class name.
                fragment.viewModel.fetcher.statusLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FetchStatusObserver(fragment::onFetchingTripSupportStatus)
                )
                fragment.viewModel.fetcher.resultLiveData.observe(
                    fragment.viewLifecycleOwner,
                    NamedCallback(
                        RideHelpReasonFragment::class.java.name,
                        fragment::onFetchedTripSupport
                    )
                )
                // The request is issued only after the fetcher's status and result observers are
                // attached, so the fragment's handlers see the updates this request causes.
                RideHelpReasonFragment.requestTripSupport(fragment)
            }
            1 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as EndRideWithPictureFragment
                // Only the network monitor and fetch status come from the manager; the other
                // observations use the fragment's own view models and event tracker, each wrapping
                // a fragment method in a plain Observer.
                manager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onOnline)
                )
                manager.fetchStatus.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onNetworkState)
                )
                fragment.parkingPhotoViewModel.parkingDetection.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onParkingDetectionAndWarning)
                )
                fragment.cameraViewModel.overlayDisplay.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onOverlayDisplay)
                )
                fragment.cameraViewModel.codeMatching.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onCurrentCodeMatchingVehicle)
                )
                // Trips-ended updates go through the location view model's own observeTripsEnded,
                // which takes the owner and a function rather than an Observer.
                fragment.locationViewModel.observeTripsEnded(
                    fragment.viewLifecycleOwner,
                    fragment::onTripsEnded
                )
                fragment.photoStoreViewModel.navigateToEndRide.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onNavigateToEndRide)
                )
                fragment.photoStoreViewModel.analyticsReport.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onAnalyticsReport)
                )
                fragment.scanViewModel.location.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onUpdatedLocation)
                )
                fragment.eventTracker.scanLogs.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onScanEvents)
                )
            }
            2 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as StartRideFragment
                // The view model must be assigned before the observations below, because each of
                // them reads it back through fragment.startTripViewModel.
                fragment.startTripViewModel = provider.getViewModel<TripStore>(TripStore::class.java)
                fragment.startTripViewModel.online.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onOnline)
                )
                fragment.startTripViewModel.startingRide.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onStartingRide)
                )
                fragment.startTripViewModel.fetchedError.observe(
                    fragment.viewLifecycleOwner,
                    Observer(fragment::onFetchedError)
                )
                // Gives the view model the fragment's presentPaymentSheet as its
                // setupIntentListener; this is a plain property assignment, not an observation
                // bound to the view lifecycle.
                fragment.startTripViewModel.setupIntentListener = fragment::presentPaymentSheet
            }
            5 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as ContactFragment
                manager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    ContactFragment.OnlineObserver(fragment)
                )
                // The fetch-status observer is attached only when the binding is non-null;
                // otherwise this call leaves the progress button without status updates.
                // ButtonStatusObserver receives an empty string array.
                fragment.binding?.let { contactBinding ->
                    manager.fetchStatus.observe(
                        fragment.viewLifecycleOwner,
                        ButtonStatusObserver(emptyArray<String>(), contactBinding.progressButton)
                    )
                }
                fragment.viewModel.value.fetcher.statusLiveData.observe(
                    fragment.viewLifecycleOwner,
                    ContactFragment.PostingObserver(fragment)
                )
            }
            6 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as HelmetSelfieFragment
                // Network changes reach the fragment through SwitchConsumer wrapped in
                // EventObserver rather than through a nested observer class.
                manager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    EventObserver(SwitchConsumer(fragment, 2), 0)
                )
                // Both view models are fetched from the provider and stored on the fragment before
                // their fetchers are observed, because the observe calls read them back from those
                // fields.
                fragment.uploadHelmetPhotoViewModel = provider.getViewModel<HelmetUploadViewModel>(
                    HelmetUploadViewModel::class.java
                )
                fragment.uploadHelmetPhotoViewModel.fetcher.statusLiveData.observe(
                    fragment.viewLifecycleOwner,
                    FetchStatusObserver(fragment::onUploadingPhotoStatus)
                )
                fragment.uploadHelmetPhotoViewModel.fetcher.resultLiveData.observe(
                    fragment.viewLifecycleOwner,
                    NamedCallback(
                        HelmetSelfieFragment::class.java.name,
                        fragment::onUploadedPhoto
                    )
                )
                fragment.helmetSelfieViewModel = provider.getViewModel<HelmetSelfieStore>(
                    HelmetSelfieStore::class.java
                )
                // The selfie fetcher's status and result go to the fragment's nested observer
                // classes, while the upload fetcher's go through FetchStatusObserver and
                // NamedCallback.
                fragment.helmetSelfieViewModel.fetcher.statusLiveData.observe(
                    fragment.viewLifecycleOwner,
                    HelmetSelfieFragment.SubmittingSelfieObserver(fragment)
                )
                fragment.helmetSelfieViewModel.fetcher.resultLiveData.observe(
                    fragment.viewLifecycleOwner,
                    HelmetSelfieFragment.SubmittedSelfieObserver(fragment)
                )
            }
            7 -> {
                // Finds the first keyword at or after the start index and yields its index and length.
                val text = p1 as CharSequence
                val start = p2 as Int
                // For this kind, target is the keyword list, and both search paths below compare
                // case-sensitively.
                val keywords = target as List<String>
                var earliestIndex = -1
                var earliestKeyword: String? = null
                // With exactly one keyword the standard indexOf does the search; with none or
                // several, the loop below scans one position at a time.
                if (keywords.size == 1) {
                    val keyword = keywords.first()
                    val keywordIndex = text.indexOf(keyword, start)
                    if (keywordIndex >= 0) {
                        earliestKeyword = keyword
                        earliestIndex = keywordIndex
                    }
                } else {
                    // A negative start is clamped to 0. A start past the end leaves rangeStart
                    // above rangeEnd, so the scan is skipped and the result is null.
                    val rangeStart = if (start < 0) 0 else start
                    val rangeEnd = text.length
                    if (rangeStart <= rangeEnd) {
                        // index runs up to text.length inclusive, and at that last position only
                        // an empty keyword can match.
                        var index = rangeStart
                        while (true) {
                            var matchedKeyword: String? = null
                            // At each index the keywords are tried in list order and the first
                            // match wins, so list order, not length, settles overlaps. For "abc"
                            // with keywords ["b", "bc"] and start 0, nothing matches at 0, "b"
                            // matches at 1, and the result is Pair(1, 1).
                            for (candidate in keywords) {
                                val matchesCandidate = if (text is String) {
                                    // A candidate longer than the text left from index simply
                                    // fails to match instead of throwing.
                                    candidate.regionMatches(0, text, index, candidate.length, false)
                                } else {
                                    candidate.regionMatches(0, text, index, candidate.length, false)
                                }
                                if (matchesCandidate) {
                                    matchedKeyword = candidate
                                    break
                                }
                            }
                            if (matchedKeyword != null) {
                                earliestIndex = index
                                earliestKeyword = matchedKeyword
                                break
                            }
                            // Stops after checking position text.length; if nothing matched,
                            // earliestKeyword stays null.
                            if (index == rangeEnd) {
                                break
                            }
                            index++
                        }
                    }
                }
                if (earliestKeyword == null) {
                    return null
                }
                // The first value indexes into text and the second is the keyword's length, so the
                // match ends at their sum.
                return Pair(earliestIndex, earliestKeyword.length)
            }
        }
        // Reached by every kind except 7, including kinds with no branch, such as 3 and 4, which
        // change nothing.
        return Unit
    }
}
