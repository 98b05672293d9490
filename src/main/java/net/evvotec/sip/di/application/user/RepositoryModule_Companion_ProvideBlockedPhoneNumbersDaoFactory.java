/*
 * Implements Dagger's Factory contract for BlockedPhoneNumbersDao. It declares no fields or
 * constructor, so get() is its only member and receives no injected dependencies.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideBlockedPhoneNumbersDaoFactory implements Factory<BlockedPhoneNumbersDao> {
  @Override
  public BlockedPhoneNumbersDao get() {
    throw null;
  }
}
