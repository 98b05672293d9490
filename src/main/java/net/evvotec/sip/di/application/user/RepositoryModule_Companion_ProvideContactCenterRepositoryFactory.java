/*
 * Implements Dagger's Factory contract for IContactCenterRepository. It declares no fields or
 * constructor, so nothing is passed in for its single get() method.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.repository.teleagent.IContactCenterRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideContactCenterRepositoryFactory implements Factory<IContactCenterRepository> {
  @Override
  public IContactCenterRepository get() {
    throw null;
  }
}
