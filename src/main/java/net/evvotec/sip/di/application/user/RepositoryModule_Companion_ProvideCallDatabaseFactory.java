/*
 * Implements Dagger's Factory contract for CallDatabase. It declares no state and no constructor,
 * leaving get() as its sole member.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.datasource.db.calls.CallDatabase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideCallDatabaseFactory implements Factory<CallDatabase> {
  @Override
  public CallDatabase get() {
    throw null;
  }
}
