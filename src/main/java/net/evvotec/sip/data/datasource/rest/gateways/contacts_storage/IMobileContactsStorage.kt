package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.SyncStat
import net.evvotec.sip.domain.model.account.AccountInfo

interface IMobileContactsStorage {

    fun getStoredContacts(): Single<List<RawContact>>

    /**
     * Contacts come grouped by account, and the call completes without a value.
     */
    fun deleteContacts(rawContactsGroupedByAccount: List<*>): CompletableSubscribeOn

    /**
     * Contacts are imported under the given account; the result counts the changes and lists the
     * raw contacts the server took.
     */
    fun importContacts(
        accountInfo: AccountInfo,
        rawContactsWithBlankPhonesResult: List<*>
    ): Single<Pair<SyncStat, List<RawContact>>>
}
