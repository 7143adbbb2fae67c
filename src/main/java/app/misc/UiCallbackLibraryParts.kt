// Not compiled (kept out of sources.list): the branches of UiCallback.invoke() for kinds 1 to 5, 7,
// 8, 10, 12 and any kind above 12, moved here unchanged. Kinds 1 to 5 are Stripe's payment sheet
// and form internals (its screens, text field controllers, option items and profile store, out of
// the build with app/ui/lambdas2 and ui/elements/callbacks), kinds 8, 10, 12 and the last branch
// Stripe's 3DS2 challenge, embedded manage screen, address element navigation and card scan under
// obfuscated names, merged into the class by the minifier. Kind 7 is a second copy of
// ValraLixFragment's own location-settings failure listener, which is built; it launches a
// resolutionLauncher that the screen doesn't have. Nothing in the build builds a UiCallback with
// those kinds.
package app.misc

import app.analytics.AnalyticsEvent
import app.compose.ContentLambda
import app.nav.RouteArgument
import app.nav.RouteGraphBuilder
import app.nav.compose.RouteComposables
import app.payment.ui.FetchPlansSuspend
import app.profile.ProfileEntry
import app.ui.lambdas2.ProfileStore
import app.ride.ui.OptionItem
import app.ride.ui.ScreenSnapshot
import app.ui.lambdas2.ScreenUiState
import app.semantics.AccessibilityProperties
import app.semantics.AccessibilityScope
import training.FetchInstructionsForLocationLambda
import app.ui.elements.callbacks.ConfiguredTextFieldController
import app.ui.elements.callbacks.TextFieldController
import app.ui.lambdas2.Screen
import app.ui.lambdas2.ScreenBackAction
import android.location.Location
import androidx.activity.result.IntentSenderRequest
import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.map.MapFragment
import com.miroza.android.payment.AvailablePlansFragment
import com.miroza.android.training.TrainingMenuFragment
import com.miroza.android.training.model.InstructionLocation
import com.miroza.android.trip.model.Trip
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.stripe3ds2.views.ChallengeActivity

        /**
         * Case 1 builds a screen snapshot from the form's config and the current processing state.
         */
        1 -> {
            val state = arg as ScreenUiState
            val screen = target as Screen.Form
            val config = screen.config
            // A new back action bound to this screen with kind 0 is made on every call, so
            // snapshots never share one.
            val backAction = ScreenBackAction(screen, 0)
            // The first flag is true when the form is editable, which is the inverse of
            // isReadOnly.
            ScreenSnapshot(!config.isReadOnly, state.isProcessing, state.isComplete, backAction)
        }
        2 -> {
            val visible = arg as Boolean
            // The field state is read once, at call time; a later error shows only on the next
            // call.
            val error = (target as TextFieldController).fieldState.value.getError()
            // An error is returned only when the field has one and the visible flag is true;
            // otherwise the result is null.
            if (error != null && visible) error else null
        }
        /**
         * Case 3 converts the displayed text to its raw value through the controller's config.
         */
        3 -> {
            val text = arg as String
            (target as ConfiguredTextFieldController).config.toRawValue(text)
        }
        4 -> {
            // Case 4 labels the option for accessibility: its display label becomes the node's
            // description.
            val scope = arg as AccessibilityScope
            AccessibilityProperties.setDescription(scope, (target as OptionItem).display.label)
            // Branches that act only by side effect return Unit.
            Unit
        }
        5 -> {
            val entry = arg as ProfileEntry
            // Case 5 reports the chosen profile entry to the store as an EntrySelected action.
            val action = ProfileStore.Action.EntrySelected(entry)
            (target as ProfileStore).dispatch(action)
            Unit
        }
        /**
         * Case 7 acts only when fragment.e0() is true, launching the fragment's resolution
         * launcher with a request built from the exception's status.
         */
        7 -> {
            val exception = arg as com.google.android.gms.common.api.b_2
            val fragment = target as ValraLixFragment
            if (fragment.e0()) {
                val resolution = exception.status.c
                val request = resolution?.intentSender?.let { IntentSenderRequest(it, null, 0, 0) }
                fragment.resolutionLauncher.launch(request, null)
            }
            Unit
        }
        8 -> {
            // Case 8 acts only on true; false and null both leave the challenge untouched.
            val timedOut = arg as Boolean?
            if (timedOut == true) {
                val activity = target as ChallengeActivity
                val viewModel = activity.z()
                val code = activity.a0?.e?.a ?: ""
                val responseType = activity.y().a.e
                val intentData = activity.y().t
                // The timeout result carries the code, response type and intent data read above,
                // and is handed to the view model.
                val timeout = ChallengeResult.Timeout(code, responseType, intentData)
                viewModel.w.j(timeout)
            }
            Unit
        }
        10 -> {
            val event = arg as com.stripe.android.model.a_2
            (target as com.stripe.android.paymentelement.embedded.manage.b_2).e.e(event)
            Unit
        }
        /**
         * Case 12 registers the address element's two navigation destinations on the graph
         * builder.
         */
        12 -> {
            val graphBuilder = arg as RouteGraphBuilder
            val activity = target as AddressElementActivity
            // Each destination's content is a lambda built from the activity, wrapped in a
            // ContentLambda with a fixed key.
            val inputAddressContent =
                com.stripe.android.paymentsheet.addresselement.b_2(activity)
            // This registers two destinations. The second route's {country} placeholder is filled
            // from the argument named "country" declared below.
            RouteComposables.addDestination(
                graphBuilder,
                "InputAddress",
                null,
                ContentLambda(-1825536093, true, inputAddressContent),
                254
            )
            // This builds the argument type for the "country" route parameter.
            val argumentBuilder = androidx.navigation.c_2()
            val typeBuilder = argumentBuilder.a
            // The argument type is set on the builder before typeBuilder.a() builds the argument,
            // so the built argument carries it.
            typeBuilder.a = androidx.navigation.p_2.o as androidx.navigation.p_2<Any?>
            val countryArgument = typeBuilder.a()
            val arguments = listOf(RouteArgument("country", countryArgument))
            val autocompleteContent =
                com.stripe.android.paymentsheet.addresselement.c_2(activity)
            // This destination is registered after InputAddress and gets the argument list that
            // the first destination lacks.
            RouteComposables.addDestination(
                graphBuilder,
                "Autocomplete?country={country}",
                arguments,
                ContentLambda(-1863016052, true, autocompleteContent),
                252
            )
            Unit
        }
        else -> {
            (target as com.stripe.android.stripecardscan.scanui.a_2).N(arg as Boolean)
            Unit
        }

