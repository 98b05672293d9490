/*
 * Builds UTransportFactory objects for Dagger around a single TransportConfigFactory dependency.
 */
package com.daldevo.usip.sdk.domain.transport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UTransportFactory_Factory implements Factory<UTransportFactory> {
  /**
   * Typed by the TransportConfigFactory abstraction rather than a concrete class, so the
   * implementation handed in depends on the graph's binding for that type.
   */
  public final Provider<TransportConfigFactory> transportConfigFactoryProvider;

  public UTransportFactory_Factory(
      dagger.internal.Provider<TransportConfigFactory> transportConfigFactoryProvider) {
    this.transportConfigFactoryProvider = transportConfigFactoryProvider;
  }

  @Override
  public final UTransportFactory get() {
    // Resolves the config factory on each call and wraps it in a new UTransportFactory.
    return new UTransportFactory(transportConfigFactoryProvider.get());
  }
}
