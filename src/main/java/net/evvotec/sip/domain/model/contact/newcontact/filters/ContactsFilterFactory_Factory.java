/*
 * Dagger factory that builds a ContactsFilterFactory around an SmsSuitablePhonesFilter taken from
 * the provider passed to its constructor.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class ContactsFilterFactory_Factory implements Factory<ContactsFilterFactory> {
  public final Provider<SmsSuitablePhonesFilter> filterProvider;

  public ContactsFilterFactory_Factory(Provider<SmsSuitablePhonesFilter> filterProvider) {
    this.filterProvider = filterProvider;
  }

  @Override
  public ContactsFilterFactory get() {
    // The filter is fetched on each call, so every new ContactsFilterFactory gets whatever
    // instance the provider returns at that moment.
    return new ContactsFilterFactory(filterProvider.get());
  }
}
