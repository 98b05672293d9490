/*
 * Implements Dagger's Factory contract for ContactPersonalDao. It keeps no module reference and no
 * providers, leaving get() as its single member without injected inputs.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideContactPersonalDaoFactory implements Factory<ContactPersonalDao> {
  @Override
  public ContactPersonalDao get() {
    throw null;
  }
}
