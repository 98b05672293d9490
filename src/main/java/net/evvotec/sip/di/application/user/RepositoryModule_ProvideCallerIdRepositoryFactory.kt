/*
 * Builds an ICallerIdRepository from the VoiceV2 API and a caller-ID storage, creating a new
 * CallerIdRepository on each get call.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.storages.CallerIdStorage_Factory
import net.evvotec.sip.data.datasource.storages.ICallerIdStorage
import net.evvotec.sip.data.repository.settings.CallerIdRepository
import net.evvotec.sip.domain.repository.settings.ICallerIdRepository

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class RepositoryModule_ProvideCallerIdRepositoryFactory(
    apiProvider: dagger.internal.Provider<VoiceV2Api>,
    storageProvider: CallerIdStorage_Factory
) : Factory<ICallerIdRepository> {

    /**
     * The API provider is widened from dagger.internal.Provider to javax.inject.Provider, the type
     * get calls.
     */
    val apiProvider: Provider<VoiceV2Api> = apiProvider
    /**
     * The concrete CallerIdStorage_Factory is kept as Provider<out ICallerIdStorage>, so get sees
     * only the storage interface; each call obtains whatever storage that factory produces.
     */
    val storageProvider: Provider<out ICallerIdStorage> = storageProvider

    override fun get(): ICallerIdRepository {
        return CallerIdRepository(apiProvider.get(), storageProvider.get())
    }
}
