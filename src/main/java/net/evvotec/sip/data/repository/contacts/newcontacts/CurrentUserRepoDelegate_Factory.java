/*
 * Dagger factory for CurrentUserRepoDelegate, assembled from the contacts Room-style app database,
 * the contact REST gateway and shared preferences. The three providers are resolved only inside
 * get(), and each call builds a new delegate without caching.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase;
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CurrentUserRepoDelegate_Factory implements Factory<CurrentUserRepoDelegate> {
  public final Provider<ContactAppDatabase> databaseProvider;

  public final Provider<IContactGateway> gatewayProvider;

  public final javax.inject.Provider<ISharedPrefs> prefsProvider;

  /**
   * prefsProvider arrives as a dagger.internal.Provider while the other two are
   * javax.inject.Provider. It is stored in a javax.inject.Provider field, which compiles only
   * because the former is assignable to the latter.
   */
  public CurrentUserRepoDelegate_Factory(Provider<ContactAppDatabase> databaseProvider,
      Provider<IContactGateway> gatewayProvider,
      dagger.internal.Provider<ISharedPrefs> prefsProvider) {
    this.databaseProvider = databaseProvider;
    this.gatewayProvider = gatewayProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CurrentUserRepoDelegate get() {
    return new CurrentUserRepoDelegate(databaseProvider.get(), gatewayProvider.get(), prefsProvider.get());
  }
}
