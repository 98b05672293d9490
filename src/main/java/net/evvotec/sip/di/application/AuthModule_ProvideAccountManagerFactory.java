/*
 * Dagger factory that resolves the Android AccountManager for the injected Context.
 */
package net.evvotec.sip.di.application;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  public final AuthModule module;

  public final Provider<Context> contextProvider;

  public AuthModule_ProvideAccountManagerFactory(AuthModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    // The Context is read from its provider on every call, so the manager is looked up again each
    // time.
    Context context = contextProvider.get();
    AccountManager manager = AccountManager.get(context);
    // Dagger's check throws a NullPointerException if AccountManager.get returned null, so a null
    // never reaches dependents.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
