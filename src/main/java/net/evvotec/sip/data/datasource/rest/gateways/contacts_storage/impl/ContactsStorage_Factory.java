/*
 * Dagger-generated factory that builds a new ContactsStorage on each get call from three
 * providers: the contacts source API, the contacts storage API and the private contacts mapper.
 * The factory caches nothing itself, so whether instances are shared depends on how the component
 * scopes the binding.
 */
package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsSourceApi;
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi;
import net.evvotec.sip.data.model.contact.mapper.PrivateContactsDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsStorage_Factory implements Factory<ContactsStorage> {
  public final Provider<ContactsSourceApi> contactsSourceApiProvider;

  public final Provider<ContactsStorageApi> contactsStorageApiProvider;

  public final Provider<PrivateContactsDataMapper> privateContactsDataMapperProvider;

  /**
   * Two parameters are typed as dagger.internal.Provider and one as javax.inject.Provider. The
   * assignments store all three in javax.inject.Provider fields.
   */
  public ContactsStorage_Factory(dagger.internal.Provider<ContactsSourceApi> contactsSourceApiProvider,
      dagger.internal.Provider<ContactsStorageApi> contactsStorageApiProvider,
      Provider<PrivateContactsDataMapper> privateContactsDataMapperProvider) {
    this.contactsSourceApiProvider = contactsSourceApiProvider;
    this.contactsStorageApiProvider = contactsStorageApiProvider;
    this.privateContactsDataMapperProvider = privateContactsDataMapperProvider;
  }

  @Override
  public ContactsStorage get() {
    // Every call queries each provider in constructor-argument order. A fresh dependency is
    // fetched each time unless the provider itself caches.
    return new ContactsStorage(contactsSourceApiProvider.get(), contactsStorageApiProvider.get(), privateContactsDataMapperProvider.get());
  }
}
