/*
 * Converts a payment sheet configuration into a common configuration by passing fifteen of its
 * properties, in order, to the constructor.
 */
package payment.sheet.mapping

import com.stripe.android.common.model.CommonConfiguration
import com.stripe.android.paymentsheet.PaymentSheet

fun PaymentSheet.Configuration.toCommonConfiguration() = CommonConfiguration(
    a,
    b,
    c,
    F_3,
    e,
    f,
    t,
    u,
    x,
    y,
    z,
    A,
    B,
    D,
    E
)
