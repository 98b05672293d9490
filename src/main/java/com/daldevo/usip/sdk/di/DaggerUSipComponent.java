/*
 * Builds the SDK's object graph by hand-wired Dagger providers and hands out the finished SDK
 * object. The Builder collects caller inputs, and build() rejects any required input left unset
 * before constructing USipComponentImpl. The constructor creates one provider per dependency in
 * dependency order, and most are wrapped in DoubleCheck so each object is created once per
 * component, on first use. Two DelegateFactory placeholders let the account repository and the
 * call event handler be handed to their dependents before they exist. The placeholders are filled
 * once every provider they need has been created. getSipSdk() is the single exit point, and its
 * first call creates the SDK along with everything it depends on.
 */
package com.daldevo.usip.sdk.di;

import com.daldevo.usip.sdk.SipSdk;
import com.daldevo.usip.sdk.USipSdk_Factory;
import com.daldevo.usip.sdk.data.datasource.logger.UCallStorageLogger_Factory;
import com.daldevo.usip.sdk.data.datasource.repository.UAccountRepository_Factory;
import com.daldevo.usip.sdk.data.datasource.repository.UCallActionsRepository_Factory;
import com.daldevo.usip.sdk.data.datasource.repository.UCallConferenceRepository_Factory;
import com.daldevo.usip.sdk.data.datasource.repository.UCallHeadersRepository_Factory;
import com.daldevo.usip.sdk.data.datasource.repository.UCallRepository_Factory;
import com.daldevo.usip.sdk.data.datasource.repository.UCallStatisticsRepository_Factory;
import com.daldevo.usip.sdk.data.datasource.repository.UMediaRepository_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.AndroidCaCertsStorage;
import com.daldevo.usip.sdk.data.datasource.storage.CaCertsStorage;
import com.daldevo.usip.sdk.data.datasource.storage.UAccountStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UActiveCallsStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UAudioConferenceStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UAudioConfigStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UBasedOnParentInactiveCallsStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UCallMosStatisticsStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UCallStatisticsConfigStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UCallStatisticsStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UCodecStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UMediaStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UOptimisedCallStatisticsStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UOpusConfigStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.USipConfigStorage_Factory;
import com.daldevo.usip.sdk.data.datasource.storage.UTransportStorage_Factory;
import com.daldevo.usip.sdk.domain.codec.PjSipCodecSettingsRetriever_Factory;
import com.daldevo.usip.sdk.domain.codec.UCodecMapper_Factory;
import com.daldevo.usip.sdk.domain.codec.UCodecsProvider_Factory;
import com.daldevo.usip.sdk.domain.datetime.UTimeFactory_Factory;
import com.daldevo.usip.sdk.domain.dtmf.UDtmfCodeToEventConverter_Factory;
import com.daldevo.usip.sdk.domain.dtmf.UDtmfToneEventFactory_Factory;
import com.daldevo.usip.sdk.domain.events.DefaultSipEventListenerSafeHolder_Factory;
import com.daldevo.usip.sdk.domain.events.account.AccountRegistrationEventHandler_Factory;
import com.daldevo.usip.sdk.domain.events.account.UAccountEventHandler_Factory;
import com.daldevo.usip.sdk.domain.events.call.CallDtmfEventHandler_Factory;
import com.daldevo.usip.sdk.domain.events.call.CallIncomingCallEventHandler_Factory;
import com.daldevo.usip.sdk.domain.events.call.CallMediaStateEventHandler_Factory;
import com.daldevo.usip.sdk.domain.events.call.CallMessageEventHandler_Factory;
import com.daldevo.usip.sdk.domain.events.call.CallReinviteEventHandler_Factory;
import com.daldevo.usip.sdk.domain.events.call.CallStateEventHandler_Factory;
import com.daldevo.usip.sdk.domain.events.call.CallTransferEventHandler_Factory;
import com.daldevo.usip.sdk.domain.events.call.UCallEventHandler_Factory;
import com.daldevo.usip.sdk.domain.manager.UAccountManager_Factory;
import com.daldevo.usip.sdk.domain.manager.UEndpointManager_Factory;
import com.daldevo.usip.sdk.domain.manager.URequestsManager_Factory;
import com.daldevo.usip.sdk.domain.model.UEndpoint_Factory;
import com.daldevo.usip.sdk.domain.transport.UTransportConfigFactory_Factory;
import com.daldevo.usip.sdk.domain.transport.UTransportFactory_Factory;
import com.daldevo.usip.sdk.utils.USipMethodRunner_Factory;
import com.daldevo.usip.sdk.utils.errors.UErrorMapper_Factory;
import com.daldevo.usip.sdk.utils.log.Logger;
import com.daldevo.usip.sdk.utils.log.ULogLevel;
import com.daldevo.usip.sdk.utils.log.ULogWriterFactory_Factory;
import com.daldevo.usip.sdk.utils.log.USipLogger_Factory;
import com.daldevo.usip.sdk.utils.network.NetworkConnectionHandler;
import com.daldevo.usip.sdk.utils.network.UIpChangeHandler_Factory;
import com.daldevo.usip.sdk.utils.network.USipUriValidator_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;


