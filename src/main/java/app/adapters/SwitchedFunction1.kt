/*
 * Provides a one-argument function that branches on kind and applies input together with the
 * captured value. Most kinds forward input to a captured callback, fragment, view model or widget
 * and then return Unit. Kinds 2, 4, 5, 13 and 14 return a computed value instead. Every kind
 * outside 0 to 15 takes the final branch on a captured scan activity.
 */
package app.adapters

import app.location.Coordinates
import app.rewards.LoadObjectivesTask
import app.rewards.SafetyRewardsViewModel
import app.viewmodel.Event
import com.miroza.android.ride.ConfirmEndRideFragment
import com.miroza.android.safetyrewards.SafetyRewardsFragment
import com.stripe.android.financialconnections.model.FinancialConnectionsSession
import com.stripe.android.model.StripeIntent
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.paymentelement.embedded.manage.g_2
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResponseInternal
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult
import com.stripe.android.stripecardscan.scanui.CancellationReason
import com.stripe.android.view.CardMultilineWidget
import android.location.Location
import androidx.activity.result.IntentSenderRequest
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class SwitchedFunction1(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                H1.y_2.e(input as H1.C_2, captured as String)
            }
            1 -> {
                val screen = input as com.stripe.android.link.e_2
                val b = true
                (captured as Function2<Any?, Any?, Any?>).invoke(screen, b)
            }
            2 -> {
                val entry = input as Oe.a_2
                val spec = (captured as Be.p_2).b
                // Pairs the captured spec with the entry and passes that pair to B.a_2.u.
                return B.a_2.u(Pair(spec, entry))
            }
            3 -> {
                val result = input as CardScanSheetResult
                val controller = (captured as Be.T_2).b.d.b.c
                // Only a Completed result reaches controller.s, and any other scan result is
                // ignored.
                if (result is CardScanSheetResult.Completed) {
                    controller.s(result.a.a)
                }
            }
            4 -> {
                return input
            }
            5 -> {
                val entry = input as Map.Entry<*, *>
                val map = captured
                return buildString {
                    // Keys and values are compared to the map by identity, so a map that contains
                    // itself prints "(this Map)" instead of recursing; for example, key k with the
                    // map as its value gives k=(this Map).
                    append(if (entry.key === map) "(this Map)" else entry.key)
                    append('=')
                    append(if (entry.value === map) "(this Map)" else entry.value)
                }
            }
            6 -> {
                val exception = input as com.google.android.gms.common.api.b_2
                val fragment = captured as ConfirmEndRideFragment
                // The launcher runs only when fragment.e0() is true, and request is null when the
                // status holds no intent sender.
                if (fragment.e0()) {
                    val request = exception.status.c?.intentSender?.let { IntentSenderRequest(it, null, 0, 0) }
                    fragment.locationSettingsLauncher.launch(request, null)
                }
            }
            7 -> {
                val s = input as String
                (captured as (String) -> Unit).invoke(s)
            }
            8 -> {
                val location = input as Location?
                val fragment = captured as SafetyRewardsFragment
                // With a location, objectives are requested under the key "REWARD_OBJECTIVES"
                // using its latitude and longitude; with none, location updates are started
                // instead.
                if (location != null) {
                    with(fragment.objectivesViewModel.value as SafetyRewardsViewModel) { launchRequest("REWARD_OBJECTIVES", LoadObjectivesTask(this, Coordinates(location.latitude, location.longitude), null)) }
                } else {
                    fragment.startLocationUpdates()
                }
            }
            9 -> {
                // The Boolean input is wrapped by Od.M2_2.d_2.d_3 and dispatched through a on the
                // captured object.
                val action = Od.M2_2.d_2.d_3(input as Boolean)
                (captured as Od.M2_2).a(action)
            }
            10 -> {
                (captured as com.stripe.android.networking.a_2).G(PaymentAnalyticsEvent.PaymentIntentCancelSource)
            }
            11 -> {
                (captured as CardMultilineWidget).u.setLoading(input as Boolean)
            }
            12 -> {
                ((captured as com.stripe.android.paymentelement.embedded.manage.a_2).f.get() as g_2).a(g_2.a_2.a_3.a)
            }
            13 -> {
                // A null variance marks a star projection and returns "*". Otherwise the rendered
                // type gets a prefix, so OUT over a type rendered as T gives "out T" and INVARIANT
                // gives just T.
                val variance = (input as KTypeProjection).variance ?: return "*"
                // A type that is a kotlin.jvm.internal.M_2 is rendered with a(true), and any other
                // type falls back to toString().
                val typeString: String = (input.type as? kotlin.jvm.internal.M_2)?.a(true) ?: input.type.toString()
                return when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
            14 -> {
                // Combines the intent with the captured session, wrapped as US bank account data,
                // and leaves the third argument null.
                return CollectBankAccountResponseInternal(
                    input as StripeIntent,
                    CollectBankAccountResponseInternal.USBankAccountData(captured as FinancialConnectionsSession),
                    null
                )
            }
            // The event content must be a Pair, and its second element is passed to Z on the
            // input.
            15 -> {
                (input as io.realm.M_2).Z(((captured as Event).content as Pair<*, *>).second as io.realm.Y_2)
            }
            else -> {
                val i = com.stripe.android.stripecardscan.scanui.a_2.Y
                val scanActivity = captured as com.stripe.android.stripecardscan.scanui.a_2
                // The Back cancellation reason is reported before x() is called.
                scanActivity.C().a(CancellationReason.Back)
                scanActivity.x()
            }
        }
        return Unit
    }
}
