/*
 * Wires a fragment or composable target to its data sources, choosing the work by kind. For kinds
 * 0, 3 and 4, arg1 is a ScopedViewModelProvider and arg2 a FetchingManager. Each of those kinds
 * calls f on a data source with the fragment's a0() and an observer that forwards to a fragment
 * method. Kind 2 stores a String on a view model before handing a block to eg.g_2.c. Kinds 1, 5
 * and all others pass the target and a composer to payment UI functions. The casts are unchecked,
 * so a kind paired with the wrong argument or target types throws ClassCastException.
 */
package app.ride.ui

import A1.L0_2
import app.adapters.CaseDispatchFunction
import network.fetch.FetchingManager
import app.misc.CapturingCaseFunction
import app.trip.EndTripHandler
import app.trip.ValraLixStore
import app.trip.TripStore
import app.ui3.ForwardingObserver
import app.ui3.ScannedHelmetStatusViewModel
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import app.viewmodel.ValueObserver
import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.ride.RideHistoryFragment
import com.miroza.android.trip.RideStartedFragment
import com.miroza.android.trip.model.Trip
import com.stripe.android.view.CardMultilineWidget

/**
 * Two-argument callback whose work is chosen by [kind]: observer setup for several fragments
 * and a few composable entry points.
 */
class FragmentObserverBinder(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Unit> {
    /**
     * Only target and the third argument are stored; the middle Int is dropped, so two binders
     * that differ only in it behave the same.
     */
    constructor(target: Any?, unused: Int, kind: Int) : this(target, kind)

    override fun invoke(arg1: Any?, arg2: Any?) {
        val captured = target
        // Kinds 0, 3 and 4 need target to be a RideHistoryFragment, a RideStartedFragment and a
        // ValraLixFragment respectively; kind 2 needs a String.
        when (kind) {
            0 -> {
                val provider = arg1 as ScopedViewModelProvider
                val fetchingManager = arg2 as FetchingManager
                val fragment = captured as RideHistoryFragment
                // Network monitor events reach onOnline. Each wrapper is given the fragment, its
                // class, and the name and JVM descriptor of the one-argument fragment method it
                // stands for.
                fetchingManager.networkMonitor.f(
                    fragment.a0(),
                    RideHistoryFragment.TripsRefreshResultObserver(
                        RideHistoryFragment.TripsRefreshResultFunction(
                            1,
                            fragment,
                            RideHistoryFragment::class.java,
                            "onOnline",
                            "onOnline(Lcom/miroza/android/tool/Event;)V",
                            0
                        )
                    )
                )
                // Fetch status goes to NetworkStateObserver, which takes the fragment itself
                // rather than a method wrapper.
                fetchingManager.fetchStatus.f(
                    fragment.a0(),
                    RideHistoryFragment.NetworkStateObserver(fragment)
                )
                // Search results go through ValueObserver to onTripsFound, whose descriptor shows
                // it takes a java.util.List.
                fragment.tripViewModel.tripSearch.results.f(
                    fragment.a0(),
                    ValueObserver(
                        RideHistoryFragment.TripListUpdateFunction(
                            1,
                            fragment,
                            RideHistoryFragment::class.java,
                            "onTripsFound",
                            "onTripsFound(Ljava/util/List;)V",
                            0
                        )
                    )
                )
                fragment.tripViewModel.resource.status.f(
                    fragment.a0(),
                    RideHistoryFragment.FetchingTripsObserver(fragment)
                )
                fragment.emailViewModel.value.resource.status.f(
                    fragment.a0(),
                    RideHistoryFragment.SentEmailObserver(fragment)
                )
                // Payment data reaches onOutstandingTrip through a NamedCallback labelled with the
                // fragment's class name. Payment status goes separately to
                // onOutstandingTripResourceStatus.
                fragment.paymentViewModel.value.resource.data.f(
                    fragment.a0(),
                    NamedCallback(
                        RideHistoryFragment::class.java.name,
                        RideHistoryFragment.SelectTripFunction(
                            1,
                            fragment,
                            RideHistoryFragment::class.java,
                            "onOutstandingTrip",
                            "onOutstandingTrip(Lcom/miroza/android/trip/model/Trip;)V",
                            0
                        )
                    )
                )
                fragment.paymentViewModel.value.resource.status.f(
                    fragment.a0(),
                    FetchStatusObserver(
                        RideHistoryFragment.PaymentStateFunction(
                            1,
                            fragment,
                            RideHistoryFragment::class.java,
                            "onOutstandingTripResourceStatus",
                            "onOutstandingTripResourceStatus(Lcom/miroza/android/network/model/ResourceStatus;)V",
                            0
                        )
                    )
                )
                return
            }

            1 -> {
                // Kinds 1, 5 and the default share this shape. arg1 is cast to the composer type,
                // and arg2 must be an Int or the cast throws. The changed value comes from L0_2.v
                // with a fixed argument that differs per kind: 7 here, 1 in the others.
                val composer = arg1 as P0.j_2
                (arg2 as Int)
                val changed = L0_2.v(7)
                com.stripe.android.paymentsheet.ui.b_2.h(captured as Nd.o_2, composer, changed)
                return
            }

            2 -> {
                val owner = arg1 as androidx.lifecycle.C_2
                val viewModel = arg2 as Ve.z_2
                val delegatedProperties = CardMultilineWidget.P
                // The captured String is assigned to t before the block is built from the view
                // model. The block is then passed to eg.g_2.c with the view model's d, so it is
                // created only after t is set.
                viewModel.t = captured as String
                val scope = androidx.lifecycle.m0_2.a(viewModel)
                val block = Ve.B_2(viewModel, null)
                eg.g_2.c(scope, viewModel.d, null, block, 2)
                return
            }

            3 -> {
                val provider = arg1 as ScopedViewModelProvider
                val fetchingManager = arg2 as FetchingManager
                val fragment = captured as RideStartedFragment
                // Kind 3 gets TripStore from the provider instead of from a fragment field, and
                // observes only its data, not its status; loaded trips reach onStartedRide.
                fetchingManager.networkMonitor.f(fragment.a0(), RideStartedFragment.OnlineObserver(fragment))
                provider.getViewModel(TripStore::class.java).resource.data.f(
                    fragment.a0(),
                    NamedCallback(
                        RideStartedFragment::class.java.name,
                        RideStartedFragment.TripLoadedCallback(
                            1,
                            fragment,
                            RideStartedFragment::class.java,
                            "onStartedRide",
                            "onStartedRide(Lcom/miroza/android/trip/model/Trip;)V",
                            0
                        )
                    )
                )
                return
            }

            4 -> {
                val provider = arg1 as ScopedViewModelProvider
                val fetchingManager = arg2 as FetchingManager
                val fragment = captured as ValraLixFragment
                // Kind 4 wraps the online handler in ForwardingObserver with a trailing 0, not in
                // the observer classes kind 0 uses.
                fetchingManager.networkMonitor.f(
                    fragment.a0(),
                    ForwardingObserver(
                        ValraLixFragment.AnyFlagChecker(
                            1,
                            fragment,
                            ValraLixFragment::class.java,
                            "onOnline",
                            "onOnline(Lcom/miroza/android/tool/Event;)V",
                            0
                        ),
                        0
                    )
                )
                val viewModel = provider.getViewModel(ScannedHelmetStatusViewModel::class.java)
                fragment.scannedHelmetStatusViewModel = viewModel
                // The helmet view model's data is first passed with a case-6 CapturingCaseFunction
                // to androidx.lifecycle.k0_2.a, and f is called on that result rather than on the
                // data itself.
                androidx.lifecycle.k0_2.a(viewModel.resource.data, CapturingCaseFunction(viewModel, 6)).f(
                    fragment.a0(),
                    ForwardingObserver(CaseDispatchFunction(6), 0)
                )
                // The store must be saved on the fragment before the status registration below,
                // which reads it back through fragment.helmetStatusViewModel; swapping the order
                // would read whatever the field held before. bindFetchingManager hands it the same
                // FetchingManager whose network monitor was used above.
                val helmetStatusViewModel = provider.getViewModel(ValraLixStore::class.java)
                fragment.helmetStatusViewModel = helmetStatusViewModel
                helmetStatusViewModel.bindFetchingManager(fetchingManager)
                fragment.helmetStatusViewModel.resource.status.f(
                    fragment.a0(),
                    FetchStatusObserver(
                        ValraLixFragment.StatusUpdateFailureHandler(
                            1,
                            fragment,
                            ValraLixFragment::class.java,
                            "onResourceStatus",
                            "onResourceStatus(Lcom/miroza/android/network/model/ResourceStatus;)V",
                            0
                        )
                    )
                )
                val trips = fragment.trips
                val filterUnlockedTrips = ValraLixStore.filterUnlockedTrips(trips)
                // Keep only trips whose vehicle has a Bluetooth helmet lock
                val arrayList = ArrayList<Trip>()
                // A trip is kept only if it passed filterUnlockedTrips, has a vehicle, and that
                // vehicle has a non-null valraLix with isBluetooth true. Example: of three
                // filtered trips (one with no vehicle, one with a non-Bluetooth valraLix, one with
                // a Bluetooth one), only the last reaches tripList. An empty trips list gives an
                // empty tripList.
                for (element in filterUnlockedTrips) {
                    val trip = element
                    val vehicle = trip.vehicle
                    if (vehicle != null) {
                        val valraLix = vehicle.valraLix
                        if (valraLix != null && valraLix.isBluetooth) {
                            arrayList.add(element)
                        }
                    }
                }
                // tripList is replaced, not appended to, on each kind-4 call.
                fragment.tripList = arrayList
                fragment.endTripViewModel = provider.getViewModel(EndTripHandler::class.java)
                return
            }
            5 -> {
                val composer = arg1 as P0.j_2
                (arg2 as Int)
                val changed = L0_2.v(1)
                ac.e_2.b(captured as com.stripe.android.customersheet.h_2, composer, changed)
                return
            }
            else -> {
                // The default covers every kind outside 0 to 5, so any unexpected kind ends up
                // casting the target to the embedded form type.
                val composer = arg1 as P0.j_2
                (arg2 as Int)
                val changed = L0_2.v(1)
                com.stripe.android.paymentelement.embedded.form.j_2.a(
                    captured as com.stripe.android.paymentelement.embedded.form.i_2.a_2,
                    composer,
                    changed
                )
                return
            }
        }
    }
}
