/*
 * Builds ContactPersonalMapper objects for Dagger: get() takes an IPhoneParser from the stored
 * provider and hands it to a new mapper, so every call returns a distinct mapper.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.model.contact.IPhoneParser;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactPersonalMapper_Factory implements Factory<ContactPersonalMapper> {
  public final Provider<IPhoneParser> parserProvider;

  public ContactPersonalMapper_Factory(Provider<IPhoneParser> parserProvider) {
    this.parserProvider = parserProvider;
  }

  @Override
  public ContactPersonalMapper get() {
    // The parser is resolved at each get(), not in the constructor.
    IPhoneParser parser = parserProvider.get();
    return new ContactPersonalMapper(parser);
  }
}
