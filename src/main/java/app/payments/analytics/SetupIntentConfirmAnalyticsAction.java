/*
 * A one-argument function that, given a ResultHolder, builds a SetupIntentConfirm request through
 * the analytics object's PaymentAnalyticsRequestFactory (field j) and hands it to analytics.g.a,
 * returning Unit.a. The type argument comes from the setup params' PaymentMethodCreateParams. The
 * confirmation-method argument comes from analytics.J applied to the holder's a field.
 */
package app.payments.analytics;

import Ff.ResultHolder;
import Ff.Unit;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import kotlin.jvm.functions.Function1;

// The listener that logs the analytics calls.
public final class SetupIntentConfirmAnalyticsAction
    implements Function1 {
    public final com.stripe.android.networking.a_2 analytics;
    public final ConfirmSetupIntentParams setupIntentParams;
    public SetupIntentConfirmAnalyticsAction(com.stripe.android.networking.a_2 analytics, ConfirmSetupIntentParams setupIntentParams) {
        this.analytics = analytics;
        this.setupIntentParams = setupIntentParams;
    }

    @Override
    public final Object invoke(Object result) {
        // The argument must be a ResultHolder, or the cast throws ClassCastException.
        ResultHolder holder = (ResultHolder)result;
        com.stripe.android.networking.a_2 repository = this.analytics;
        PaymentAnalyticsRequestFactory analyticsRequestFactory = repository.j;
        PaymentMethodCreateParams createParams = this.setupIntentParams.c;
        String type;
        // Setup params without create params send a null type instead of failing.
        if (createParams != null) {
            type = createParams.a;
        } else {
            type = null;
        }

        String confirmationMethod = repository.J(holder.a);
        // Only the event, the type and the confirmation method are set. The remaining request
        // slots are passed as null.
        com.stripe.android.core.networking.a_2 request = PaymentAnalyticsRequestFactory.c(
            analyticsRequestFactory,
            PaymentAnalyticsEvent.SetupIntentConfirm, null, type, null, confirmationMethod,
            26);
        repository.g.a(request);
        return Unit.a;
    }
}
