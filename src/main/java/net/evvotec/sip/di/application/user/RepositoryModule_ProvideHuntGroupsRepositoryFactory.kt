/*
 * Creates a new HuntGroupsRepository on each get() call from the voice API, the hunt-groups
 * storage and the data mapper. The storage comes from a HuntGroupsStorage_Factory, which the field
 * widens to a provider of the storage interface.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.storages.HuntGroupsStorage_Factory
import net.evvotec.sip.data.datasource.storages.IHuntGroupsStorage
import net.evvotec.sip.data.model.settings.huntgroups.HuntGroupsDataMapper
import net.evvotec.sip.data.repository.settings.HuntGroupsRepository
import net.evvotec.sip.domain.repository.settings.IHuntGroupsRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class RepositoryModule_ProvideHuntGroupsRepositoryFactory(
  voiceV2ApiProvider: dagger.internal.Provider<VoiceV2Api>,
  storageProvider: HuntGroupsStorage_Factory,
  dataMapperProvider: Provider<HuntGroupsDataMapper>
) : Factory<IHuntGroupsRepository> {
  @JvmField
  val voiceV2ApiProvider: Provider<VoiceV2Api> = voiceV2ApiProvider

  /**
   * The out projection lets the concrete storage factory be stored where only IHuntGroupsStorage
   * is needed. Callers can read from the field but cannot treat it as a provider of a narrower
   * type.
   */
  @JvmField
  val storageProvider: Provider<out IHuntGroupsStorage> = storageProvider

  /**
   * Unlike the other two constructor parameters, this one is already a javax.inject.Provider and
   * is stored unchanged.
   */
  @JvmField
  val dataMapperProvider: Provider<HuntGroupsDataMapper> = dataMapperProvider

  public override fun `get`(): IHuntGroupsRepository {
    // All three providers are asked at every call, so no two repositories share the objects that
    // are fetched here.
    return HuntGroupsRepository(voiceV2ApiProvider.get(), storageProvider.get(),
        dataMapperProvider.get())
  }
}
