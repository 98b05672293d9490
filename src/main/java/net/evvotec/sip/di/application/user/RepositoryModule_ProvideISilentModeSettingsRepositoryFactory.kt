/*
 * Exposes the SilentModeRepository from its provider as ISilentModeSettingsRepository. Because a
 * neighbouring factory wraps the same concrete type, both interfaces can be backed by one shared
 * provider.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.repository.settings.silentmode.SilentModeRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeSettingsRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class RepositoryModule_ProvideISilentModeSettingsRepositoryFactory(
  repositoryProvider: dagger.internal.Provider<SilentModeRepository>
) : Factory<ISilentModeSettingsRepository> {
  @JvmField
  val repositoryProvider: Provider<SilentModeRepository> = repositoryProvider

  public override fun `get`(): ISilentModeSettingsRepository {
    // The returned object is the provider's instance, cast up to the settings interface with no
    // copy or wrapper.
    return repositoryProvider.get()
  }
}
