/*
 * Builds an IMobileContactsSyncInteractor by pulling eight dependencies from their providers on
 * every get call and passing them to a new MobileContactsSyncInteractor. Two repository providers
 * arrive as javax.inject.Provider and are kept directly as properties. The other six arrive as
 * dagger.internal.Provider and are re-stored as javax.inject.Provider fields. The module instance
 * is held alongside them.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor
import net.evvotec.sip.domain.interactors.sync.MobileContactsSyncInteractor
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.domain.repository.contacts.IMobileContactsSyncRepository
import net.evvotec.sip.domain.repository.contacts.IMobileContactsSyncStatusRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncManager
import net.evvotec.sip.utils.permissions.PermissionsManager

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class MobileContactsModule_ProvideMobileContactsSyncInteractorFactory(
    val module: MobileContactsModule,
    contextProvider: dagger.internal.Provider<Context>,
    val mobileContactsSyncRepositoryProvider: Provider<IMobileContactsSyncRepository>,
    val syncStatusRepositoryProvider: Provider<IMobileContactsSyncStatusRepository>,
    accountRepositoryProvider: dagger.internal.Provider<IAccountRepository>,
    accountInfoRepositoryProvider: dagger.internal.Provider<IAccountInfoRepository>,
    permissionsManagerProvider: dagger.internal.Provider<PermissionsManager>,
    syncManagerProvider: dagger.internal.Provider<MobileContactsSyncManager>,
    contactRepositoryProvider: dagger.internal.Provider<IContactRepository>
) : Factory<IMobileContactsSyncInteractor> {

    /**
     * These six fields keep the dagger.internal.Provider arguments under the javax.inject.Provider
     * type; the matching constructor parameters are not properties, so get can only reach them
     * through these fields.
     */
    val contextProvider: Provider<Context> = contextProvider
    val accountRepositoryProvider: Provider<IAccountRepository> = accountRepositoryProvider
    val accountInfoRepositoryProvider: Provider<IAccountInfoRepository> = accountInfoRepositoryProvider
    val permissionsManagerProvider: Provider<PermissionsManager> = permissionsManagerProvider
    val syncManagerProvider: Provider<MobileContactsSyncManager> = syncManagerProvider
    val contactRepositoryProvider: Provider<IContactRepository> = contactRepositoryProvider

    override fun get(): IMobileContactsSyncInteractor {
        // Providers are called in argument order, which must match MobileContactsSyncInteractor's
        // constructor: context, sync repository, status repository, account, account info,
        // permissions manager, sync manager, contact repository. Each of the eight has a distinct
        // type, so a reordering would fail to compile rather than mix dependencies up. A new
        // interactor is made on every call.
        return MobileContactsSyncInteractor(
            contextProvider.get(),
            mobileContactsSyncRepositoryProvider.get(),
            syncStatusRepositoryProvider.get(),
            accountRepositoryProvider.get(),
            accountInfoRepositoryProvider.get(),
            permissionsManagerProvider.get(),
            syncManagerProvider.get(),
            contactRepositoryProvider.get()
        )
    }
}
