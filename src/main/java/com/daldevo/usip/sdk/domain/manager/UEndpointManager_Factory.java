/*
 * Builds a UEndpointManager for the dependency injector. It keeps one provider per constructor
 * argument and asks each for a value every time get is called. The providers are stored and passed
 * in the same order the UEndpointManager constructor takes its arguments, so a change to that
 * constructor must be matched here.
 */
package com.daldevo.usip.sdk.domain.manager;

import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage;
import com.daldevo.usip.sdk.data.datasource.storage.SipConfigStorage;
import com.daldevo.usip.sdk.data.datasource.storage.TransportStorage;
import com.daldevo.usip.sdk.domain.model.UEndpoint;
import com.daldevo.usip.sdk.domain.transport.TransportFactory;
import com.daldevo.usip.sdk.utils.log.LogWriterFactory;
import com.daldevo.usip.sdk.utils.log.SipLogger;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UEndpointManager_Factory implements Factory<UEndpointManager> {
  public final Provider<UEndpoint> endpointProvider;

  public final Provider<TransportFactory> transportFactoryProvider;

  public final Provider<TransportStorage> transportStorageProvider;

  public final Provider<AudioConfigStorage> audioConfigStorageProvider;

  public final Provider<SipConfigStorage> sipConfigStorageProvider;

  public final Provider<LogWriterFactory> logWriterFactoryProvider;

  public final Provider<SipLogger> loggerProvider;

  /**
   * The parameters are dagger.internal.Provider, a subtype of javax.inject.Provider, so they can
   * be assigned to the fields as they are.
   */
  public UEndpointManager_Factory(dagger.internal.Provider<UEndpoint> endpointProvider,
      dagger.internal.Provider<TransportFactory> transportFactoryProvider,
      dagger.internal.Provider<TransportStorage> transportStorageProvider,
      dagger.internal.Provider<AudioConfigStorage> audioConfigStorageProvider,
      dagger.internal.Provider<SipConfigStorage> sipConfigStorageProvider,
      dagger.internal.Provider<LogWriterFactory> logWriterFactoryProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.endpointProvider = endpointProvider;
    this.transportFactoryProvider = transportFactoryProvider;
    this.transportStorageProvider = transportStorageProvider;
    this.audioConfigStorageProvider = audioConfigStorageProvider;
    this.sipConfigStorageProvider = sipConfigStorageProvider;
    this.logWriterFactoryProvider = logWriterFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UEndpointManager get() {
    // The argument order is endpoint, transport factory, transport storage, audio config, SIP
    // config, log writer factory, then logger.
    return new UEndpointManager(endpointProvider.get(), transportFactoryProvider.get(), transportStorageProvider.get(), audioConfigStorageProvider.get(), sipConfigStorageProvider.get(), logWriterFactoryProvider.get(), loggerProvider.get());
  }
}
