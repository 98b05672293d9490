/*
 * Dagger factory for ContactADRepoDelegate. It holds five providers: the AD contact data source,
 * the contact REST gateway, the favorites and PPNs data source, the AD mapper and the phone
 * parser. It resolves them only when get() runs. Each get() call therefore asks every provider
 * again and builds a new delegate, so any sharing of instances depends on how the providers
 * themselves are scoped.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADMapper;
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway;
import net.evvotec.sip.data.datasource.storages.contact.IContactADDataSource;
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource;
import net.evvotec.sip.domain.model.contact.IPhoneParser;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactADRepoDelegate_Factory implements Factory<ContactADRepoDelegate> {
  public final Provider<IContactADDataSource> dataSourceProvider;

  public final Provider<IContactGateway> gatewayProvider;

  public final Provider<IContactFavoritesAndPPNsDataSource> favoritesDataSourceProvider;

  public final Provider<ContactADMapper> mapperProvider;

  public final Provider<IPhoneParser> phoneParserProvider;

  public ContactADRepoDelegate_Factory(Provider<IContactADDataSource> dataSourceProvider,
      Provider<IContactGateway> gatewayProvider,
      Provider<IContactFavoritesAndPPNsDataSource> favoritesDataSourceProvider,
      Provider<ContactADMapper> mapperProvider, Provider<IPhoneParser> phoneParserProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.gatewayProvider = gatewayProvider;
    this.favoritesDataSourceProvider = favoritesDataSourceProvider;
    this.mapperProvider = mapperProvider;
    this.phoneParserProvider = phoneParserProvider;
  }

  @Override
  public ContactADRepoDelegate get() {
    // Arguments follow the delegate constructor's parameter order. All five types differ, so if
    // that constructor changes, a mismatch fails to compile rather than wiring the wrong
    // dependency.
    return new ContactADRepoDelegate(dataSourceProvider.get(), gatewayProvider.get(), favoritesDataSourceProvider.get(), mapperProvider.get(), phoneParserProvider.get());
  }
}
