/*
 * Dagger factory that builds a CallsDataMapper from three providers: an Android Context, the
 * global storage and the native calls repository. The providers are stored once in the constructor
 * and read only when get() runs, so each dependency is resolved when an instance is requested, not
 * when the factory is made.
 */
package net.evvotec.sip.domain.model.call.mapper;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.domain.repository.call.INativeCallsRepository;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class CallsDataMapper_Factory implements Factory<CallsDataMapper> {
  public final Provider<Context> contextProvider;

  public final Provider<IGlobalStorage> storageProvider;

  public final Provider<INativeCallsRepository> repositoryProvider;

  public CallsDataMapper_Factory(dagger.internal.Provider contextProvider,
      dagger.internal.Provider storageProvider,
      Provider<INativeCallsRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CallsDataMapper get() {
    // Every call builds a new mapper and asks each provider again, so whether the same Context,
    // storage or repository object comes back depends on how each provider is scoped.
    return new CallsDataMapper(contextProvider.get(), storageProvider.get(), repositoryProvider.get());
  }
}
