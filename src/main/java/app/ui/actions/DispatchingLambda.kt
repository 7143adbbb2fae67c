package app.ui.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import buttons.ActionButton
import com.miroza.android.restriction.RestrictionWebFragment
import com.miroza.android.ride.RideReviewFragment
import com.stripe.android.model.PaymentMethod
import history.RideReviewObserver
import listitems.ItemRow
import listitems.ItemsState
import network.fetch.FetchingManager
import savedmethods.DisplayableMethods
import savedmethods.SavedMethodsState
import app.trip.ActiveTripsViewModel
import trip.FinishTripCoroutine
import trip.TripViewModel
import viewmodels.FunctionObserver
import viewmodels.NamedObserver
import viewmodels.ViewModelSupplier
import vouchers.WalletViewModel
import widgets.Placeholder

/**
 * Two-argument callback whose behaviour is selected by [tag]; [target] is the object the callback acts on.
 */
class DispatchingLambda(val target: Any?, val tag: Int) : (Any?, Any?) -> Any? {

    /**
     * The middle argument is ignored; only the last one selects the behaviour.
     */
    constructor(target: Any?, unusedTag: Int, tag: Int) : this(target, tag)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Each branch casts first, second and target to its own types, so a tag paired with the
        // wrong arguments throws ClassCastException.
        when (tag) {
            0 -> {
                val provider = first as ViewModelSupplier
                val fetchingManager = second as FetchingManager
                val fragment = target as RestrictionWebFragment
                // Observers are bound to the view lifecycle, so they stop when the fragment's view
                // is destroyed, not the fragment itself.
                fetchingManager.isFetching.observe(
                    fragment.viewLifecycleOwner,
                    RestrictionWebFragment.FetchingObserver(fragment)
                )
                // The view model is stored on the fragment before observing, because the next
                // observer reads it back from the fragment.
                val restrictionViewModel = provider.get(RestrictionViewModel::class.java)
                fragment.restrictionViewModel = restrictionViewModel
                restrictionViewModel.state.status.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(fragment::onFetchingRestrictionStatus)
                )
                fragment.restrictionViewModel.state.data.observe(
                    fragment.viewLifecycleOwner,
                    NamedObserver(RestrictionWebFragment::class.java.name, fragment::onRestrictionFetched)
                )
                val restrictionResultViewModel = provider.get(RestrictionResultViewModel::class.java)
                fragment.restrictionResultViewModel = restrictionResultViewModel
                restrictionResultViewModel.state.status.observe(
                    fragment.viewLifecycleOwner,
                    RestrictionWebFragment.ResultStatusObserver(fragment)
                )
                return Unit
            }

            1 -> {
                val provider = first as ViewModelSupplier
                // The cast still checks the argument type even though the value is unused.
                second as FetchingManager
                provider.get(WalletViewModel::class.java).refresh()
                val tripViewModel = provider.get(TripViewModel::class.java)
                // Finishing the trip only starts if fetchIfAllowed permits it under the
                // "TRIP_FINISHED" key.
                tripViewModel.fetchIfAllowed("TRIP_FINISHED", FinishTripCoroutine(tripViewModel))
                provider.get(ActiveTripsViewModel::class.java).refresh()
                val fragment = target as RideReviewFragment
                fragment.rideViewModel.rideData.observe(fragment.viewLifecycleOwner, RideReviewObserver(fragment))
                return Unit
            }

            2 -> {
                val composer = first as Composer
                // The changed-flags argument is not forwarded; updateChangedFlags(1) is passed
                // instead.
                second as Int
                com.stripe.android.paymentsheet.ui.b_2.d(
                    target as com.stripe.android.paymentsheet.i_2,
                    composer,
                    updateChangedFlags(1)
                )
                return Unit
            }

            3 -> {
                val composer = first as Composer
                second as Int
                Placeholder(target as Modifier, composer, updateChangedFlags(1))
                return Unit
            }

            4 -> {
                val paymentMethods = first as List<*>
                var method = second as PaymentMethod?
                val state = target as SavedMethodsState
                val metadata = state.metadata
                // With no selected method, the first in the list is shown; an empty list gives
                // null.
                if (method == null) {
                    method = paymentMethods.firstOrNull() as PaymentMethod?
                }
                return if (method != null) {
                    DisplayableMethods.toDisplayable(method, state.methodNameProvider, metadata, null)
                } else {
                    null
                }
            }

            // Comparator result: -1 when only or first the pinned method matches, 1 when the
            // second does, otherwise 0, so equal ids like pinned vs pinned give -1.
            5 -> {
                val method = first as PaymentMethod
                val other = second as PaymentMethod
                val pinned = target as PaymentMethod
                // The pinned method sorts before every other one
                return if (method.id == pinned.id) -1 else if (other.id == pinned.id) 1 else 0
            }

            6 -> {
                val flag = first as Boolean
                val items = second as List<*>
                // A true flag short-circuits without reading the items.
                if (flag) {
                    return true
                }
                // True when any editable row can be edited under the current editing mode; rows of
                // other types are ignored.
                return items.filterIsInstance<ItemRow.Editable>().any { row ->
                    row.item.canEdit((target as ItemsState).options.config.isEditing())
                }
            }

            else -> {
                // Every tag other than 0 to 6 lands here, so an unknown tag is treated as an
                // action button.
                val composer = first as Composer
                second as Int
                ActionButton(target as () -> Unit, composer, updateChangedFlags(1))
                return Unit
            }
        }
    }
}
