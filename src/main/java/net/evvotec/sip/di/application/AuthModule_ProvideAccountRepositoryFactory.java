/*
 * Dagger factory that builds an AccountRepository from the AccountManager, the token provider and
 * the login data mapper. Each call to get() reads every dependency from its provider and returns a
 * new repository.
 */
package net.evvotec.sip.di.application;

import android.accounts.AccountManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider;
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper;
import net.evvotec.sip.data.repository.auth.AccountRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  public final AuthModule module;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<ITokenProvider> tokenProviderProvider;

  public final Provider<LoginDataMapper> loginDataMapperProvider;

  /**
   * The token provider parameter is declared as dagger.internal.Provider but stored in a
   * javax.inject.Provider field, which compiles only because the first type is assignable to the
   * second.
   */
  public AuthModule_ProvideAccountRepositoryFactory(AuthModule module,
      Provider<AccountManager> accountManagerProvider,
      dagger.internal.Provider<ITokenProvider> tokenProviderProvider,
      Provider<LoginDataMapper> loginDataMapperProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.tokenProviderProvider = tokenProviderProvider;
    this.loginDataMapperProvider = loginDataMapperProvider;
  }

  @Override
  public AccountRepository get() {
    AccountManager accountManager = accountManagerProvider.get();
    ITokenProvider tokenProvider = tokenProviderProvider.get();
    LoginDataMapper loginDataMapper = loginDataMapperProvider.get();
    // The arguments go in the same order in which the providers were read.
    return new AccountRepository(accountManager, tokenProvider, loginDataMapper);
  }
}
