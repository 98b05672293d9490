/*
 * Implements Dagger's Factory contract for ContactADDao. It holds no module reference and no
 * providers, so get() is its only member.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideContactADDaoFactory implements Factory<ContactADDao> {
  @Override
  public ContactADDao get() {
    throw null;
  }
}
