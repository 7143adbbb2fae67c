/*
 * Builds a new LinkViewModel on each get call, reading the LinkConfiguration from the injected
 * value provider at that moment.
 */
package app.linkui;

import app.inject.Provider;
import app.inject.ValueProvider;

import com.stripe.android.link.LinkConfiguration;

public final class LinkViewModelFactory implements Provider {
    public final ValueProvider<LinkConfiguration> provider;

    public LinkViewModelFactory(ValueProvider<LinkConfiguration> valueProvider) {
        this.provider = valueProvider;
    }

    @Override
    public final Object get() {
        // The configuration is fetched per call, not at construction.
        LinkConfiguration linkConfiguration = this.provider.get();
        return new LinkViewModel(linkConfiguration);
    }
}
