/*
 * Builds a USipSdk for Dagger by taking one instance from each of twenty injected providers and
 * passing them to the USipSdk constructor. The providers are handed in once at construction and
 * kept in public final fields, and none of them is called until get() runs. Each get() asks every
 * provider again and creates a new USipSdk. Whether the managers, repositories, storages, handlers
 * and loggers are shared between SDK instances therefore depends on how those providers were
 * bound, not on this class.
 */
package com.daldevo.usip.sdk;

import com.daldevo.usip.sdk.data.datasource.repository.CallActionsRepository;
import com.daldevo.usip.sdk.data.datasource.repository.CallConferenceRepository;
import com.daldevo.usip.sdk.data.datasource.repository.CallHeadersRepository;
import com.daldevo.usip.sdk.data.datasource.repository.CallRepository;
import com.daldevo.usip.sdk.data.datasource.repository.CallStatisticsRepository;
import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage;
import com.daldevo.usip.sdk.data.datasource.storage.CallStatisticsConfigStorage;
import com.daldevo.usip.sdk.data.datasource.storage.CodecStorage;
import com.daldevo.usip.sdk.data.datasource.storage.OpusConfigStorage;
import com.daldevo.usip.sdk.data.datasource.storage.SipConfigStorage;
import com.daldevo.usip.sdk.domain.events.MutableSipEventListenerSafeHolder;
import com.daldevo.usip.sdk.domain.manager.AccountManager;
import com.daldevo.usip.sdk.domain.manager.EndpointManager;
import com.daldevo.usip.sdk.domain.manager.RequestsManager;
import com.daldevo.usip.sdk.utils.MethodRunner;
import com.daldevo.usip.sdk.utils.log.Logger;
import com.daldevo.usip.sdk.utils.log.SipLogger;
import com.daldevo.usip.sdk.utils.log.ULogLevel;
import com.daldevo.usip.sdk.utils.network.IpChangeHandler;
import com.daldevo.usip.sdk.utils.network.NetworkConnectionHandler;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * Holds no instance of its own, so any caching must come from the providers or from a scoped
 * wrapper around this factory.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class USipSdk_Factory implements Factory<USipSdk> {
  /**
   * Providers for the three domain managers, which are the first three USipSdk constructor
   * arguments, in this order.
   */
  public final Provider<EndpointManager> endpointManagerProvider;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<RequestsManager> requestsManagerProvider;

  /**
   * Providers for the five call repositories, passed next in the order call, conference, actions,
   * headers, statistics.
   */
  public final Provider<CallRepository> callRepositoryProvider;

  public final Provider<CallConferenceRepository> callConferenceRepositoryProvider;

  public final Provider<CallActionsRepository> callActionsRepositoryProvider;

  public final Provider<CallHeadersRepository> callHeadersRepositoryProvider;

  public final Provider<CallStatisticsRepository> callStatisticsRepositoryProvider;

  /**
   * Providers for the four configuration storages for codecs, Opus, call statistics and audio; the
   * SIP config storage is passed separately, later in the argument list.
   */
  public final Provider<CodecStorage> codecStorageProvider;

  public final Provider<OpusConfigStorage> opusConfigStorageProvider;

  public final Provider<CallStatisticsConfigStorage> callStatisticsConfigStorageProvider;

  public final Provider<AudioConfigStorage> audioConfigStorageProvider;

  /**
   * Supplies the mutable event listener holder, the thirteenth constructor argument.
   */
  public final Provider<MutableSipEventListenerSafeHolder> eventListenerHolderProvider;

  /**
   * The two network handlers for connectivity and IP changes are the fourteenth and fifteenth
   * arguments.
   */
  public final Provider<NetworkConnectionHandler> networkConnectionHandlerProvider;

  public final Provider<IpChangeHandler> ipChangeHandlerProvider;

  public final Provider<SipConfigStorage> sipConfigStorageProvider;

  public final Provider<MethodRunner> runnerProvider;

  /**
   * The internal SipLogger, the ULogLevel value and the Logger are the last three arguments. Each
   * comes from its own provider, so the log level is resolved on every get() like any other
   * dependency.
   */
  public final Provider<SipLogger> internalLoggerProvider;

  public final Provider<ULogLevel> logLevelProvider;

  public final Provider<Logger> loggerProvider;

  /**
   * Takes Dagger's internal Provider type and stores each one as the javax.inject Provider it
   * extends. No provider is called here, so building the factory never triggers creation of a
   * dependency.
   */
  public USipSdk_Factory(dagger.internal.Provider<EndpointManager> endpointManagerProvider,
      dagger.internal.Provider<AccountManager> accountManagerProvider,
      dagger.internal.Provider<RequestsManager> requestsManagerProvider,
      dagger.internal.Provider<CallRepository> callRepositoryProvider,
      dagger.internal.Provider<CallConferenceRepository> callConferenceRepositoryProvider,
      dagger.internal.Provider<CallActionsRepository> callActionsRepositoryProvider,
      dagger.internal.Provider<CallHeadersRepository> callHeadersRepositoryProvider,
      dagger.internal.Provider<CallStatisticsRepository> callStatisticsRepositoryProvider,
      dagger.internal.Provider<CodecStorage> codecStorageProvider,
      dagger.internal.Provider<OpusConfigStorage> opusConfigStorageProvider,
      dagger.internal.Provider<CallStatisticsConfigStorage> callStatisticsConfigStorageProvider,
      dagger.internal.Provider<AudioConfigStorage> audioConfigStorageProvider,
      dagger.internal.Provider<MutableSipEventListenerSafeHolder> eventListenerHolderProvider,
      dagger.internal.Provider<NetworkConnectionHandler> networkConnectionHandlerProvider,
      dagger.internal.Provider<IpChangeHandler> ipChangeHandlerProvider,
      dagger.internal.Provider<SipConfigStorage> sipConfigStorageProvider,
      dagger.internal.Provider<MethodRunner> runnerProvider,
      dagger.internal.Provider<SipLogger> internalLoggerProvider,
      dagger.internal.Provider<ULogLevel> logLevelProvider,
      dagger.internal.Provider<Logger> loggerProvider) {
    this.endpointManagerProvider = endpointManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.requestsManagerProvider = requestsManagerProvider;
    this.callRepositoryProvider = callRepositoryProvider;
    this.callConferenceRepositoryProvider = callConferenceRepositoryProvider;
    this.callActionsRepositoryProvider = callActionsRepositoryProvider;
    this.callHeadersRepositoryProvider = callHeadersRepositoryProvider;
    this.callStatisticsRepositoryProvider = callStatisticsRepositoryProvider;
    this.codecStorageProvider = codecStorageProvider;
    this.opusConfigStorageProvider = opusConfigStorageProvider;
    this.callStatisticsConfigStorageProvider = callStatisticsConfigStorageProvider;
    this.audioConfigStorageProvider = audioConfigStorageProvider;
    this.eventListenerHolderProvider = eventListenerHolderProvider;
    this.networkConnectionHandlerProvider = networkConnectionHandlerProvider;
    this.ipChangeHandlerProvider = ipChangeHandlerProvider;
    this.sipConfigStorageProvider = sipConfigStorageProvider;
    this.runnerProvider = runnerProvider;
    this.internalLoggerProvider = internalLoggerProvider;
    this.logLevelProvider = logLevelProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public USipSdk get() {
    // Java evaluates the arguments left to right, so the providers are called in field order; if
    // one throws, the later ones are not called and no USipSdk is created. The argument order must
    // match the USipSdk constructor parameter by parameter.
    return new USipSdk(endpointManagerProvider.get(), accountManagerProvider.get(), requestsManagerProvider.get(), callRepositoryProvider.get(), callConferenceRepositoryProvider.get(), callActionsRepositoryProvider.get(), callHeadersRepositoryProvider.get(), callStatisticsRepositoryProvider.get(), codecStorageProvider.get(), opusConfigStorageProvider.get(), callStatisticsConfigStorageProvider.get(), audioConfigStorageProvider.get(), eventListenerHolderProvider.get(), networkConnectionHandlerProvider.get(), ipChangeHandlerProvider.get(), sipConfigStorageProvider.get(), runnerProvider.get(), internalLoggerProvider.get(), logLevelProvider.get(), loggerProvider.get());
  }
}
