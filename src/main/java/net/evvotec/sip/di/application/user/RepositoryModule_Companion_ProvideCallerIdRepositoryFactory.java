/*
 * Implements Dagger's Factory contract for ICallerIdRepository. It has no fields and no
 * constructor arguments, so get() runs without any injected dependency.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.domain.repository.settings.ICallerIdRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideCallerIdRepositoryFactory implements Factory<ICallerIdRepository> {
  @Override
  public ICallerIdRepository get() {
    throw null;
  }
}
