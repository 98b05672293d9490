/*
 * Dagger factory for ContactMobileRepoDelegate, built from the Android phone book storage, the
 * mobile contact mapper and the phone parser. Unlike the AD, conference-bridge and personal
 * factories, it takes no REST gateway or favorites data source. Providers are resolved only inside
 * get(), and each call constructs a new delegate.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.newcontacts.mobile.ContactMobileMapper;
import net.evvotec.sip.data.datasource.storages.contact.IAndroidPhoneBookStorage;
import net.evvotec.sip.domain.model.contact.IPhoneParser;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactMobileRepoDelegate_Factory implements Factory<ContactMobileRepoDelegate> {
  public final Provider<IAndroidPhoneBookStorage> storageProvider;

  public final Provider<ContactMobileMapper> mapperProvider;

  public final Provider<IPhoneParser> phoneParserProvider;

  public ContactMobileRepoDelegate_Factory(Provider<IAndroidPhoneBookStorage> storageProvider,
      Provider<ContactMobileMapper> mapperProvider, Provider<IPhoneParser> phoneParserProvider) {
    this.storageProvider = storageProvider;
    this.mapperProvider = mapperProvider;
    this.phoneParserProvider = phoneParserProvider;
  }

  @Override
  public ContactMobileRepoDelegate get() {
    // Argument order must match the delegate constructor's parameters.
    return new ContactMobileRepoDelegate(storageProvider.get(), mapperProvider.get(), phoneParserProvider.get());
  }
}