@DaggerGenerated
public final class DaggerUSipComponent {
  /**
   * Returns a new Builder on every call, so separate builders never share inputs and each build()
   * produces an independent graph.
   */
  public static USipComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the component's inputs through chained setters, each of which returns this. A field
   * left null means the input was never set.
   */
  public static final class Builder implements USipComponent.Builder {
    public ULogLevel logLevel;

    /**
     * The logger is the one input that build() does not require, and a null logger is passed
     * through to the SDK as-is.
     */
    public Logger logger;

    public NetworkConnectionHandler connectionHandler;

    /**
     * Boxed rather than a primitive long, so that build() can detect an unset value as null.
     */
    public Long timeoutMillis;

    public Long intervalMillis;

    /**
     * Declared as the CaCertsStorage interface, while its setter accepts only the
     * AndroidCaCertsStorage implementation.
     */
    public CaCertsStorage caCertsStorage;

    @Override
    public USipComponent.Builder setAppLogger(Logger logger) {
      this.logger = logger;
      return this;
    }

    /**
     * Sets {@link #logLevel} to {@link ULogLevel#VERBOSE}
     */
    @Override
    public USipComponent.Builder useDefaults() {
      logLevel = ULogLevel.VERBOSE;
      return this;
    }

    @Override
    public USipComponent.Builder setAppId(long appId) {
      this.intervalMillis = appId;
      return this;
    }

    @Override
    public USipComponent.Builder setCaCertsStorage(AndroidCaCertsStorage storage) {
      this.caCertsStorage = storage;
      return this;
    }

    @Override
    public USipComponent.Builder setNetworkConnectionHandler(NetworkConnectionHandler connectionHandler) {
      this.connectionHandler = connectionHandler;
      return this;
    }

    @Override
    public USipComponent.Builder setTimeoutMillis(long timeoutMillis) {
      this.timeoutMillis = timeoutMillis;
      return this;
    }

    @Override
    public USipComponent build() {
      // Dagger's checkBuilderRequirement throws IllegalStateException naming the class when the
      // value is null. Each setter call that build() requires must therefore happen before
      // build(), whatever the order of those calls.
      Preconditions.checkBuilderRequirement(logLevel, ULogLevel.class);
      Preconditions.checkBuilderRequirement(connectionHandler, NetworkConnectionHandler.class);
      Preconditions.checkBuilderRequirement(timeoutMillis, Long.class);
      Preconditions.checkBuilderRequirement(intervalMillis, Long.class);
      Preconditions.checkBuilderRequirement(caCertsStorage, CaCertsStorage.class);
      // Every build() call creates a fresh component, so DoubleCheck singletons are per component.
      // Two components built from the same Builder share its input objects but none of the created
      // objects.
      return new USipComponentImpl(logLevel, logger, connectionHandler, timeoutMillis, intervalMillis, caCertsStorage);
    }
  }

