package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.model.contact.FavoriteContactEntity
import net.evvotec.sip.data.model.contact.PrimaryPhoneEntity
import net.evvotec.sip.domain.model.account.AccountInfo

/**
 * Every operation is deferred in an Rx type and runs only on subscription.
 */
interface IMobileContactsSyncHelper {

    fun syncFavorites(accountInfo: AccountInfo, entities: List<FavoriteContactEntity>): Single<List<FavoriteContactEntity>>

    fun syncPrimaryNumbers(entities: List<PrimaryPhoneEntity>, accountInfo: AccountInfo): Single<List<PrimaryPhoneEntity>>

    /**
     * The element type of contacts is not fixed by the signature, so callers must pass what the
     * implementation casts to.
     */
    fun pushContacts(contacts: List<*>, accountInfo: AccountInfo, isFullSync: Boolean): Completable

    fun deleteContacts(entities: List<*>): Completable

    fun getSyncStatus(accountInfo: AccountInfo): Single<Map<SyncStatus, Int>>

    fun getFavorites(accountInfo: AccountInfo): Single<List<FavoriteContactEntity>>

    fun getPrimaryNumbers(accountInfo: AccountInfo): Single<List<*>>
}
