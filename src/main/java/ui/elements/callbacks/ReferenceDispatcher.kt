/*
 * A function reference that routes a single argument, chosen by id, to OtpController,
 * EventReporter or MapFragment on the bound receiver. The owner, name and signature given to
 * FunctionReferenceImpl only describe the target; invoke makes the call itself and always returns
 * Unit.
 */
package ui.elements.callbacks

import com.miroza.android.map.MapFragment
import com.miroza.android.notification.model.UserMessage
import com.stripe.android.paymentsheet.analytics.EventReporter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference; [id] selects which target method is called on the bound receiver.
 */
class ReferenceDispatcher : FunctionReferenceImpl, Function1<Any?, Any?> {
    val id: Int

    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        super(arity, receiver, owner, name, signature, flags) {
        // This constructor always sets id 2, which selects the MapFragment popup branch.
        id = 2
    }

    /**
     * Id 1 describes EventReporter.onPaymentMethodFormShown; every other id, including 0,
     * describes OtpController.onAutofillDigit.
     */
    constructor(receiver: Any?, id: Int) : super(
        1,
        receiver,
        if (id == 1) EventReporter::class.java else OtpController::class.java,
        if (id == 1) "onPaymentMethodFormShown" else "onAutofillDigit",
        if (id == 1) "onPaymentMethodFormShown(Ljava/lang/String;)V" else "onAutofillDigit(Ljava/lang/String;)V",
        0
    ) {
        this.id = id
    }

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val key = p1 as String
                val otpController = receiver as OtpController
                // Digits accumulate across calls; with length 6, the sixth digit triggers process
                // with the full buffer, then the buffer is cleared.
                otpController.buffer = otpController.buffer + key
                if (otpController.buffer.length == otpController.length) {
                    // The subtraction always yields 0, so processing starts at the first position.
                    val previousIndex = otpController.length - otpController.length
                    otpController.process(previousIndex, otpController.buffer)
                    otpController.buffer = ""
                }
            }

            1 -> {
                val eventData = p1 as String
                (receiver as EventReporter).onPaymentMethodFormShown(eventData)
            }

            else -> {
                val userMessages = p1 as List<*>
                // Takes the first message whose type is "popup", or null when none matches.
                val popupMessage = userMessages.firstOrNull { item ->
                    val userMessage = item as UserMessage
                    userMessage.type == "popup"
                }
                (receiver as MapFragment).showPopupMessage(popupMessage as UserMessage?)
            }
        }
        return Unit
    }
}
