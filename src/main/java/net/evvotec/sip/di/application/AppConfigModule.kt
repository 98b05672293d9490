/*
 * Provides the app-wide IAppConfigRepository as a singleton HumanAppConfigRepository, built from
 * the messaging storage and remote config.
 */
package net.evvotec.sip.di.application

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.storages.IMessagingStorage
import net.evvotec.sip.data.repository.developer.settings.HumanAppConfigRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository

@Module
class AppConfigModule {

    @Provides
    @Singleton
    fun provideAppConfigRepository(
        messagingStorage: IMessagingStorage,
        remoteConfig: IRemoteConfig
    ): IAppConfigRepository {
        // Both arguments come from the graph; in AppComponent, IRemoteConfig is the RemoteConfig
        // built by FirebaseRemoteConfigModule.
        return HumanAppConfigRepository(messagingStorage, remoteConfig)
    }
}
