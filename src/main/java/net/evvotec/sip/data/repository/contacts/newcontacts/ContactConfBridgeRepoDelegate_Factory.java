/*
 * Dagger factory for ContactConfBridgeRepoDelegate. It keeps five providers: the conference-bridge
 * contact data source, the contact REST gateway, the favorites and PPNs data source, the
 * conference-bridge mapper and the phone parser. None is resolved at construction. Each get() call
 * asks every provider for an instance and constructs a fresh delegate, and nothing is cached in
 * this factory.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeMapper;
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway;
import net.evvotec.sip.data.datasource.storages.contact.IContactConfBridgeDataSource;
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource;
import net.evvotec.sip.domain.model.contact.IPhoneParser;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactConfBridgeRepoDelegate_Factory implements Factory<ContactConfBridgeRepoDelegate> {
  public final Provider<IContactConfBridgeDataSource> dataSourceProvider;

  public final Provider<IContactGateway> gatewayProvider;

  public final Provider<IContactFavoritesAndPPNsDataSource> favoritesDataSourceProvider;

  public final Provider<ContactConfBridgeMapper> mapperProvider;

  public final Provider<IPhoneParser> phoneParserProvider;

  public ContactConfBridgeRepoDelegate_Factory(
      Provider<IContactConfBridgeDataSource> dataSourceProvider,
      Provider<IContactGateway> gatewayProvider,
      Provider<IContactFavoritesAndPPNsDataSource> favoritesDataSourceProvider,
      Provider<ContactConfBridgeMapper> mapperProvider,
      Provider<IPhoneParser> phoneParserProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.gatewayProvider = gatewayProvider;
    this.favoritesDataSourceProvider = favoritesDataSourceProvider;
    this.mapperProvider = mapperProvider;
    this.phoneParserProvider = phoneParserProvider;
  }

  @Override
  public ContactConfBridgeRepoDelegate get() {
    // The order must match the delegate constructor's parameters. Because the five types are
    // distinct, a mismatch after changing that constructor is a compile error, not a silent
    // miswiring.
    return new ContactConfBridgeRepoDelegate(dataSourceProvider.get(), gatewayProvider.get(), favoritesDataSourceProvider.get(), mapperProvider.get(), phoneParserProvider.get());
  }
}
