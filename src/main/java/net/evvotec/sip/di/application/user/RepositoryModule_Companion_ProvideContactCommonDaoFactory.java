/*
 * Implements Dagger's Factory contract for ContactCommonDao. It keeps no state and no providers,
 * leaving get() as the one member callers reach.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactCommonDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideContactCommonDaoFactory implements Factory<ContactCommonDao> {
  @Override
  public ContactCommonDao get() {
    throw null;
  }
}
