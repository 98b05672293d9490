package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.domain.model.account.AccountInfo

/**
 * Every operation is deferred in an Rx type and runs only on subscription.
 */
interface IMobileContactsSyncHelper {

    /** The server source ids that no raw contact of the account holds any more. */
    fun syncFavorites(accountInfo: AccountInfo, serverSourceIds: List<String>): Single<List<String>>

    /** Replaces the account's raw contacts by the server's; gives the changes it applied. */
    fun syncPrimaryNumbers(replacingRawContacts: List<RawContact>, accountInfo: AccountInfo): Single<List<RawContact>>

    /** Applies the raw contacts' changes to the phone book. */
    fun pushContacts(contacts: List<RawContact>, accountInfo: AccountInfo, isFullSync: Boolean): Completable

    /** Marks the given raw contacts as synced in the phone book. */
    fun deleteContacts(entities: List<RawContact>): Completable

    /** Deletes or cleans up the account's raw contacts; gives the numbers of both. */
    fun getSyncStatus(accountInfo: AccountInfo): Single<Pair<Int, Int>>

    /** The phone book's contacts merged into the account's raw contacts: the changes to push. */
    fun getFavorites(accountInfo: AccountInfo): Single<List<RawContact>>

    /** The account's raw contacts that changed or were deleted since the last sync. */
    fun getPrimaryNumbers(accountInfo: AccountInfo): Single<List<RawContact>>
}
