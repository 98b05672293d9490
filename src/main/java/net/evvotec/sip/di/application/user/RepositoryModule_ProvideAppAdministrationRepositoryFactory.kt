/*
 * Builds an IAppAdministrationRepository from the administration API and the remote config,
 * creating a new AppAdministrationRepository on each get call. Unlike the MobileContactsModule
 * factories, it holds no module instance.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.AppAdministrationApi
import net.evvotec.sip.data.repository.administration.AppAdministrationRepository
import net.evvotec.sip.domain.repository.administration.IAppAdministrationRepository

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class RepositoryModule_ProvideAppAdministrationRepositoryFactory(
    apiProvider: dagger.internal.Provider<AppAdministrationApi>,
    remoteConfigProvider: dagger.internal.Provider<IRemoteConfig>
) : Factory<IAppAdministrationRepository> {

    /**
     * Both fields keep the dagger.internal.Provider arguments under the javax.inject.Provider type
     * used by get.
     */
    val apiProvider: Provider<AppAdministrationApi> = apiProvider
    val remoteConfigProvider: Provider<IRemoteConfig> = remoteConfigProvider

    override fun get(): IAppAdministrationRepository {
        // The API comes before the remote config, matching the repository constructor; each call
        // pulls both dependencies fresh from their providers.
        return AppAdministrationRepository(apiProvider.get(), remoteConfigProvider.get())
    }
}
