/*
 * Runs a single-argument callback chosen by an integer kind: the constructor fixes target and
 * kind, and invoke casts both arg and target to the types that kind expects before acting. Kinds 1
 * and 4 return a Boolean check, and every other branch performs side effects and returns Unit. If
 * a kind gets an arg or target of the wrong type, the cast throws ClassCastException.
 */
package app.misc

import app.analytics.AnalyticsEvent
import app.navigation.host.NavigationController
import app.payment.ui.PaymentProfileViewModel
import app.ride.ui.OptionItem
import app.ride.ui.OptionListViewModel
import app.tasks2.ResolvedKeyValue
import app.ids.ResourceLookup
import app.ui.elements.callbacks.ConfiguredTextFieldController
import ui.elements.callbacks.TextFieldState
import app.ui.lambdas2.Screen
import app.viewmodel.Event
import androidx.activity.result.IntentSenderRequest
import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.payment.model.PaymentProfile
import com.miroza.android.subscriptions.SubscriptionFragment
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult

/**
 * Runs one of several single-argument callbacks, selected by [kind], against [target].
 */
class ActionCallback(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // The target lambda's own return value is discarded, so this kind always yields Unit.
            val result = arg as CardScanSheetResult
            (target as Function1<CardScanSheetResult, Any?>).invoke(result)
            Unit
        }
        1 -> {
            val state = arg as TextFieldState
            // A field passes if it is valid, or if its controller is optional and the field is
            // blank; for example, an empty optional field gives true and an invalid non-blank
            // field gives false.
            state.isValid() ||
                !state.isValid() && (target as ConfiguredTextFieldController).optional && state.isBlank()
        }
        2 -> {
            val exception = arg as com.google.android.gms.common.api.b_2
            val fragment = target as SubscriptionFragment
            // The resolution launcher runs only when e0() returns true; if there is no intent
            // sender, request stays null and is still passed to launch.
            if (fragment.e0()) {
                val resolution = exception.status.c
                val request = resolution?.intentSender?.let { IntentSenderRequest(it, null, 0, 0) }
                fragment.resolutionLauncher.launch(request, null)
            }
            Unit
        }
        3 -> {
            val item = arg as OptionItem
            val action = OptionListViewModel.Action.OptionSelected(item)
            (target as OptionListViewModel).dispatch(action)
            Unit
        }
        4 -> {
            val key = arg as String?
            !(key != null && (target as ResourceLookup).resolve(key) == ResolvedKeyValue.Failure.NotFound)
        }
        5 -> {
            val poppedScreen = arg as Screen
            val tracker = (target as NavigationController).backStackTracker
            // Any other popped screen leaves the session untouched.
            if (poppedScreen is Screen.Completed) {
                tracker.session.clear()
            }
            Unit
        }
        6 -> {
            val fragment = target as ValraLixFragment
            fragment.onLocationSettingsSatisfied()
            fragment.analytics.logEvent(AnalyticsEvent.HELMET_LOCATION_ALREADY_ON)
            fragment.analytics.setLocationEnabled(true)
            Unit
        }
        else -> {
            val event = arg as Event
            val viewModel = target as PaymentProfileViewModel
            // This assumes profileState currently holds a PaymentProfile and that the event
            // content is a Pair whose second item is a List; if either does not hold, a cast
            // throws.
            viewModel.onPlansLoaded(
                viewModel.profileState.value as PaymentProfile,
                (event.content as Pair<*, *>).second as List<*>
            )
            Unit
        }
    }
}
