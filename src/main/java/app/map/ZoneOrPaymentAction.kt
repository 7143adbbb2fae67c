/*
 * Holds two no-argument callbacks chosen by kind, with first and second as their inputs. Kind 0
 * looks up the zones at a GeoPoint and warns about the first one whose type is NORIDING or NOHIRE.
 * Any other kind reports the current selection through EventReporter.m and then routes it. A saved
 * selection with metadata and all three checks passing goes to handler.b, and every other case
 * goes to viewModel.z with SheetBottomBuy.
 */
package app.map

import com.miroza.android.map.MapFragment
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.analytics.EventReporter
import com.stripe.android.paymentsheet.model.PaymentSelection
import mapgeo.LatLng as GeoPoint

// Several no-argument callbacks share this class; kind selects the body.
class ZoneOrPaymentAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = first as MapFragment
                // firstOrNull keeps the order of the zones, so when both types overlap at the
                // point the earlier zone wins; no match shows nothing.
                val zone = fragment.zoneViewModel.zonesAt(second as GeoPoint).firstOrNull {
                    arrayOf("NORIDING", "NOHIRE").contains(it.type)
                }
                if (zone != null) {
                    fragment.showZoneWarning(zone)
                }
            }
            else -> {
                val viewModel = second as com.stripe.android.paymentsheet.p_2
                val selectionState = viewModel.z
                (first as EventReporter).m(selectionState.a.value as PaymentSelection?)
                // The selection is read again from selectionState.a after the report, so the
                // routing uses the value held at this point.
                val selection = selectionState.a.value as PaymentSelection?
                if (selection is PaymentSelection.Saved) {
                    val metadata = viewModel.x.value as PaymentMethodMetadata?
                    if (metadata != null) {
                        val initializationMode = viewModel.M.a
                        val stripeIntent = metadata.a
                        val handler = viewModel.R
                        val paymentMethod = selection.a
                        if (handler.c(stripeIntent, paymentMethod, initializationMode)
                            && viewModel.b.C != PaymentSheet.a_2.Horizontal
                            && viewModel.y.g.b.invoke() !is Ed.e_2.d_2
                        ) {
                            handler.b(paymentMethod, Qd.x_2(viewModel, 6))
                        } else {
                            viewModel.z(selection, com.stripe.android.paymentsheet.p_2.a_2.SheetBottomBuy)
                        }
                    } else {
                        viewModel.z(selection, com.stripe.android.paymentsheet.p_2.a_2.SheetBottomBuy)
                    }
                } else {
                    viewModel.z(selection, com.stripe.android.paymentsheet.p_2.a_2.SheetBottomBuy)
                }
            }
        }
    }
}
