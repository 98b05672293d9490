/*
 * Dagger factory for FavoritesAndPPNsRepoDelegate. It gathers the favorites and PPNs data source,
 * the Android phone book favorites storage, two mappers (one for favorites and PPNs, one for
 * mobile contacts) and a FavoritesPPNsWrapper from the REST gateway package. It resolves each only
 * when get() runs. Every get() builds a new delegate from fresh provider lookups, and nothing is
 * held between calls.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookFavoritesAndPPNsStorage;
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.ContactMobileMapper;
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPPNsMapper;
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.FavoritesPPNsWrapper;
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FavoritesAndPPNsRepoDelegate_Factory implements Factory<FavoritesAndPPNsRepoDelegate> {
  public final Provider<IContactFavoritesAndPPNsDataSource> dataSourceProvider;

  public final Provider<AndroidPhoneBookFavoritesAndPPNsStorage> storageProvider;

  public final Provider<ContactFavoritesAndPPNsMapper> mapperProvider;

  public final Provider<FavoritesPPNsWrapper> wrapperProvider;

  public final Provider<ContactMobileMapper> mobileMapperProvider;

  public FavoritesAndPPNsRepoDelegate_Factory(
      Provider<IContactFavoritesAndPPNsDataSource> dataSourceProvider,
      Provider<AndroidPhoneBookFavoritesAndPPNsStorage> storageProvider,
      Provider<ContactFavoritesAndPPNsMapper> mapperProvider,
      Provider<FavoritesPPNsWrapper> wrapperProvider,
      Provider<ContactMobileMapper> mobileMapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.storageProvider = storageProvider;
    this.mapperProvider = mapperProvider;
    this.wrapperProvider = wrapperProvider;
    this.mobileMapperProvider = mobileMapperProvider;
  }

  @Override
  public FavoritesAndPPNsRepoDelegate get() {
    // The two mapper arguments have different types, so swapping them, or any other argument,
    // against the delegate constructor is caught at compile time.
    return new FavoritesAndPPNsRepoDelegate(dataSourceProvider.get(), storageProvider.get(), mapperProvider.get(), wrapperProvider.get(), mobileMapperProvider.get());
  }
}
