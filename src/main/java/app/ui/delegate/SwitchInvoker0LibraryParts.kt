// Not compiled (kept out of sources.list): the branches of SwitchInvoker0.invoke() for kinds 6 to
// 10 and any kind above 10, moved here unchanged. They are Stripe internals merged into the class
// by the minifier: the 3DS2 transaction and challenge screens and the payment launcher's
// confirmation screen (internal classes in the served Stripe 20.47.3, read through obfuscated
// members), the Google Pay launcher, the card scanner and the embedded payment element's form
// (Stripe 21.x / stripecardscan, not served). Nothing in the build builds a SwitchInvoker0 with
// those kinds (RidePaymentFragment uses kind 3).
package app.ui.delegate

import android.content.Intent
import com.stripe.android.googlepaylauncher.b_2
import com.stripe.android.model.PaymentMethod
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.stripe.android.stripe3ds2.views.c_2
import com.stripe.android.stripecardscan.cardscan.CardScanActivity

            /**
             * Kinds are matched from 10 down to 6; each branch casts target to the single type its
             * kind expects, so a target of another type throws ClassCastException at that cast.
             */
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
                // Returns Unit, so the caller gets no value back from kind 7.
                return Unit
            }
            6 -> {
                val aVar = target as c_2
                // Whatever W0().c holds is cast to InformationZoneView, so any other object there
                // throws ClassCastException instead of being returned.
                return aVar.W0().c as InformationZoneView
            }

            else -> {
                // Any kind outside 0 to 10 lands here, so an unexpected kind still casts target to
                // PaymentLauncherConfirmationActivity.
                val it = target as PaymentLauncherConfirmationActivity; PaymentLauncherConfirmationActivity.S; var myIntent: Intent = it.intent
                // getParcelableExtra gives null when the intent carries no "extra_args" extra, so
                // callers of this branch must handle a null result.
                return myIntent.getParcelableExtra<PaymentLauncherContract.Args>("extra_args")
            }
