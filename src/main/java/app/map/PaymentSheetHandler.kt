/*
 * Acts as a bound function reference whose receiver is MapFragment, with kind choosing one of two
 * bodies. Kind 0 presents the payment sheet for a StripeSetupIntent. Any other kind reacts to a
 * marker list by hiding the hint view when the map is zoomed out.
 */
package app.map

import android.view.View
import com.miroza.android.map.MapFragment
import com.miroza.android.payment.model.StripeSetupIntent
import kotlin.jvm.internal.FunctionReferenceImpl
import payment.PaymentSheetConfigFactory

// Bound method reference shared by several callbacks; kind selects the body.
class PaymentSheetHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val intent = p1 as StripeSetupIntent
                val fragment = receiver as MapFragment
                // An IllegalStateException while presenting is logged and recorded to crashlytics
                // instead of propagating, so the callback returns normally.
                try {
                    fragment.paymentSheet.a(
                        intent.setupIntent,
                        PaymentSheetConfigFactory.create(fragment.H0(), intent.customer, intent.ephemeralKey, false)
                    )
                } catch (e: IllegalStateException) {
                    val crashlytics = fragment.crashlytics
                    crashlytics.log("Presenting sheet failed")
                    crashlytics.recordException(e)
                }
            }
            else -> {
                val markers = p1 as List<*>
                val fragment = receiver as MapFragment
                markers.size
                // Zoom below 8.0, for example 6.5, hides the hint; a null or false answer leaves
                // it unchanged.
                if (fragment.mapDisplay.isZoomBelow(8.0f) == true) {
                    fragment.binding?.hintView?.visibility = View.GONE
                }
            }
        }
    }
}
