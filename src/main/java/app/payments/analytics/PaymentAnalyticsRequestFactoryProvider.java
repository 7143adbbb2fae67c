package app.payments.analytics;

import Ze.Provider;
import Ze.ValueProvider;
import Tf.Function0;

import android.content.Context;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Set;

/**
 * Builds a fresh request factory on every get(). The publishable key is passed on as a Function0
 * supplier rather than as a fixed string.
 */
public final class PaymentAnalyticsRequestFactoryProvider implements Provider {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<Function0<String>> publishableKeyProvider;
    public final ValueProvider<Set<String>> productUsageProvider;
    public PaymentAnalyticsRequestFactoryProvider(ValueProvider<Context> contextProvider, ValueProvider<Function0<String>> publishableKeyProvider, ValueProvider<Set<String>> productUsageProvider) {
        this.contextProvider = contextProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.productUsageProvider = productUsageProvider;
    }

    @Override
    public final Object get() {
        return new PaymentAnalyticsRequestFactory(
            this.contextProvider.get(),
            this.publishableKeyProvider.get(),
            this.productUsageProvider.get());
    }
}
