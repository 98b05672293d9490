/*
 * Implements Dagger's Factory contract for BlockedPhoneNumbersDatabase. It has no stored module or
 * providers, so its single get() method receives no inputs.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDatabase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideBlockedPhoneNumbersDatabaseFactory implements Factory<BlockedPhoneNumbersDatabase> {
  @Override
  public BlockedPhoneNumbersDatabase get() {
    throw null;
  }
}
