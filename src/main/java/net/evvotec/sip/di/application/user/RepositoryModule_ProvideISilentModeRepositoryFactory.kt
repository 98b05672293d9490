/*
 * Binds ISilentModeRepository to whatever the SilentModeRepository provider returns. get() adds
 * nothing and only widens the type to the interface.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.repository.settings.silentmode.SilentModeRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class RepositoryModule_ProvideISilentModeRepositoryFactory(
  repositoryProvider: dagger.internal.Provider<SilentModeRepository>
) : Factory<ISilentModeRepository> {
  @JvmField
  val repositoryProvider: Provider<SilentModeRepository> = repositoryProvider

  public override fun `get`(): ISilentModeRepository {
    // Whether this returns the same object on each call depends only on the wrapped provider. This
    // method never constructs anything.
    return repositoryProvider.get()
  }
}
