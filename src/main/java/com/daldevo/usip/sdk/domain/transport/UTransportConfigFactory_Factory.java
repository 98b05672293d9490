/*
 * Supplies UTransportConfigFactory instances to Dagger, wiring in a CaCertsStorage and a
 * SipLogger. Both providers are stored at construction and read only when get() builds a new
 * factory object.
 */
package com.daldevo.usip.sdk.domain.transport;

import com.daldevo.usip.sdk.data.datasource.storage.CaCertsStorage;
import com.daldevo.usip.sdk.utils.log.SipLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UTransportConfigFactory_Factory implements Factory<UTransportConfigFactory> {
  public final Provider<CaCertsStorage> caCertsStorageProvider;

  public final Provider<SipLogger> loggerProvider;

  public UTransportConfigFactory_Factory(dagger.internal.Provider<CaCertsStorage> caCertsStorageProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.caCertsStorageProvider = caCertsStorageProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final UTransportConfigFactory get() {
    // Fetches the certificate storage before the logger, matching the constructor's parameter
    // order. Every call yields a separate instance.
    return new UTransportConfigFactory(caCertsStorageProvider.get(), loggerProvider.get());
  }
}