  /**
   * Holds one raw Provider per dependency. Only getSipSdk() reads them after construction, and
   * they stay public mutable fields, so replacing one after construction does not affect factories
   * that already captured the old reference.
   */
  public static final class USipComponentImpl implements USipComponent {
    public Provider uSipLoggerProvider;

    public Provider defaultSipEventListenerSafeHolderProvider;

    public Provider uEndpointProvider;

    public Provider uTransportConfigFactoryProvider;

    public Provider uTransportFactoryProvider;

    public Provider uTransportStorageProvider;

    public Provider uAudioConfigStorageProvider;

    public Provider uSipConfigStorageProvider;

    public Provider uLogWriterFactoryProvider;

    public Provider uEndpointManagerProvider;

    public Provider uAccountStorageProvider;

    public DelegateFactory uAccountRepositoryProvider;

    public Provider accountRegistrationEventHandlerProvider;

    public Provider providesIODispatcherProvider;

    public Provider uRequestsManagerProvider;

    public Provider uAccountEventHandlerProvider;

    public Provider providesSingleThreadDispatcherProvider;

    public Provider uActiveCallsStorageProvider;

    public Provider providesActiveCallsStorageTransactionProvider;

    public Provider uBasedOnParentInactiveCallsStorageProvider;

    public Provider providesBasedOnParentInactiveCallsStorageTransactionProvider;

    public DelegateFactory uCallEventHandlerProvider;

    public Provider uAudioConferenceStorageProvider;

    public Provider providesAudioConferenceStorageTransactionProvider;

    public Provider uSipUriValidatorProvider;

    public Provider uTimeFactoryProvider;

    public UCallRepository_Factory uCallRepositoryProvider;

    public Provider uCallStorageLoggerProvider;

    public Provider providesCallRepositoryProvider;

    public Provider callStateEventHandlerProvider;

    public Provider uMediaStorageProvider;

    public Provider uMediaRepositoryProvider;

    public Provider uCallConferenceRepositoryProvider;

    public Provider callMediaStateEventHandlerProvider;

    public Provider callTransferEventHandlerProvider;

    public Provider uDtmfCodeToEventConverterProvider;

    public Provider uDtmfToneEventFactoryProvider;

    public Provider callDtmfEventHandlerProvider;

    public Provider callMessageEventHandlerProvider;

    public Provider callReinviteEventHandlerProvider;

    public Provider callIncomingCallEventHandlerProvider;

    public Provider uAccountManagerProvider;

    public Provider providesCallActionsRepositoryProvider;

    public Provider uCallHeadersRepositoryProvider;

    public Provider uOptimisedCallStatisticsStorageProvider;

    public Provider uCallStatisticsStorageProvider;

    public Provider uCallMosStatisticsStorageProvider;

    public Provider connectionHandlerProvider;

    public Provider uCallStatisticsRepositoryProvider;

    public Provider uCodecsProviderProvider;

    public Provider uCodecMapperProvider;

    public Provider pjSipCodecSettingsRetrieverProvider;

    public Provider uCodecStorageProvider;

    public Provider uOpusConfigStorageProvider;

    public Provider uCallStatisticsConfigStorageProvider;

    public UtilsModule_Companion_ProvidesIpChangesCoroutineScopeFactory providesIpChangesCoroutineScopeProvider;

    public Provider uErrorMapperProvider;

    public Provider uSipMethodRunnerProvider;

    public Provider uIpChangeHandlerProvider;

    public Provider uSipSdkProvider;

