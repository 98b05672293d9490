package net.evvotec.sip.data.datasource.storages.contact

import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.flowable.FlowableFlatMapCompletableCompletable
import io.reactivex.internal.operators.flowable.FlowableObserveOn
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.domain.model.contact.IPhoneParser

/**
 * Every method returns a lazy RxJava source, and no work starts until subscription.
 */
interface IContactConfBridgeDataSource {
    fun observeConfBridgeContacts(
        filter: Function1<*, *>
    ): FlowableObserveOn<*>

    fun getConfBridge(id: String): SingleObserveOn<*>

    fun loadConfBridges(): SingleObserveOn<*>

    fun getConfBridgeIds(): SingleObserveOn<*>

    fun getConfBridgesByStatus(
        status: ContactSyncStatus
    ): SingleObserveOn<*>

    /**
     * Sets the given status on the listed persisted ids.
     */
    fun updateSyncStatus(
        persistedIds: ArrayList<*>,
        status: ContactSyncStatus
    ): CompletableObserveOn

    /**
     * Each contact is saved as its own Completable. The whole completes after all of them and
     * fails on the first error.
     */
    fun saveConfBridges(
        contacts: List<*>
    ): FlowableFlatMapCompletableCompletable<*>

    fun removeConfBridges(
        ids: List<*>
    ): FlowableFlatMapCompletableCompletable<*>

    fun syncWithStatus(
        status: ContactSyncStatus,
        block: Function0<*>
    ): CompletableObserveOn

    /**
     * Name and email are nullable, so either one may be left out of the search.
     */
    fun searchConfBridges(
        name: String?,
        isPrefixSearch: Boolean,
        email: String?,
        block: Function1<*, *>
    ): SingleObserveOn<*>

    /**
     * Built from a callable, so the phones are saved again on every subscription.
     */
    fun saveConfBridgePhones(phoneParser: IPhoneParser): CompletableFromCallable

    fun runConfBridgeSync(block: Function0<*>): CompletableObserveOn

    fun findConfBridgeByName(name: String, block: Function1<*, *>): SingleObserveOn<*>

    fun mapConfBridgeContacts(serverContacts: Collection<*>, mapper: Function1<*, *>): SingleMap<*, *>

    /**
     * Uses subscribeOn, so the clearing runs on the scheduler the implementation picks.
     */
    fun clearConfBridges(): CompletableSubscribeOn
}
