/*
 * Dagger factory that builds the token provider, backed by the AccountManager and the login data
 * mapper, and returns it as ITokenProvider. Each call to get() reads both providers and constructs
 * a new TokenProvider.
 */
package net.evvotec.sip.di.application;

import android.accounts.AccountManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider;
import net.evvotec.sip.data.datasource.storages.cache.TokenProvider;
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthModule_ProvideTokenProviderFactory implements Factory<ITokenProvider> {
  public final AuthModule module;

  public final Provider<AccountManager> accountManagerProvider;

  public final Provider<LoginDataMapper> loginDataMapperProvider;

  /**
   * The AccountManager arrives as javax.inject.Provider and the mapper as
   * dagger.internal.Provider; both end up in javax.inject.Provider fields.
   */
  public AuthModule_ProvideTokenProviderFactory(AuthModule module,
      Provider<AccountManager> accountManagerProvider,
      dagger.internal.Provider<LoginDataMapper> loginDataMapperProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.loginDataMapperProvider = loginDataMapperProvider;
  }

  @Override
  public ITokenProvider get() {
    AccountManager accountManager = accountManagerProvider.get();
    LoginDataMapper loginDataMapper = loginDataMapperProvider.get();
    // The argument order matches the constructor: AccountManager first, mapper second.
    return new TokenProvider(accountManager, loginDataMapper);
  }
}
