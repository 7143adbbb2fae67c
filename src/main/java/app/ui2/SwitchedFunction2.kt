/*
 * Bundles five two-argument callbacks into one Lambda2 class, picking the body by selector and
 * casting the captured object to whatever that branch needs. Selectors 0 and 1 run composable
 * content with a ComposerContext, 2 builds a ResultSink.State from form input, and 3 forwards a
 * string to a captured embedded-form object. Any other value wires a ParkingMapFragment to update
 * streams and view models.
 */
package app.ui2

import recompose.ComposeUpdateScope
import lang.UnitValue
import paymentsheet.ui.ResultSink
import paymentforms.FormInput
import app.viewmodel.ScopedViewModelProvider
import app.trip.TripParkingLocationViewModel
import app.trip.EndTripHandler
import app.trip.ValraLixStore
import app.analytics.ParkingEventTracker
import network.fetch.FetchingManager
import app.map.MapFunctionAdapter
import app.map.ReceiverFunction
import composer.ComposerContext
import headers.FormHeader
import functions.Lambda0
import functions.Lambda2
import com.miroza.android.parking.ParkingMapFragment
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.paymentsheet.model.PaymentMethodIncentive

class SwitchedFunction2(val captured: Any?, val selector: Int) : Lambda2 {

    /**
     * Accepts and discards a middle Int, so a three-argument call builds the same callback as the
     * two-argument form.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(captured: Any?, ignored: Int, selector: Int) : this(captured, selector)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (selector) {
        0 -> {
            val composer = p1 as ComposerContext
            // The Int argument is only cast and never used, but a value that is not an Int still
            // throws.
            p2 as Int
            com.stripe.android.paymentsheet.paymentdatacollection.bacs.f_2.a(
                captured as com.stripe.android.paymentsheet.paymentdatacollection.bacs.i_2, composer, ComposeUpdateScope.updateFlags(1)
            )
            UnitValue.INSTANCE
        }
        1 -> {
            val composer = p1 as ComposerContext
            p2 as Int
            com.stripe.android.paymentsheet.ui.d_2.e(
                captured as Lambda0, composer, ComposeUpdateScope.updateFlags(7)
            )
            UnitValue.INSTANCE
        }
        2 -> {
            val booleanValue = p1 as Boolean
            val incentive = p2 as PaymentMethodIncentive?
            val v = captured as FormInput
            val code = v.code
            // The header is copied with the incentive value for this form's code only when the
            // form has a header. Without an incentive, that slot gets null.
            val header = v.header?.let {
                FormHeader.copyWith(it, null, incentive?.b(code)?.b, 63)
            }
            ResultSink.State(
                code,
                booleanValue,
                v.achArguments,
                v.setup,
                v.elements,
                header
            )
        }
        3 -> {
            val resolvableString = p1 as ResolvableString
            p2 as Boolean
            (captured as com.stripe.android.paymentelement.embedded.form.c_2).g.c(resolvableString)
            UnitValue.INSTANCE
        }
        else -> {
            val viewModelProvider = p1 as ScopedViewModelProvider
            val fetchingManager = p2 as FetchingManager
            val fragment = captured as ParkingMapFragment

            // Observes both update streams of the fetching manager, each through a different
            // adapter and selector, with fragment.a0() as the first argument.
            fetchingManager.primaryUpdates.f(fragment.a0(), ParkingMapFragment.FunctionObserver(
                MapFunctionAdapter(fragment, 2)
            ))

            fetchingManager.secondaryUpdates.f(fragment.a0(), ParkingMapFragment.FunctionObserver(
                ReceiverFunction(fragment, 3)
            ))
            // Fetches the four view models from the provider and stores each one on the fragment.
            fragment.tripParkingLocationViewModel =
                viewModelProvider.getViewModel(TripParkingLocationViewModel::class.java)

            fragment.successiveEventsViewModel =
                viewModelProvider.getViewModel(ParkingEventTracker::class.java)

            fragment.parkingViewModel =
                viewModelProvider.getViewModel(EndTripHandler::class.java)

            fragment.zoneViewModel =
                viewModelProvider.getViewModel(ValraLixStore::class.java)
            UnitValue.INSTANCE
        }

    }}
