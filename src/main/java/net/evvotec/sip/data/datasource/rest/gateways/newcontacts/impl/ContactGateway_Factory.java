/*
 * Dagger-generated factory that creates a ContactGateway from six API providers: contacts storage,
 * favorites, voice contacts, call spam reporting, directory contacts and hunt groups. get asks
 * every provider for an instance on each call and passes them in constructor order. A new gateway
 * is produced per call unless the component scopes the binding.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.ActiveDirectoryContactsApi;
import net.evvotec.sip.data.datasource.rest.apis.api.CallSpamReportingApi;
import net.evvotec.sip.data.datasource.rest.apis.api.ContactsVoiceApi;
import net.evvotec.sip.data.datasource.rest.apis.api.FavoritesApi;
import net.evvotec.sip.data.datasource.rest.apis.api.HuntGroupApi;
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactGateway_Factory implements Factory<ContactGateway> {
  public final Provider<ContactsStorageApi> contactsStorageApiProvider;

  public final Provider<FavoritesApi> favoritesApiProvider;

  public final Provider<ContactsVoiceApi> contactsVoiceApiProvider;

  public final Provider<CallSpamReportingApi> callSpamReportingApiProvider;

  public final Provider<ActiveDirectoryContactsApi> activeDirectoryContactsApiProvider;

  public final Provider<HuntGroupApi> huntGroupApiProvider;

  /**
   * Parameters arrive as dagger.internal.Provider but are kept in javax.inject.Provider fields,
   * which these assignments require to be compatible types.
   */
  public ContactGateway_Factory(dagger.internal.Provider<ContactsStorageApi> contactsStorageApiProvider,
      dagger.internal.Provider<FavoritesApi> favoritesApiProvider,
      dagger.internal.Provider<ContactsVoiceApi> contactsVoiceApiProvider,
      dagger.internal.Provider<CallSpamReportingApi> callSpamReportingApiProvider,
      dagger.internal.Provider<ActiveDirectoryContactsApi> activeDirectoryContactsApiProvider,
      dagger.internal.Provider<HuntGroupApi> huntGroupApiProvider) {
    this.contactsStorageApiProvider = contactsStorageApiProvider;
    this.favoritesApiProvider = favoritesApiProvider;
    this.contactsVoiceApiProvider = contactsVoiceApiProvider;
    this.callSpamReportingApiProvider = callSpamReportingApiProvider;
    this.activeDirectoryContactsApiProvider = activeDirectoryContactsApiProvider;
    this.huntGroupApiProvider = huntGroupApiProvider;
  }

  @Override
  public ContactGateway get() {
    // All six providers are invoked before the constructor runs. If any provider throws, the
    // exception propagates out of get and no gateway is created.
    return new ContactGateway(contactsStorageApiProvider.get(), favoritesApiProvider.get(), contactsVoiceApiProvider.get(), callSpamReportingApiProvider.get(), activeDirectoryContactsApiProvider.get(), huntGroupApiProvider.get());
  }
}
