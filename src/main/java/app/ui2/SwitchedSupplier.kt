/*
 * Packs thirteen no-argument suppliers into one Lambda0 class, where the selector picks a branch
 * and the captured object is cast to that branch's type. Some branches run side effects and return
 * UnitValue.INSTANCE. Others return a Boolean, a newly created integrity manager, or a field or
 * computed value read from the captured object.
 */
package app.ui2

import app.ui.controls.StringResources
import lang.UnitValue
import lang.LazyValue
import paymentforms.WalletButtonHandler
import paymentforms.SavedMethodsInteractor
import android.app.Application
import com.miroza.android.map.MapFragment
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.link.NativeLinkArgs
import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import savedmethods.SavedMethodType
import app.analytics.AnalyticsEvent
import navigation.FragmentHelper
import shapebuilders.CompositeShape
import shapes.Shape
import di.IntegrityModule
import challenge.ChallengeReporter
import functions.Lambda0
import kotlin.jvm.functions.Function1

class SwitchedSupplier(val captured: Any?, val selector: Int) : Lambda0 {
    override fun invoke(): Any? = when (selector) {
        0 -> {
            (captured as Function1<Any?, Any?>).invoke(com.stripe.android.paymentsheet.paymentdatacollection.bacs.h_2.b_2.a)
            UnitValue.INSTANCE }
        // Runs the captured callback and reports true whatever it returned.
        1 -> { (captured as Lambda0).invoke()
            true }
        2 -> { (captured as WalletButtonHandler).onSelect.invoke(PaymentSelection.GooglePay)
            UnitValue.INSTANCE }
        3 -> { val a_ = captured as SavedMethodsInteractor.InteractorState
            // An empty list yields false, because all would return true for it. A card plus any
            // non-card method also yields false.
            if (a_.paymentMethods.isEmpty()) {
                false
            } else {
                // true only when every saved payment method is a card
                a_.paymentMethods.all { it.type is SavedMethodType.Card }
            }
        }
        // Builds a new StandardIntegrityManager from the module's application on every call of
        // this branch.
        4 -> {
            val manager: StandardIntegrityManager = IntegrityManagerFactory.createStandard(
                (captured as IntegrityModule).context.application as Application)
            manager
        }
        5 -> {
            val activity = captured as ChallengeActivity
            com.stripe.android.stripe3ds2.transaction.c_2.a_2(
                activity.y().b,
                activity.Q.value as ChallengeReporter,
                activity.y().e,
                ChallengeActivity.c0)
        }
        6 -> {
            val fragment: MapFragment = captured as MapFragment
            // fails fast when the navigation has not been set up yet
            fragment.mapFragmentNavigation
            // Prepares the fragment before recording the last location with the extra-ride click
            // event.
            FragmentHelper.prepare(fragment)
            fragment.trackLastLocation(AnalyticsEvent.MAP_CLICK_EXTRA_RIDE)
            UnitValue.INSTANCE
        }
        7 -> {
            val activity = captured as ManageActivity
            // The static call runs before finish(), so it acts on an activity that is still open.
            ManageActivity.y(activity)
            activity.finish()
            UnitValue.INSTANCE
        }
        8 -> {
            // Missing launcher args throw the same exception Kotlin raises for an unset lateinit
            // property, instead of passing null on.
            val args = (captured as GooglePayLauncherActivity).R
                ?: throw UninitializedPropertyAccessException("lateinit property args has not been initialized")
            com.stripe.android.googlepaylauncher.e_2.a_2(args)
        }
        9 -> (captured as NativeLinkArgs).b
        10 -> {
            val a_ = captured as CompositeShape
            // Resolves the lazy parts array, then hands it with the shape to
            // StringResources.compute.
            StringResources.compute(a_, (a_.parts as LazyValue<*>).value as Array<Shape>)
        }

        11 -> (captured as PaymentLauncherContract.Args).g()
        else -> (captured as PaymentOptionsActivity).R
    }

}
