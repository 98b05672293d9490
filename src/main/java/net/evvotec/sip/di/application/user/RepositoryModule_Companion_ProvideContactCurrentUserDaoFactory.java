/*
 * Implements Dagger's Factory contract for ContactCurrentUserDao. It stores no module instance or
 * providers, so get() is its only member and takes no inputs.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.db.newcontacts.currentuser.ContactCurrentUserDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideContactCurrentUserDaoFactory implements Factory<ContactCurrentUserDao> {
  @Override
  public ContactCurrentUserDao get() {
    throw null;
  }
}
