/*
 * Dagger factory that exposes the AccountRepository from its provider under the
 * IAccountInfoRepository interface, without creating anything itself.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.repository.auth.AccountRepository;
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthModule_ProvideIAccountInfoRepositoryFactory implements Factory<IAccountInfoRepository> {
  public final AuthModule module;

  public final Provider<AccountRepository> repositoryProvider;

  public AuthModule_ProvideIAccountInfoRepositoryFactory(AuthModule module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IAccountInfoRepository get() {
    // Whether this is the same object handed out elsewhere depends on how the injected provider is
    // scoped.
    AccountRepository repository = repositoryProvider.get();
    // If the provider yields null, Dagger's check throws rather than returning null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
