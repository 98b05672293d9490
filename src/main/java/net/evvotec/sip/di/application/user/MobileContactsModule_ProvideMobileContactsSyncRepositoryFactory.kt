/*
 * Exposes the object from the MobileContactsSyncRepositoryImpl provider under the
 * IMobileContactsSyncRepository interface, with no wrapping.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.repository.contacts.MobileContactsSyncRepositoryImpl
import net.evvotec.sip.domain.repository.contacts.IMobileContactsSyncRepository

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class MobileContactsModule_ProvideMobileContactsSyncRepositoryFactory(
    val module: MobileContactsModule,
    val repositoryImplProvider: Provider<MobileContactsSyncRepositoryImpl>
) : Factory<IMobileContactsSyncRepository> {

    override fun get(): IMobileContactsSyncRepository {
        val impl = repositoryImplProvider.get()
        // This is the same impl object the status-repository factory returns when the provider
        // gives one shared instance, so sync and status can share state.
        return impl
    }
}
