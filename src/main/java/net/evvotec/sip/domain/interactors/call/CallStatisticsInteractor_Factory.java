/*
 * Dagger Factory for CallStatisticsInteractor that combines a SIP call statistics repository with
 * a microphone repository. The constructor stores one provider for each, and get() resolves both
 * and builds a new interactor.
 */
package net.evvotec.sip.domain.interactors.call;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.device.IMicRepository;
import net.evvotec.sip.domain.repository.sip.SipCallStatisticsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallStatisticsInteractor_Factory implements Factory<CallStatisticsInteractor> {
  public final Provider<SipCallStatisticsRepository> sipCallStatisticsRepositoryProvider;

  public final Provider<IMicRepository> micRepositoryProvider;

  /**
   * Both parameters arrive as dagger.internal.Provider and are kept as javax.inject.Provider, the
   * type the Dagger one extends.
   */
  public CallStatisticsInteractor_Factory(
      dagger.internal.Provider<SipCallStatisticsRepository> sipCallStatisticsRepositoryProvider,
      dagger.internal.Provider<IMicRepository> micRepositoryProvider) {
    this.sipCallStatisticsRepositoryProvider = sipCallStatisticsRepositoryProvider;
    this.micRepositoryProvider = micRepositoryProvider;
  }

  @Override
  public CallStatisticsInteractor get() {
    // Each call asks both providers again. The order follows the interactor's constructor, with
    // statistics first and microphone second.
    return new CallStatisticsInteractor(sipCallStatisticsRepositoryProvider.get(), micRepositoryProvider.get());
  }
}
