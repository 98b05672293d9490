/*
 * Supplies ContactFavoritesAndPPNsDataSource instances to Dagger. get() resolves a favorites DAO,
 * a PPNs DAO and a mapper from their providers, in that order. It passes them to the constructor
 * in the same order and returns a new data source on each call.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactFavoritesAndPPNsDataSource_Factory implements Factory<ContactFavoritesAndPPNsDataSource> {
  public final Provider<ContactFavoritesDao> favoritesDaoProvider;

  public final Provider<ContactPPNsDao> ppnsDaoProvider;

  public final Provider<ContactFavoritesAndPPNsMapper> mapperProvider;

  /**
   * The providers are only stored here; nothing is resolved until get(), so building the factory
   * never touches the dependency graph.
   */
  public ContactFavoritesAndPPNsDataSource_Factory(
      Provider<ContactFavoritesDao> favoritesDaoProvider, Provider<ContactPPNsDao> ppnsDaoProvider,
      Provider<ContactFavoritesAndPPNsMapper> mapperProvider) {
    this.favoritesDaoProvider = favoritesDaoProvider;
    this.ppnsDaoProvider = ppnsDaoProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ContactFavoritesAndPPNsDataSource get() {
    ContactFavoritesDao favoritesDao = favoritesDaoProvider.get();
    ContactPPNsDao ppnsDao = ppnsDaoProvider.get();
    ContactFavoritesAndPPNsMapper mapper = mapperProvider.get();
    return new ContactFavoritesAndPPNsDataSource(favoritesDao, ppnsDao, mapper);
  }
}
