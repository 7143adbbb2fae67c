/*
 * Dispatches one invoke call to one of many small callbacks chosen by kind. Each branch casts
 * target, and usually the argument, to the types that branch needs, so a mismatched pair throws
 * ClassCastException. Kinds 1, 2, 4, 14 and the fallback return a value, and every other kind
 * returns Unit. Kind 0 connects event delivery to RegionViewModel.findRegionAround, and any kind
 * not listed, including negative ones, maps wallet state.
 */
package app.region

import app.analytics.AnalyticsEvent
import android.content.Context
import android.location.Location
import com.miroza.android.valralix.HelmetUnlockFragment
import com.miroza.android.region.model.Region
import com.miroza.android.region.model.Zone
import com.miroza.android.subscriptions.SubscriptionFragment
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.p_2
import contexts.ContextHelper
import elements.FieldPairElement
import app.viewmodel.Event
import ui.elements.callbacks.FieldState
import forms.FormFieldValue
import mapgeo.LatLng as GeoPoint
import hosts.Host
import input.ToggleState
import keyboard.Dismissible
import app.map2.MapController
import payments.PaymentMethodHandler
import payments.SavedPaymentMethodUi
import semantics.SemanticsPropertyReceiver
import semantics.SemanticsWriter
import app.subscriptions.ui.FetchSubscriptionContinuation
import text.TextFactory
import util.Singletons
import app.map.VehiclesViewModel
import wallet.WalletState
import walletui.WalletUi

// Runs one of several small callbacks, selected by [kind], against [target].
class ForwardingAction1(val target: Any?, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(other: Any?): Any? {
        when (kind) {
            0 -> {
                // A null event, a null content, or a null second element of the pair is a no-op.
                // The List<Region> cast is unchecked, so the element types are not verified at
                // this point.
                other as Event<*>?
                if (other != null) {
                    (other.content as Pair<*, *>?)?.let {
                        (it.second as List<Region>?)?.let { regionsList ->
                            (target as RegionViewModel).findRegionAround(regions = regionsList)
                        }
                    }
                }
            }
            1 -> {
                other as FormFieldValue
                // Returns a pair of the identifier from the target spec's secondary field and the
                // given value.
                return Pair((target as FieldPairElement).spec.secondary.identifier, other)
            }
            2 -> {
                other as Context
                // Returns whatever the factory builds from the target context and the argument
                // context.
                return ContextHelper.Factory.create(target as Context, other)
            }
            3 -> {
                (target as ToggleState).toggle(true)
            }
            4 -> {
                other as FormFieldValue
                // Returns the result of Singletons.of for the pair of the field identifier and the
                // value.
                return Singletons.of(Pair((target as FieldState).identifier, other))
            }
            5 -> {
                other as Location?
                val fragment = target as SubscriptionFragment
                // If a location is known, it is turned into a point and used for the
                // SUBSCRIPTION_AVAILABLE request. If not, location updates are started instead.
                if (other != null) {
                    val viewModel = fragment.subscriptionViewModel.value
                    val point = GeoPoint(other.latitude, other.longitude)
                    viewModel.runRequest("SUBSCRIPTION_AVAILABLE", FetchSubscriptionContinuation(viewModel, point, null))
                } else {
                    fragment.startLocationUpdates()
                }
            }
            // A null target does nothing.
            6 -> {
                (target as Dismissible?)?.dismiss()
            }
            7 -> {
                other as SemanticsPropertyReceiver
                // Writes the target string into the semantics receiver as text.
                SemanticsWriter.write(other, TextFactory.fromString(target as String))
            }
            8 -> {
                other as SavedPaymentMethodUi
                (target as PaymentMethodHandler).handle(other)
            }
            // Builds a request for the SetupIntentRetrieve event from the target's j and hands it
            // to the target's g.a.
            9 -> {
                (target as com.stripe.android.networking.a_2).let {
                    it.g.a(
                        PaymentAnalyticsRequestFactory.c(
                            it.j,
                            PaymentAnalyticsEvent.SetupIntentRetrieve,
                            null,
                            null,
                            null,
                            null,
                            62
                        )
                    )
                }
            }
            // These steps run in a fixed order: the scan starts first, then the event is logged,
            // then location is recorded as on.
            10 -> {
                (target as HelmetUnlockFragment).let {
                    it.startBleScan()
                    it.analytics.logEnumEvent(AnalyticsEvent.HELMET_LOCATION_ALREADY_ON)
                    it.analytics.setLocationOn(true)
                }
            }
            11 -> {
                // The result of fetcher.d() must be a List, or the cast throws. The flag may be
                // null and is passed through unchanged.
                other as Boolean?
                (target as VehiclesViewModel).publishVehicles(target.fetcher.d() as List<*>, target.vehicleType.d(), other)
            }
            12 -> {
                other as PaymentSelection
                (target as com.stripe.android.paymentelement.embedded.form.c_2).d.a(other)
            }
            // The zone is set on the info window before it is drawn with the controller's loaded
            // style.
            13 -> {
                other as Zone
                (target as MapController).infoWindow.let { infoWindow ->
                    infoWindow.setZone(other)
                    infoWindow.draw(target.loadedStyle)
                }
            }
            14 -> {
                other as Host
                // The choice depends only on whether e is null. The host argument is used only in
                // that case.
                val launcher = (target as com.stripe.android.payments.core.authentication.threeds2.b_2).e
                return if (launcher != null) {
                    com.stripe.android.payments.core.authentication.threeds2.c_2.b_2(launcher)
                } else {
                    com.stripe.android.payments.core.authentication.threeds2.c_2.a_2(other)
                }
            }
            else -> {
                // A null state gives null. A state is mapped to the matching wallet UI only when Y
                // is SheetTopWallet; any other Y gives null. A text label may be null.
                other as WalletState?
                target as p_2
                return when {
                    other == null -> null
                    target.Y == p_2.a_2.SheetTopWallet -> when (other) {
                        is WalletState.Text -> WalletUi.Text(other.label?.text)
                        is WalletState.Hidden -> WalletUi.Hidden
                        is WalletState.WithElement -> WalletUi.WithElement(other.element)
                    }
                    else -> null
                }
            }
        }
        // Kinds 0, 3, 5 through 13 reach this line.
        return Unit
    }
}
