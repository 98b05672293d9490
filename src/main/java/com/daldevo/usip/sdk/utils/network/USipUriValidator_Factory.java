/*
 * Dagger factory that creates USipUriValidator objects, each given the UEndpoint that the stored
 * provider returns when get() is called.
 */
package com.daldevo.usip.sdk.utils.network;

import com.daldevo.usip.sdk.domain.model.UEndpoint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class USipUriValidator_Factory implements Factory<USipUriValidator> {
  public final Provider<UEndpoint> endpointProvider;

  public USipUriValidator_Factory(dagger.internal.Provider<UEndpoint> endpointProvider) {
    this.endpointProvider = endpointProvider;
  }

  @Override
  public final USipUriValidator get() {
    // The endpoint is looked up on each call, so every validator gets whatever instance the
    // UEndpoint binding yields at that moment.
    return new USipUriValidator(endpointProvider.get());
  }
}
