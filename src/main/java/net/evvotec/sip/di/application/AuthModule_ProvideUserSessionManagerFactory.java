/*
 * Dagger factory that builds the UserSessionManager. Its inputs are the account and account-info
 * repositories, global storage, login preferences and a builder for the user-scoped component.
 * Each call to get() reads the five providers in field order and logs the provision through the
 * AuthModule logger. It then constructs a new manager, passing the arguments in that same order.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.data.datasource.storages.preferences.ILoginPrefs;
import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.di.application.user.UserSessionManager;
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository;
import net.evvotec.sip.domain.repository.auth.IAccountRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthModule_ProvideUserSessionManagerFactory implements Factory<UserSessionManager> {
  public final AuthModule module;

  public final Provider<IAccountRepository> accountRepositoryProvider;

  public final Provider<IAccountInfoRepository> accountInfoRepositoryProvider;

  public final Provider<IGlobalStorage> globalStorageProvider;

  public final Provider<ILoginPrefs> loginPrefsProvider;

  /**
   * The builder itself is provided rather than a built UserComponent, and this factory never calls
   * build on it.
   */
  public final Provider<UserComponent.Builder> userComponentBuilderProvider;

  public AuthModule_ProvideUserSessionManagerFactory(AuthModule module,
      Provider<IAccountRepository> accountRepositoryProvider,
      Provider<IAccountInfoRepository> accountInfoRepositoryProvider,
      Provider<IGlobalStorage> globalStorageProvider, Provider<ILoginPrefs> loginPrefsProvider,
      Provider<UserComponent.Builder> userComponentBuilderProvider) {
    this.module = module;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.accountInfoRepositoryProvider = accountInfoRepositoryProvider;
    this.globalStorageProvider = globalStorageProvider;
    this.loginPrefsProvider = loginPrefsProvider;
    this.userComponentBuilderProvider = userComponentBuilderProvider;
  }

  @Override
  public UserSessionManager get() {
    IAccountRepository accountRepository = accountRepositoryProvider.get();
    IAccountInfoRepository accountInfoRepository = accountInfoRepositoryProvider.get();
    IGlobalStorage globalStorage = globalStorageProvider.get();
    ILoginPrefs loginPrefs = loginPrefsProvider.get();
    // All dependencies are obtained before the log line, so a failing provider throws before
    // anything is logged.
    UserComponent.Builder userComponentBuilder = userComponentBuilderProvider.get();
    module.logger.debug("[AuthModule.provideUserSessionManager]", null);
    // Every call creates a new UserSessionManager; any sharing across the app depends on how this
    // factory's provider is scoped.
    return new UserSessionManager(accountRepository, accountInfoRepository, globalStorage, loginPrefs, userComponentBuilder);
  }
}
