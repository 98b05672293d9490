/*
 * Dagger factory for IAppConfigRepository that matches AppConfigModule.provideAppConfigRepository,
 * building a HumanAppConfigRepository from two provider-resolved dependencies.
 */
package net.evvotec.sip.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.storages.IMessagingStorage
import net.evvotec.sip.data.repository.developer.settings.HumanAppConfigRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppConfigModule_ProvideAppConfigRepositoryFactory(
    private val module: AppConfigModule,
    private val messagingStorageProvider: Provider<IMessagingStorage>,
    private val remoteConfigProvider: Provider<IRemoteConfig>
) : Factory<IAppConfigRepository> {

    override fun get(): IAppConfigRepository {
        // Providers are read in constructor-argument order, so the messaging storage is resolved
        // before the remote config.
        val messagingStorage = messagingStorageProvider.get()
        val remoteConfig = remoteConfigProvider.get()
        return HumanAppConfigRepository(messagingStorage, remoteConfig)
    }
}
