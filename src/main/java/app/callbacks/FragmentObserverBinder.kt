package app.callbacks

import A1.L0_2
import Od.k0_2
import Od.v_2
import P0.j_2
import Tf.a_2
import Ze.g_2
import androidx.lifecycle.MutableLiveData
import com.miroza.android.helmet.HelmetSelfieFragment
import com.miroza.android.report.RideHelpReasonFragment
import com.miroza.android.ride.EndRideWithPictureFragment
import com.miroza.android.ride.StartRideFragment
import com.miroza.android.support.ContactFragment
import com.stripe.android.paymentsheet.addresselement.q_2
import com.stripe.android.paymentsheet.ui.d_2
import helmet.EventObserver
import helmet.HelmetSelfieStore
import helmet.HelmetUploadViewModel
import app.misc.SwitchConsumer
import network.fetch.FetchingManager
import app.trip.TripStore
import app.viewmodel.ButtonStatusObserver
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider

/**
 * One callback type serves many screens; kind picks the branch and target holds what it acts on,
 * so kind and target must match or the cast in the branch throws.
 */
class FragmentObserverBinder(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    // The middle argument is not used.
    constructor(target: Any?, ignored: Int, kind: Int) : this(target, kind)

    /**
     * Fragment branches expect p1 as the view model provider and p2 as the fetching manager;
     * branches 3, 4 and else take only a composer in p1. Every branch but 7 returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as RideHelpReasonFragment
                // Every observer is bound to viewLifecycleOwner, so it is removed when the
                // fragment's view is destroyed.
                manager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    RideHelpReasonFragment.OnlineObserver(fragment)
                )
                manager.fetchStatus.observe(
                    fragment.viewLifecycleOwner,
                    RideHelpReasonFragment.FetchingStatusObserver(fragment)
                )
                (fragment.viewModel.value.liveData.second as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    FetchStatusObserver(fragment::onFetchingTripSupportStatus)
                )
                (fragment.viewModel.value.liveData.first as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    NamedCallback(
                        RideHelpReasonFragment::class.java.name,
                        fragment::onFetchedTripSupport
                    )
                )
                // The request is sent only after the status and result observers are registered.
                RideHelpReasonFragment.requestTripSupport(fragment)
            }
            1 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as EndRideWithPictureFragment
                manager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    EndRideWithPictureFragment.OnlineObserver(fragment)
                )
                manager.fetchStatus.observe(
                    fragment.viewLifecycleOwner,
                    EndRideWithPictureFragment.NetworkStateObserver(fragment)
                )
                fragment.parkingPhotoViewModel.parkingDetection.observe(
                    fragment.viewLifecycleOwner,
                    EndRideWithPictureFragment.ParkingDetectionObserver(fragment)
                )
                fragment.cameraViewModel.overlayDisplay.observe(
                    fragment.viewLifecycleOwner,
                    EndRideWithPictureFragment.OverlayDisplayObserver(fragment)
                )
                fragment.cameraViewModel.codeMatching.observe(
                    fragment.viewLifecycleOwner,
                    EndRideWithPictureFragment.CodeMatchingObserver(fragment)
                )
                fragment.locationViewModel.value.observeTripsEnded(
                    fragment.viewLifecycleOwner,
                    fragment::onTripsEnded
                )
                fragment.photoStoreViewModel.navigateToEndRide.observe(
                    fragment.viewLifecycleOwner,
                    EndRideWithPictureFragment.NavigateToEndRideObserver(fragment)
                )
                fragment.photoStoreViewModel.analyticsReport.observe(
                    fragment.viewLifecycleOwner,
                    EndRideWithPictureFragment.AnalyticsReportObserver(fragment)
                )
                fragment.scanViewModel.location.observe(
                    fragment.viewLifecycleOwner,
                    EndRideWithPictureFragment.LocationObserver(fragment)
                )
                fragment.eventTracker.value.scanLogs.observe(
                    fragment.viewLifecycleOwner,
                    EndRideWithPictureFragment.ScanEventsObserver(fragment)
                )
            }
            2 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as StartRideFragment
                manager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    StartRideFragment.OnlineObserver(fragment)
                )
                // The view model must be assigned before its liveData is observed just below.
                fragment.startTripViewModel = provider.getViewModel<TripStore>(TripStore::class.java)
                (fragment.startTripViewModel.liveData.second as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    StartRideFragment.StartingRideObserver(fragment)
                )
                (fragment.startTripViewModel.liveData.third as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    StartRideFragment.FetchedErrorObserver(fragment)
                )
                (fragment.paymentViewModel.value.liveData.first as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    NamedCallback(fragment::onPaymentSheetInfo)
                )
            }
            3 -> {
                val composer = p1 as j_2
                val changedFlags = L0_2.v(1)
                v_2.a(target as k0_2, composer, changedFlags)
            }
            4 -> {
                val composer = p1 as j_2
                val changedFlags = L0_2.v(7)
                d_2.a(target as a_2, composer, changedFlags)
            }
            5 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as ContactFragment
                manager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    ContactFragment.OnlineObserver(fragment)
                )
                // The progress button is bound only while a binding exists; with a null binding
                // the fetch status goes unobserved.
                fragment.binding?.let { contactBinding ->
                    manager.fetchStatus.observe(
                        fragment.viewLifecycleOwner,
                        ButtonStatusObserver(emptyArray<String>(), contactBinding.progressButton)
                    )
                }
                (fragment.viewModel.value.liveData.second as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    ContactFragment.PostingObserver(fragment)
                )
            }
            6 -> {
                val provider = p1 as ScopedViewModelProvider
                val manager = p2 as FetchingManager
                val fragment = target as HelmetSelfieFragment
                manager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    EventObserver(SwitchConsumer(fragment, 2), 0)
                )
                // The upload view model is assigned first because the observers below read this
                // field.
                fragment.uploadHelmetPhotoViewModel = provider.getViewModel<HelmetUploadViewModel>(
                    HelmetUploadViewModel::class.java
                )
                (fragment.uploadHelmetPhotoViewModel.liveData.second as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    FetchStatusObserver(fragment::onUploadingPhotoStatus)
                )
                (fragment.uploadHelmetPhotoViewModel.liveData.first as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    NamedCallback(
                        HelmetSelfieFragment::class.java.name,
                        fragment::onUploadedPhoto
                    )
                )
                fragment.helmetSelfieViewModel = provider.getViewModel<HelmetSelfieStore>(
                    HelmetSelfieStore::class.java
                )
                (fragment.helmetSelfieViewModel.liveData.second as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    HelmetSelfieFragment.SubmittingSelfieObserver(fragment)
                )
                (fragment.helmetSelfieViewModel.liveData.first as MutableLiveData<*>).observe(
                    fragment.viewLifecycleOwner,
                    HelmetSelfieFragment.SubmittedSelfieObserver(fragment)
                )
            }
            // The search returns the keyword's index and length as a Pair, or null when no keyword
            // is found.
            7 -> {
                // Finds the first keyword at or after the start index and yields its index and length.
                val text = p1 as CharSequence
                val start = p2 as Int
                val keywords = target as List<String>
                var earliestIndex = -1
                var earliestKeyword: String? = null
                // With one keyword the plain indexOf search is used; it gives the same result as
                // the scan below.
                if (keywords.size == 1) {
                    val keyword = keywords.first()
                    val keywordIndex = text.indexOf(keyword, start)
                    if (keywordIndex >= 0) {
                        earliestKeyword = keyword
                        earliestIndex = keywordIndex
                    }
                } else {
                    // A negative start is treated as 0, so the scan never reads before the text
                    // begins.
                    val rangeStart = if (start < 0) 0 else start
                    val rangeEnd = text.length
                    // A start past the end skips the scan, so the result is null.
                    if (rangeStart <= rangeEnd) {
                        var index = rangeStart
                        // Each position is tested against every keyword before moving on. The
                        // earliest position wins, and at one position the keyword listed first
                        // wins. For "a cat" with keywords ["cat", "a"], "a" matches at index 0 and
                        // gives Pair(0, 1).
                        while (true) {
                            var matchedKeyword: String? = null
                            for (candidate in keywords) {
                                val matchesCandidate = if (text is String) {
                                    // Both sides of the if make the same call; regionMatches
                                    // returns false when the keyword would run past the end of the
                                    // text.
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
                            // The scan also tests index == text.length, so an empty keyword still
                            // matches there.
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
                // For "hello world" with start 2 and keywords ["world", "lo"], this gives Pair(3,
                // 2).
                return Pair(earliestIndex, earliestKeyword.length)
            }
            else -> {
                val composer = p1 as j_2
                val changedFlags = L0_2.v(1)
                q_2.a(target as g_2, composer, changedFlags)
            }
        }
        return Unit
    }
}
