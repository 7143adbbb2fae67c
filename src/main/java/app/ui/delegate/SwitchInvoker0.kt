package app.ui.delegate

import android.content.Intent
import android.view.ViewStub
import androidx.compose.runtime.MutableState
import com.miroza.android.RidePaymentFragment
import com.miroza.android.valralix.BluetoothLeLockService
import com.miroza.android.region.model.Region
import com.mapbox.mapboxsdk.maps.MapView
import com.stripe.android.googlepaylauncher.b_2
import com.stripe.android.model.PaymentMethod
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.stripe.android.stripe3ds2.views.c_2
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import kotlin.jvm.functions.Function0

/**
 * Dispatches on kind to one of several unrelated bodies; target must be the exact type the chosen
 * branch casts to, or a ClassCastException is thrown.
 */
class SwitchInvoker0(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(kind){
            10 -> {
                val it = target as Stripe3ds2TransactionActivity
                return it.R
            }
            9 -> {
                val launcher = target as b_2
                return oc.b_2(launcher.e.a(launcher.a))
            }
            8 -> {
                val it = target as CardScanActivity
                return CardScanActivity.c(it, it.i0)
            }
            7 -> {
                val it = target as com.stripe.android.paymentelement.embedded.form.c_2
                it.h.i(PaymentMethod.Type.USBankAccount.a)
                return Unit
            }
            6 -> {
                val aVar = target as c_2
                return aVar.W0().c as InformationZoneView
            }
            5 -> {}
            4 -> {return (target as BluetoothLeLockService).device}
            3 -> {
                val it = target as RidePaymentFragment
                // Returns null without inflating when binding is null.
                val mapStub: ViewStub? = it.binding?.mapStub
                // A ViewStub can be inflated only once, so a second call on the same stub throws
                // rather than returning the map again.
                return mapStub?.inflate() as? MapView
            }
            // Returns Unit, not the old value; the only effect is clearing the flag.
            2 -> {(target as MutableState<Boolean>).value = false
                return Unit
            }
            1 -> {
                val it = target as Function0<*>
                it.invoke()
                return Unit
            }
            0 -> {
                return Region.boundsOf(target as Region)
            }
            else -> {
                // Any kind outside 0 to 10 lands here, so an unexpected kind still casts target to
                // PaymentLauncherConfirmationActivity.
                val it = target as PaymentLauncherConfirmationActivity; PaymentLauncherConfirmationActivity.S; var myIntent: Intent = it.intent
                return myIntent.getParcelableExtra<PaymentLauncherContract.Args>("extra_args")
            }
        }
        // Reached only from kind 5, whose branch is empty, so that kind returns target itself.
        return target
    }
}
