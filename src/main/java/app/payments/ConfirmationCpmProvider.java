/*
 * Provider that builds a new a_2 on every get call. It combines three inputs: the String held by
 * the InstanceFactory, the stored DataLoader, and a Repository fetched from repositoryProvider at
 * the moment of the call.
 */
package app.payments;

import app.data.Repository;
import app.di.RepositoryProvider;
import app.inject.InstanceFactory;
import app.inject.Provider;
import app.zones.DataLoader;

public final class ConfirmationCpmProvider implements Provider {

  public final InstanceFactory source;
  public final DataLoader loader;
  public final RepositoryProvider repositoryProvider;

  public ConfirmationCpmProvider(InstanceFactory source, DataLoader loader, RepositoryProvider repositoryProvider) {

    this.source = source;
    this.loader = loader;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final Object get() {

    // The factory's instance is cast to String, so it must hold one.
    String key = (String) this.source.instance;
    DataLoader dataLoader = this.loader;
    Repository repository = (Repository) this.repositoryProvider.get();
    return new com.stripe.android.paymentelement.confirmation.cpms.a_2(key, dataLoader, repository);
  }
}
