/*
 * A Dagger Factory that builds a new PaymentAnalyticsRequestFactory on every get() from the
 * current context, the publishable-key function and the product-usage set. No instance is cached,
 * so each call queries all three providers again.
 */
package app.payments.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.functions.Function0;

import android.content.Context;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Set;

public final class PaymentAnalyticsRequestFactoryProvider implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<Function0<String>> publishableKeyProvider;
    public final Provider<Set<String>> productUsageProvider;
    public PaymentAnalyticsRequestFactoryProvider(Provider<Context> contextProvider, Provider<Function0<String>> publishableKeyProvider, Provider<Set<String>> productUsageProvider) {
        this.contextProvider = contextProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.productUsageProvider = productUsageProvider;
    }

    @Override
    public final Object get() {
        // The key is passed as the Function0 itself, not as a resolved String.
        return new PaymentAnalyticsRequestFactory(
            this.contextProvider.get(),
            this.publishableKeyProvider.get(),
            this.productUsageProvider.get());
    }
}
