/*
 * Creates USipMethodRunner objects for Dagger from an ErrorMapper, a SipLogger and a
 * CoroutineDispatcher, each held as a provider. The constructor only records the providers. Each
 * get() resolves all three and returns a new runner.
 */
package com.daldevo.usip.sdk.utils;

import com.daldevo.usip.sdk.utils.errors.ErrorMapper;
import com.daldevo.usip.sdk.utils.log.SipLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class USipMethodRunner_Factory implements Factory<USipMethodRunner> {
  public final Provider<ErrorMapper> errorMapperProvider;

  public final Provider<SipLogger> loggerProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public USipMethodRunner_Factory(dagger.internal.Provider<ErrorMapper> errorMapperProvider,
      dagger.internal.Provider<SipLogger> loggerProvider,
      dagger.internal.Provider<CoroutineDispatcher> dispatcherProvider) {
    this.errorMapperProvider = errorMapperProvider;
    this.loggerProvider = loggerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final USipMethodRunner get() {
    // The dependencies are typed by their abstractions, so changing the ErrorMapper or dispatcher
    // binding changes the runner's behaviour without touching this factory.
    return new USipMethodRunner(errorMapperProvider.get(), loggerProvider.get(), dispatcherProvider.get());
  }
}
