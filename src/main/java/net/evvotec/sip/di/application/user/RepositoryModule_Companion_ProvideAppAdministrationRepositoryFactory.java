/*
 * Implements Dagger's Factory contract for IAppAdministrationRepository. It has no fields or
 * constructor, so it holds no module instance and no dependency providers for its single get().
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.domain.repository.administration.IAppAdministrationRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_Companion_ProvideAppAdministrationRepositoryFactory implements Factory<IAppAdministrationRepository> {
  @Override
  public IAppAdministrationRepository get() {
    throw null;
  }
}
