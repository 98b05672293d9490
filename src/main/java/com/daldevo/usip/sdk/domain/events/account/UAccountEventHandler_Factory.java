/*
 * Supplies UAccountEventHandler instances, each built from an EventHandler and a ResponsesManager
 * drawn from the injected providers.
 */
package com.daldevo.usip.sdk.domain.events.account;

import com.daldevo.usip.sdk.domain.events.EventHandler;
import com.daldevo.usip.sdk.domain.manager.ResponsesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UAccountEventHandler_Factory implements Factory<UAccountEventHandler> {
  public final Provider<EventHandler> handlerProvider;

  public final Provider<ResponsesManager> managerProvider;

  /**
   * Dagger passes its own Provider subtype, which is stored here under the javax.inject Provider
   * interface that get() uses.
   */
  public UAccountEventHandler_Factory(dagger.internal.Provider<EventHandler> handlerProvider,
      dagger.internal.Provider<ResponsesManager> managerProvider) {
    this.handlerProvider = handlerProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public final UAccountEventHandler get() {
    // Both providers are queried on every call, the handler first and then the manager, and a
    // fresh UAccountEventHandler wraps whatever they return.
    return new UAccountEventHandler(handlerProvider.get(), managerProvider.get());
  }
}
