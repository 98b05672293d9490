/*
 * Dagger factory that creates a UCallStatisticsRepository from ten dependencies: two coroutine
 * dispatchers, the active call storage, three statistics storages, a logger, a time factory, the
 * network connection handler and the audio config storage. Every get() calls all ten providers
 * once, left to right in constructor order, and returns a new repository. Nothing is cached here.
 */
package com.daldevo.usip.sdk.data.datasource.repository;

import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage;
import com.daldevo.usip.sdk.data.datasource.storage.CallMosStatisticsStorage;
import com.daldevo.usip.sdk.data.datasource.storage.CallStatisticsStorage;
import com.daldevo.usip.sdk.data.datasource.storage.CallStorage;
import com.daldevo.usip.sdk.data.datasource.storage.OptimisedCallStatisticsStorage;
import com.daldevo.usip.sdk.domain.datetime.TimeFactory;
import com.daldevo.usip.sdk.utils.log.SipLogger;
import com.daldevo.usip.sdk.utils.network.NetworkConnectionHandler;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCallStatisticsRepository_Factory implements Factory<UCallStatisticsRepository> {
  /**
   * Both dispatchers have the same CoroutineDispatcher type, so the single-thread one must stay
   * first and the IO one second. Exchanging them would still compile and would move the
   * repository's work onto the other dispatcher.
   */
  public final Provider<CoroutineDispatcher> singleThreadDispatcherProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Unlike the other call factories, this one receives the active CallStorage itself rather than a
   * Transaction around it. The repository therefore reaches the storage directly instead of
   * through Transaction.read.
   */
  public final Provider<CallStorage> activeCallsStorageProvider;

  /**
   * Three statistics storages are injected side by side, an optimised one, a plain one and one for
   * MOS values, each with its own type.
   */
  public final Provider<OptimisedCallStatisticsStorage> optimisedStatisticsStorageProvider;

  public final Provider<CallStatisticsStorage> statisticsStorageProvider;

  public final Provider<CallMosStatisticsStorage> mosStatisticsStorageProvider;

  public final Provider<SipLogger> loggerProvider;

  public final Provider<TimeFactory> timeFactoryProvider;

  /**
   * The network connection handler and the audio config storage come last; the same handler type
   * is also injected into USipSdk.
   */
  public final Provider<NetworkConnectionHandler> networkConnectionHandlerProvider;

  public final Provider<AudioConfigStorage> audioConfigStorageProvider;

  public UCallStatisticsRepository_Factory(dagger.internal.Provider<CoroutineDispatcher> singleThreadDispatcherProvider,
      dagger.internal.Provider<CoroutineDispatcher> ioDispatcherProvider,
      dagger.internal.Provider<CallStorage> activeCallsStorageProvider,
      dagger.internal.Provider<OptimisedCallStatisticsStorage> optimisedStatisticsStorageProvider,
      dagger.internal.Provider<CallStatisticsStorage> statisticsStorageProvider,
      dagger.internal.Provider<CallMosStatisticsStorage> mosStatisticsStorageProvider,
      dagger.internal.Provider<SipLogger> loggerProvider,
      dagger.internal.Provider<TimeFactory> timeFactoryProvider,
      dagger.internal.Provider<NetworkConnectionHandler> networkConnectionHandlerProvider,
      dagger.internal.Provider<AudioConfigStorage> audioConfigStorageProvider) {
    this.singleThreadDispatcherProvider = singleThreadDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.activeCallsStorageProvider = activeCallsStorageProvider;
    this.optimisedStatisticsStorageProvider = optimisedStatisticsStorageProvider;
    this.statisticsStorageProvider = statisticsStorageProvider;
    this.mosStatisticsStorageProvider = mosStatisticsStorageProvider;
    this.loggerProvider = loggerProvider;
    this.timeFactoryProvider = timeFactoryProvider;
    this.networkConnectionHandlerProvider = networkConnectionHandlerProvider;
    this.audioConfigStorageProvider = audioConfigStorageProvider;
  }

  @Override
  public UCallStatisticsRepository get() {
    return new UCallStatisticsRepository(singleThreadDispatcherProvider.get(), ioDispatcherProvider.get(), activeCallsStorageProvider.get(), optimisedStatisticsStorageProvider.get(), statisticsStorageProvider.get(), mosStatisticsStorageProvider.get(), loggerProvider.get(), timeFactoryProvider.get(), networkConnectionHandlerProvider.get(), audioConfigStorageProvider.get());
  }
}
