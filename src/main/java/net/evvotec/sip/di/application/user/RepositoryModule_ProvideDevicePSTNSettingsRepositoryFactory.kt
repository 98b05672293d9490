/*
 * Creates a fresh DevicePSTNSettingsRepository on every get() call, built around the
 * CallThroughApi from its provider, and exposes it as IDevicePSTNSettingsRepository.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.apis.api.CallThroughApi
import net.evvotec.sip.data.repository.settings.DevicePSTNSettingsRepository
import net.evvotec.sip.domain.repository.settings.IDevicePSTNSettingsRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class RepositoryModule_ProvideDevicePSTNSettingsRepositoryFactory(
  apiProvider: dagger.internal.Provider<CallThroughApi>
) : Factory<IDevicePSTNSettingsRepository> {
  /**
   * The field is stored under its javax.inject.Provider type, and get() reads it at each call.
   */
  @JvmField
  val apiProvider: Provider<CallThroughApi> = apiProvider

  /**
   * The API is fetched at the time of the call, so a new repository wraps whatever instance that
   * provider returns then.
   */
  public override fun `get`(): IDevicePSTNSettingsRepository {
    return DevicePSTNSettingsRepository(apiProvider.get())
  }
}
