/*
 * Dagger Factory for CallRatingInteractor that wires in global storage, a time source, the app
 * config repository and the call analytics repository. The constructor keeps one provider per
 * dependency, and get() resolves all four and passes them to a new interactor.
 */
package net.evvotec.sip.domain.interactors.call;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.domain.repository.call.ICallAnalyticsRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.utils.time.ITime;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallRatingInteractor_Factory implements Factory<CallRatingInteractor> {
  public final Provider<IGlobalStorage> storageProvider;

  public final Provider<ITime> timeProvider;

  public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

  public final Provider<ICallAnalyticsRepository> callAnalyticsRepositoryProvider;

  /**
   * The first three parameters are dagger.internal.Provider and the fourth is
   * javax.inject.Provider. All four are stored as javax.inject.Provider, which the Dagger type
   * extends.
   */
  public CallRatingInteractor_Factory(dagger.internal.Provider<IGlobalStorage> storageProvider,
      dagger.internal.Provider<ITime> timeProvider,
      dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider,
      Provider<ICallAnalyticsRepository> callAnalyticsRepositoryProvider) {
    this.storageProvider = storageProvider;
    this.timeProvider = timeProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.callAnalyticsRepositoryProvider = callAnalyticsRepositoryProvider;
  }

  @Override
  public CallRatingInteractor get() {
    // Providers are resolved in the interactor's constructor order on every call, so each call
    // yields a new interactor.
    return new CallRatingInteractor(storageProvider.get(), timeProvider.get(), appConfigRepositoryProvider.get(), callAnalyticsRepositoryProvider.get());
  }
}
