/*
 * Builds ContactPersonalDataSource objects for Dagger by asking the held DAO provider for a DAO on
 * each get() call and passing it to the constructor.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactPersonalDataSource_Factory implements Factory<ContactPersonalDataSource> {
  public final Provider<ContactPersonalDao> daoProvider;

  public ContactPersonalDataSource_Factory(dagger.internal.Provider<ContactPersonalDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public ContactPersonalDataSource get() {
    // The DAO is fetched per call, so the provider's scope decides whether separate data sources
    // share one DAO.
    ContactPersonalDao dao = daoProvider.get();
    return new ContactPersonalDataSource(dao);
  }
}
