/*
 * Assembles UIpChangeHandler objects for Dagger from six dependencies: the endpoint, a transport
 * factory, transport storage, a coroutine scope, a method runner and a logger. Each arrives as a
 * provider that the constructor stores untouched. Each get() resolves all six in declaration order
 * and passes them to a new handler.
 */
package com.daldevo.usip.sdk.utils.network;

import com.daldevo.usip.sdk.data.datasource.storage.TransportStorage;
import com.daldevo.usip.sdk.domain.model.UEndpoint;
import com.daldevo.usip.sdk.domain.transport.TransportFactory;
import com.daldevo.usip.sdk.utils.MethodRunner;
import com.daldevo.usip.sdk.utils.log.SipLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UIpChangeHandler_Factory implements Factory<UIpChangeHandler> {
  /**
   * Typed by the concrete UEndpoint, unlike the transport factory and method runner, which are
   * requested through their abstractions.
   */
  public final Provider<UEndpoint> endpointProvider;

  public final Provider<TransportFactory> transportFactoryProvider;

  public final Provider<TransportStorage> transportStorageProvider;

  /**
   * Supplies the CoroutineScope handed to the handler. Which scope it is, and how long it lives,
   * are decided by the binding, not here.
   */
  public final Provider<CoroutineScope> scopeProvider;

  public final Provider<MethodRunner> methodRunnerProvider;

  public final Provider<SipLogger> loggerProvider;

  public UIpChangeHandler_Factory(dagger.internal.Provider<UEndpoint> endpointProvider,
      dagger.internal.Provider<TransportFactory> transportFactoryProvider,
      dagger.internal.Provider<TransportStorage> transportStorageProvider,
      dagger.internal.Provider<CoroutineScope> scopeProvider,
      dagger.internal.Provider<MethodRunner> methodRunnerProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.endpointProvider = endpointProvider;
    this.transportFactoryProvider = transportFactoryProvider;
    this.transportStorageProvider = transportStorageProvider;
    this.scopeProvider = scopeProvider;
    this.methodRunnerProvider = methodRunnerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final UIpChangeHandler get() {
    // If any provider throws, the later providers are never called and no handler is created.
    return new UIpChangeHandler(endpointProvider.get(), transportFactoryProvider.get(), transportStorageProvider.get(), scopeProvider.get(), methodRunnerProvider.get(), loggerProvider.get());
  }
}
