/*
 * Builds a MobileContactsSyncRepositoryImpl from four collaborators: the sync details storage, the
 * contacts source gateway, the contacts storage and the sync helper. Each collaborator is pulled
 * from its provider on every get call. The result feeds the two interface factories that expose
 * this impl under IMobileContactsSyncRepository and IMobileContactsSyncStatusRepository.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.IMobileContactsSyncHelper
import net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.IMobileContactsSourceGateway
import net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.IMobileContactsStorage
import net.evvotec.sip.data.datasource.storages.IMobileContactsSyncDetailsStorage
import net.evvotec.sip.data.repository.contacts.MobileContactsSyncRepositoryImpl

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class MobileContactsModule_ProvideMobileContactsSyncRepositoryImplFactory(
    val module: MobileContactsModule,
    detailsStorageProvider: dagger.internal.Provider<IMobileContactsSyncDetailsStorage>,
    val sourceGatewayProvider: Provider<IMobileContactsSourceGateway>,
    val storageProvider: Provider<IMobileContactsStorage>,
    val helperProvider: Provider<IMobileContactsSyncHelper>
) : Factory<MobileContactsSyncRepositoryImpl> {

    /**
     * Only the details storage arrives as dagger.internal.Provider, so only it needs this extra
     * javax.inject.Provider field; the other three are constructor properties already.
     */
    val detailsStorageProvider: Provider<IMobileContactsSyncDetailsStorage> = detailsStorageProvider

    override fun get(): MobileContactsSyncRepositoryImpl {
        // Argument order follows the repository constructor: details storage, source gateway,
        // storage, helper. Every call constructs a fresh repository, so sharing one between
        // bindings depends on how this factory is wrapped.
        return MobileContactsSyncRepositoryImpl(
            detailsStorageProvider.get(),
            sourceGatewayProvider.get(),
            storageProvider.get(),
            helperProvider.get()
        )
    }
}
