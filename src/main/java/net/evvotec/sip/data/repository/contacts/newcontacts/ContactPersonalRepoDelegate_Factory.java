/*
 * Dagger factory for ContactPersonalRepoDelegate. It stores five providers: the personal contact
 * data source, the contact REST gateway, the favorites and PPNs data source, the personal mapper
 * and the phone parser. They stay unresolved until get() runs. Every get() call pulls one instance
 * from each provider and constructs a new delegate, so reuse of a single delegate has to come from
 * outside this factory.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalMapper;
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway;
import net.evvotec.sip.data.datasource.storages.contact.IContactPersonalDataSource;
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource;
import net.evvotec.sip.domain.model.contact.IPhoneParser;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactPersonalRepoDelegate_Factory implements Factory<ContactPersonalRepoDelegate> {
  public final Provider<IContactPersonalDataSource> dataSourceProvider;

  public final Provider<IContactGateway> gatewayProvider;

  public final Provider<IContactFavoritesAndPPNsDataSource> favoritesDataSourceProvider;

  public final Provider<ContactPersonalMapper> mapperProvider;

  public final Provider<IPhoneParser> phoneParserProvider;

  public ContactPersonalRepoDelegate_Factory(
      Provider<IContactPersonalDataSource> dataSourceProvider,
      Provider<IContactGateway> gatewayProvider,
      Provider<IContactFavoritesAndPPNsDataSource> favoritesDataSourceProvider,
      Provider<ContactPersonalMapper> mapperProvider,
      Provider<IPhoneParser> phoneParserProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.gatewayProvider = gatewayProvider;
    this.favoritesDataSourceProvider = favoritesDataSourceProvider;
    this.mapperProvider = mapperProvider;
    this.phoneParserProvider = phoneParserProvider;
  }

  @Override
  public ContactPersonalRepoDelegate get() {
    // Arguments are passed positionally in the delegate constructor's order. Since all five types
    // differ, changing that constructor without updating this call fails to compile instead of
    // swapping dependencies.
    return new ContactPersonalRepoDelegate(dataSourceProvider.get(), gatewayProvider.get(), favoritesDataSourceProvider.get(), mapperProvider.get(), phoneParserProvider.get());
  }
}
