/*
 * Lazily produces one of several values picked by an integer code from a target whose class
 * depends on that code: a back-stack pop, activity arguments, a card-editing interactor, request
 * options, headers, sheet arguments, a lock session, an error reporter or a card-scan view
 * binding. Each branch casts target, so a mismatched pair throws ClassCastException when invoked.
 * Branch 0 acts only for its side effect and returns Unit. Branches 1, 2 and the last one throw
 * when required input is missing.
 */
package app.ride.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui2.ActionCallbacks
import app.resources.ResourceIds
import app.ui.binding.CardScanViewBinding
import cardscan.CardScanLayoutIds
import cardscan.CardScanViewIds
import com.miroza.android.valralix.BluetoothLeLockService
import com.miroza.android.ride.EndRideFragment
import com.stripe.android.camera.scanui.CameraView
import com.stripe.android.core.networking.ApiRequest
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.customersheet.CustomerSheetContract
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract
import com.stripe.android.stripe3ds2.observability.Stripe3ds2ErrorReporterConfig
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import compat.BundleReader
import headers.DefaultHeaders
import paymentmethods.SavedPaymentMethodType
import app.ui.lambdas2.CardDetailsModel
import app.ui.lambdas2.EditCardDetailsParams

/**
 * Supplier that produces the value selected by [type] from [target].
 */
class ResultSupplier(val target: Any, val type: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                (target as EndRideFragment).findNavController().popBackStack(ResourceIds.mapFragment, false)
                // With inclusive false the pop stops at the map destination and leaves it on top;
                // the Boolean it returns is dropped.
                return Unit
            }
            // A missing extras bundle and missing arguments both reach the elvis, so either fails
            // with IllegalStateException.
            1 -> return (target as BacsMandateConfirmationActivity).intent.extras?.let {
                BundleReader.getParcelable(it, "extra_activity_args", BacsMandateConfirmationContract.Args::class.java)
            } ?: error("Cannot start Bacs mandate confirmation flow without arguments")
            2 -> {
                val g0 = target as EditCardDetailsParams
                val savedPaymentMethod = g0.savedPaymentMethod
                // The safe cast turns any non-card saved method into null, which becomes the
                // exception below.
                val type = savedPaymentMethod.paymentMethodType as? SavedPaymentMethodType.Card
                    ?: throw IllegalArgumentException("Card payment method required for creating EditCardDetailsInteractor")
                val allowSave = g0.allowSave
                // Delete and select below both need this flag, so when it is false both are false
                // whatever allowSave holds.
                val canUpdateCard = savedPaymentMethod.supportsSaving(allowSave)
                // Card fields are copied into the model; networks stays null when the card's x
                // value is null.
                val cardDetailsModel = type.card.let {
                    CardDetailsModel(
                        last4 = it.u,
                        expiryMonth = it.d,
                        expiryYear = it.e,
                        brand = it.a,
                        fingerprint = it.y,
                        networks = it.x?.a,
                        billingDetails = type.billingDetails
                    )
                }
                return g0.factory.create(
                    scope = g0.scope,
                    canDelete = canUpdateCard && g0.savedPaymentMethod.canDelete(),
                    canSelect = canUpdateCard && allowSave,
                    onSelectAnalyticsEvent = g0.mode,
                    cardDetails = cardDetailsModel,
                    billingConfig = g0.billingConfig,
                    onSelected = g0.onSaved,
                    editCardDetailsActions = ActionCallbacks(g0, 3)
                )
            }
            3 -> return target as ApiRequest.Options
            4 -> {
                // Referer is added only when a referrer exists, so this map may be empty.
                val headers = buildMap<String, String> {
                    val referrer = (target as com.stripe.android.view.f_2).b.A
                    if (referrer != null) {
                        put("Referer", referrer)
                    }
                }
                // Map plus gives the right-hand entries priority, so a Referer here replaces one
                // the defaults may hold.
                return DefaultHeaders(0).create() + headers
            }
            5 -> return (target as CustomerSheetActivity).intent
                .getParcelableExtra<CustomerSheetContract.Args>("args")
            6 -> return (target as BluetoothLeLockService).lockSession
            7 -> return (target as ChallengeActivity).applicationContext.let {
                com.stripe.android.stripe3ds2.observability.a_2(
                    it,
                    Stripe3ds2ErrorReporterConfig(target.y().b.d)
                )
            }
            else -> {
                // Inflated with no parent and not attached, so the caller gets a detached root to
                // place itself.
                val root = (target as CardScanActivity).layoutInflater
                    .inflate(CardScanLayoutIds.stripe_activity_cardscan, null, false)
                // Tracks the view being looked up so a missing one is named in the error
                var id = CardScanViewIds.camera_view
                // Views are looked up in turn, and the first missing one ends the chain with id
                // still naming it.
                val cameraView = ViewBindings.findChildViewById<CameraView>(root, id)
                if (cameraView != null) {
                    id = CardScanViewIds.close_button
                    val closeButton = ViewBindings.findChildViewById<ImageView>(root, id)
                    if (closeButton != null) {
                        id = CardScanViewIds.instructions
                        val instructions = ViewBindings.findChildViewById<TextView>(root, id)
                        if (instructions != null) {
                            id = CardScanViewIds.swap_camera_button
                            val swapCameraButton = ViewBindings.findChildViewById<ImageView>(root, id)
                            if (swapCameraButton != null) {
                                id = CardScanViewIds.torch_button
                                val torchButton = ViewBindings.findChildViewById<ImageView>(root, id)
                                if (torchButton != null) {
                                    // The layout's root element must be a ConstraintLayout, or
                                    // this cast throws.
                                    return CardScanViewBinding(
                                        root as ConstraintLayout, cameraView, closeButton,
                                        instructions, swapCameraButton, torchButton
                                    )
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns that id into its
                // resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(id))
                )
            }
        }
    }
}
