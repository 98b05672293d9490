package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import net.evvotec.sip.domain.model.account.AccountInfo

interface IMobileContactsStorage {

    fun getStoredContacts(): Single<*>

    /**
     * Contacts come grouped by account, and the call completes without a value.
     */
    fun deleteContacts(rawContactsGroupedByAccount: List<*>): CompletableSubscribeOn

    /**
     * Contacts are imported under the given account, and the result is typed only as Single<*>.
     */
    fun importContacts(
        accountInfo: AccountInfo,
        rawContactsWithBlankPhonesResult: List<*>
    ): Single<*>
}
