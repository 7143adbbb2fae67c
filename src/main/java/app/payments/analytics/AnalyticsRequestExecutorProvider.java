/*
 * Each get() pulls one value from each of the seven ValueProviders and builds a new
 * com.stripe.android.networking.a_2 from them. Nothing is kept between calls, so every call
 * queries all seven providers again and returns a fresh instance. The values are passed to the
 * constructor in field order, from context to durationProvider.
 */
package app.payments.analytics;

import Ze.Provider;
import Ze.ValueProvider;
import Tf.Function0;
import Jf.CoroutineContext;
import Sb.ErrorReporter;

import app.stripe.core.Logger2;

import android.content.Context;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Set;

public final class AnalyticsRequestExecutorProvider implements Provider {
    public final ValueProvider<Context> contextProvider;
    /**
     * Supplies a Function0 that yields a String, not the string itself. The function object is
     * what a_2 receives.
     */
    public final ValueProvider<Function0<String>> publishableKeyProvider;
    public final ValueProvider<CoroutineContext> workContextProvider;
    public final ValueProvider<Set<String>> productUsageProvider;
    public final ValueProvider<PaymentAnalyticsRequestFactory> analyticsRequestFactoryProvider;
    public final ValueProvider<ErrorReporter> errorReporterProvider;
    /**
     * Supplies the Logger2 passed as a_2's last constructor argument.
     */
    public final ValueProvider<Logger2> durationProvider;
    public AnalyticsRequestExecutorProvider(ValueProvider<Context> contextProvider, ValueProvider<Function0<String>> publishableKeyProvider, ValueProvider<CoroutineContext> workContextProvider, ValueProvider<Set<String>> productUsageProvider, ValueProvider<PaymentAnalyticsRequestFactory> analyticsRequestFactoryProvider, ValueProvider<ErrorReporter> errorReporterProvider, ValueProvider<Logger2> durationProvider) {
        this.contextProvider = contextProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.workContextProvider = workContextProvider;
        this.productUsageProvider = productUsageProvider;
        this.analyticsRequestFactoryProvider = analyticsRequestFactoryProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.durationProvider = durationProvider;
    }

    @Override
    public final Object get() {
        // Every provider is called even if an earlier one fails to produce a value, unless it
        // throws, which aborts the whole get().
        return new com.stripe.android.networking.a_2(
            this.contextProvider.get(),
            this.publishableKeyProvider.get(),
            this.workContextProvider.get(),
            this.productUsageProvider.get(),
            this.analyticsRequestFactoryProvider.get(),
            this.errorReporterProvider.get(),
            this.durationProvider.get());
    }
}
