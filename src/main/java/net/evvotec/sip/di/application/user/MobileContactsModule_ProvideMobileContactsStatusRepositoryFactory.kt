/*
 * Exposes the object from the MobileContactsSyncRepositoryImpl provider under the
 * IMobileContactsSyncStatusRepository interface, with no wrapping or conversion.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.repository.contacts.MobileContactsSyncRepositoryImpl
import net.evvotec.sip.domain.repository.contacts.IMobileContactsSyncStatusRepository

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class MobileContactsModule_ProvideMobileContactsStatusRepositoryFactory(
    val module: MobileContactsModule,
    val repositoryImplProvider: Provider<MobileContactsSyncRepositoryImpl>
) : Factory<IMobileContactsSyncStatusRepository> {

    override fun get(): IMobileContactsSyncStatusRepository {
        val impl = repositoryImplProvider.get()
        // The impl is returned as it is, so this binding and the IMobileContactsSyncRepository
        // binding are one object whenever the impl provider returns the same instance.
        return impl
    }
}