    /**
     * Order matters here because each factory receives the current value of a field when it is
     * constructed. A field still null at that moment would be passed as null, so every provider is
     * assigned before the first line that passes it. No provider is queried inside the
     * constructor, so construction creates factories only and no SDK objects.
     */
    public USipComponentImpl(
        final ULogLevel logLevelBuilderParam,
        final Logger loggerBuilderParam,
        final NetworkConnectionHandler connectionHandlerBuilderParam,
        final Long timeoutMillisBuilderParam,
        final Long intervalMillisBuilderParam,
        final CaCertsStorage caCertsStorageBuilderParam) {

      // DoubleCheck.provider memoizes with double-checked locking. The first get() calls the
      // factory and caches the result, and every later get() returns that same instance, even
      // across threads.
      this.uSipLoggerProvider = DoubleCheck.provider(USipLogger_Factory.create());

      this.defaultSipEventListenerSafeHolderProvider = DoubleCheck.provider(new DefaultSipEventListenerSafeHolder_Factory(uSipLoggerProvider));

      this.uEndpointProvider = DoubleCheck.provider(new UEndpoint_Factory(uSipLoggerProvider, defaultSipEventListenerSafeHolderProvider));

      // The CA certificate storage supplied by the caller is wrapped in InstanceFactory, which
      // returns that same object on every get().
      this.uTransportConfigFactoryProvider = DoubleCheck.provider(new UTransportConfigFactory_Factory(InstanceFactory.create(caCertsStorageBuilderParam), uSipLoggerProvider));

      // Not wrapped in DoubleCheck, so nothing is cached at this level and each get() goes to
      // UTransportFactory_Factory. Dependents such as the endpoint manager and the IP change
      // handler each hold their own reference.
      this.uTransportFactoryProvider = new UTransportFactory_Factory(uTransportConfigFactoryProvider);

      this.uTransportStorageProvider = DoubleCheck.provider(UTransportStorage_Factory.create());

      this.uAudioConfigStorageProvider = DoubleCheck.provider(UAudioConfigStorage_Factory.create());

      this.uSipConfigStorageProvider = DoubleCheck.provider(USipConfigStorage_Factory.create());

      this.uLogWriterFactoryProvider = DoubleCheck.provider(ULogWriterFactory_Factory.create());

      // The endpoint manager depends on the shared logger, so it and everything else receive the
      // same logger instance created at the first get.
      this.uEndpointManagerProvider = DoubleCheck.provider(new UEndpointManager_Factory(uEndpointProvider, uTransportFactoryProvider, uTransportStorageProvider, uAudioConfigStorageProvider, uSipConfigStorageProvider, uLogWriterFactoryProvider, uSipLoggerProvider));

      this.uAccountStorageProvider = DoubleCheck.provider(UAccountStorage_Factory.create());

      // This placeholder is handed to dependents now, before the real account repository provider
      // exists, because that repository depends on the call event handler chain built further
      // down. The real provider is attached after that chain is built, and a get() on the
      // placeholder before then throws IllegalStateException.
      this.uAccountRepositoryProvider = new DelegateFactory<>();

      this.accountRegistrationEventHandlerProvider = DoubleCheck.provider(new AccountRegistrationEventHandler_Factory(uAccountRepositoryProvider, defaultSipEventListenerSafeHolderProvider, uSipLoggerProvider));

      this.providesIODispatcherProvider = DoubleCheck.provider(UtilsModule_Companion_ProvidesIODispatcherFactory.InstanceHolder.INSTANCE);

      // The timeout value goes straight into the requests manager as an instance provider.
      // InstanceFactory.create rejects null, and build() has already guaranteed that the value is
      // set.
      this.uRequestsManagerProvider = DoubleCheck.provider(new URequestsManager_Factory(providesIODispatcherProvider, uAccountRepositoryProvider, InstanceFactory.create(timeoutMillisBuilderParam), uSipLoggerProvider));

      this.uAccountEventHandlerProvider = DoubleCheck.provider(new UAccountEventHandler_Factory(accountRegistrationEventHandlerProvider, uRequestsManagerProvider));

      // The single-thread dispatcher is shared by the call state handler, the call statistics
      // repository, the method runner and the IP change coroutine scope. This lets their work be
      // serialized on one dispatcher.
      this.providesSingleThreadDispatcherProvider = DoubleCheck.provider(UtilsModule_Companion_ProvidesSingleThreadDispatcherFactory.InstanceHolder.INSTANCE.getINSTANCE());

      this.uActiveCallsStorageProvider = DoubleCheck.provider(UActiveCallsStorage_Factory.create());

      // The active-calls storage is wrapped in a transaction provider that is cached separately.
      // Call repositories receive the transaction provider, while the statistics repository
      // receives the raw storage provider.
      this.providesActiveCallsStorageTransactionProvider = DoubleCheck.provider(new CallModule_Companion_ProvidesActiveCallsStorageTransactionFactory(uActiveCallsStorageProvider));

      this.uBasedOnParentInactiveCallsStorageProvider = DoubleCheck.provider(UBasedOnParentInactiveCallsStorage_Factory.create());

      this.providesBasedOnParentInactiveCallsStorageTransactionProvider = DoubleCheck.provider(new CallModule_Companion_ProvidesBasedOnParentInactiveCallsStorageTransactionFactory(uBasedOnParentInactiveCallsStorageProvider));

      // A second placeholder, for the call event handler, which the call repository and the
      // account repository need before the handler's own sub-handlers can be created. It is filled
      // once all seven sub-handler providers exist.
      this.uCallEventHandlerProvider = new DelegateFactory<>();

      this.uAudioConferenceStorageProvider = DoubleCheck.provider(new UAudioConferenceStorage_Factory(uSipLoggerProvider));

      this.providesAudioConferenceStorageTransactionProvider = DoubleCheck.provider(new CallModule_Companion_ProvidesAudioConferenceStorageTransactionFactory(uAudioConferenceStorageProvider));

      this.uSipUriValidatorProvider = DoubleCheck.provider(new USipUriValidator_Factory(uEndpointProvider));

      this.uTimeFactoryProvider = DoubleCheck.provider(UTimeFactory_Factory.create());

      // Left unscoped because it is used only as input to the cached
      // providesCallRepositoryProvider, so the graph gets its call repository through that cached
      // wrapper.
      this.uCallRepositoryProvider = new UCallRepository_Factory(uAccountRepositoryProvider, providesActiveCallsStorageTransactionProvider, providesBasedOnParentInactiveCallsStorageTransactionProvider, uSipConfigStorageProvider, uCallEventHandlerProvider, providesAudioConferenceStorageTransactionProvider, uSipUriValidatorProvider, uTimeFactoryProvider, uSipLoggerProvider);

      // The storage logger reads both call storages through their transaction providers. It is
      // shared by the call repository and the call actions repository.
      this.uCallStorageLoggerProvider = DoubleCheck.provider(new UCallStorageLogger_Factory(providesActiveCallsStorageTransactionProvider, providesBasedOnParentInactiveCallsStorageTransactionProvider, uSipLoggerProvider));

      // Combines the repository factory with the storage logger through the call module's provides
      // method, and the result is cached. Every call event handler and the SDK use this cached
      // instance.
      this.providesCallRepositoryProvider = DoubleCheck.provider(new CallModule_Companion_ProvidesCallRepositoryFactory(uCallRepositoryProvider, uCallStorageLoggerProvider));

      this.callStateEventHandlerProvider = DoubleCheck.provider(new CallStateEventHandler_Factory(providesSingleThreadDispatcherProvider, providesCallRepositoryProvider, defaultSipEventListenerSafeHolderProvider, uSipLoggerProvider));

      this.uMediaStorageProvider = DoubleCheck.provider(UMediaStorage_Factory.create());

      this.uMediaRepositoryProvider = DoubleCheck.provider(new UMediaRepository_Factory(uMediaStorageProvider));

      this.uCallConferenceRepositoryProvider = DoubleCheck.provider(new UCallConferenceRepository_Factory(providesActiveCallsStorageTransactionProvider, providesAudioConferenceStorageTransactionProvider, uSipLoggerProvider));

      // The media state handler receives the endpoint manager, the media repository and the
      // conference repository, but not the call repository. This is the only call sub-handler that
      // takes no event listener holder.
      this.callMediaStateEventHandlerProvider = DoubleCheck.provider(new CallMediaStateEventHandler_Factory(uEndpointManagerProvider, uMediaRepositoryProvider, uCallConferenceRepositoryProvider, uSipLoggerProvider));

      this.callTransferEventHandlerProvider = DoubleCheck.provider(new CallTransferEventHandler_Factory(providesCallRepositoryProvider, defaultSipEventListenerSafeHolderProvider, uSipLoggerProvider));

      this.uDtmfCodeToEventConverterProvider = DoubleCheck.provider(UDtmfCodeToEventConverter_Factory.create());

      // The DTMF tone event factory is shared by the DTMF event handler and the call actions
      // repository, so both convert codes with the same converter instance.
      this.uDtmfToneEventFactoryProvider = DoubleCheck.provider(new UDtmfToneEventFactory_Factory(uDtmfCodeToEventConverterProvider));

      this.callDtmfEventHandlerProvider = DoubleCheck.provider(new CallDtmfEventHandler_Factory(uDtmfToneEventFactoryProvider, defaultSipEventListenerSafeHolderProvider, uSipLoggerProvider));

      this.callMessageEventHandlerProvider = DoubleCheck.provider(new CallMessageEventHandler_Factory(defaultSipEventListenerSafeHolderProvider));

      this.callReinviteEventHandlerProvider = DoubleCheck.provider(new CallReinviteEventHandler_Factory(providesCallRepositoryProvider, defaultSipEventListenerSafeHolderProvider));

      // With this line, all seven sub-handler providers that UCallEventHandler_Factory takes are
      // assigned, so the placeholder can now be filled.
      this.callIncomingCallEventHandlerProvider = DoubleCheck.provider(new CallIncomingCallEventHandler_Factory(providesCallRepositoryProvider));

      // The delegate closes a dependency cycle and may be set only once
      Provider uCallEventHandler = DoubleCheck.provider(new UCallEventHandler_Factory(callStateEventHandlerProvider, callMediaStateEventHandlerProvider, callTransferEventHandlerProvider, callDtmfEventHandlerProvider, callMessageEventHandlerProvider, callReinviteEventHandlerProvider, callIncomingCallEventHandlerProvider));
      DelegateFactory.setDelegate(this.uCallEventHandlerProvider, uCallEventHandler);

      // Built after the call event handler placeholder is filled, and it receives that
      // placeholder, which is already complete by now.
      Provider uAccountRepository = DoubleCheck.provider(new UAccountRepository_Factory(uAccountStorageProvider, uSipConfigStorageProvider, uAccountEventHandlerProvider, uCallEventHandlerProvider, uSipLoggerProvider));
      // Both placeholders are filled from here on, so any later get() on either one resolves to
      // its cached real instance.
      DelegateFactory.setDelegate(this.uAccountRepositoryProvider, uAccountRepository);

      this.uAccountManagerProvider = DoubleCheck.provider(new UAccountManager_Factory(uAccountRepositoryProvider, uAccountEventHandlerProvider, uTransportStorageProvider, uAudioConfigStorageProvider));

      // Wraps the unscoped call actions factory with the storage logger and caches the result. The
      // caller's intervalMillis value reaches the graph only here.
      this.providesCallActionsRepositoryProvider = DoubleCheck.provider(new CallModule_Companion_ProvidesCallActionsRepositoryFactory(new UCallActionsRepository_Factory(providesActiveCallsStorageTransactionProvider, InstanceFactory.create(intervalMillisBuilderParam), uMediaStorageProvider, uSipUriValidatorProvider, uDtmfToneEventFactoryProvider, uSipLoggerProvider), uCallStorageLoggerProvider));

      this.uCallHeadersRepositoryProvider = DoubleCheck.provider(new UCallHeadersRepository_Factory(providesActiveCallsStorageTransactionProvider, uSipLoggerProvider));

      this.uOptimisedCallStatisticsStorageProvider = DoubleCheck.provider(UOptimisedCallStatisticsStorage_Factory.create());

      this.uCallStatisticsStorageProvider = DoubleCheck.provider(UCallStatisticsStorage_Factory.create());

      this.uCallMosStatisticsStorageProvider = DoubleCheck.provider(UCallMosStatisticsStorage_Factory.create());

      // The caller's connection handler is used as-is, without DoubleCheck. The statistics
      // repository and the SDK receive the same object.
      this.connectionHandlerProvider = InstanceFactory.create(connectionHandlerBuilderParam);

      this.uCallStatisticsRepositoryProvider = DoubleCheck.provider(new UCallStatisticsRepository_Factory(providesSingleThreadDispatcherProvider, providesIODispatcherProvider, uActiveCallsStorageProvider, uOptimisedCallStatisticsStorageProvider, uCallStatisticsStorageProvider, uCallMosStatisticsStorageProvider, uSipLoggerProvider, uTimeFactoryProvider, connectionHandlerProvider, uAudioConfigStorageProvider));

      this.uCodecsProviderProvider = DoubleCheck.provider(UCodecsProvider_Factory.create());

      this.uCodecMapperProvider = DoubleCheck.provider(new UCodecMapper_Factory(uCodecsProviderProvider));

      this.pjSipCodecSettingsRetrieverProvider = DoubleCheck.provider(new PjSipCodecSettingsRetriever_Factory(uEndpointProvider, uCodecMapperProvider));

      // Codec storage depends on the endpoint, and on the settings retriever and mapper, which
      // share one UCodecsProvider instance through the cached mapper provider.
      this.uCodecStorageProvider = DoubleCheck.provider(new UCodecStorage_Factory(uEndpointProvider, pjSipCodecSettingsRetrieverProvider, uCodecMapperProvider, uSipLoggerProvider));

      this.uOpusConfigStorageProvider = DoubleCheck.provider(UOpusConfigStorage_Factory.create());

      this.uCallStatisticsConfigStorageProvider = DoubleCheck.provider(UCallStatisticsConfigStorage_Factory.create());

      // Not wrapped in DoubleCheck, so the IP change coroutine scope is not cached at this level.
      // It is, however, only passed to the cached IP change handler.
      this.providesIpChangesCoroutineScopeProvider = new UtilsModule_Companion_ProvidesIpChangesCoroutineScopeFactory(providesSingleThreadDispatcherProvider);

      this.uErrorMapperProvider = DoubleCheck.provider(new UErrorMapper_Factory());

      // The method runner maps errors with the shared UErrorMapper and runs on the single-thread
      // dispatcher. Both the IP change handler and the SDK receive this same runner.
      this.uSipMethodRunnerProvider = DoubleCheck.provider(new USipMethodRunner_Factory(uErrorMapperProvider, uSipLoggerProvider, providesSingleThreadDispatcherProvider));

      this.uIpChangeHandlerProvider = DoubleCheck.provider(new UIpChangeHandler_Factory(uEndpointProvider, uTransportFactoryProvider, uTransportStorageProvider, providesIpChangesCoroutineScopeProvider, uSipMethodRunnerProvider, uSipLoggerProvider));

      // The log level goes through InstanceFactory.create, which rejects null. The logger goes
      // through createNullable, which is why a component built without setAppLogger still
      // succeeds.
      this.uSipSdkProvider = DoubleCheck.provider(new USipSdk_Factory(uEndpointManagerProvider, uAccountManagerProvider, uRequestsManagerProvider, providesCallRepositoryProvider, uCallConferenceRepositoryProvider, providesCallActionsRepositoryProvider, uCallHeadersRepositoryProvider, uCallStatisticsRepositoryProvider, uCodecStorageProvider, uOpusConfigStorageProvider, uCallStatisticsConfigStorageProvider, uAudioConfigStorageProvider, defaultSipEventListenerSafeHolderProvider, connectionHandlerProvider, uIpChangeHandlerProvider, uSipConfigStorageProvider, uSipMethodRunnerProvider, uSipLoggerProvider, InstanceFactory.create(logLevelBuilderParam), InstanceFactory.createNullable(loggerBuilderParam)));
    }

    @Override
    public SipSdk getSipSdk() {
      // The first call creates the SDK and, through cached providers, every dependency it reaches,
      // and later calls return the same instance. The cast is needed because the provider fields
      // are declared raw.
      return (SipSdk) uSipSdkProvider.get();
    }
  }
}
