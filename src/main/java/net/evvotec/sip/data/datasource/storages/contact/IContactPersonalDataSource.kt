package net.evvotec.sip.data.datasource.storages.contact

import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.flowable.FlowableFlatMapCompletableCompletable
import io.reactivex.internal.operators.flowable.FlowableObserveOn
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.domain.model.contact.IPhoneParser

/**
 * Every method returns a lazy RxJava source, and no work starts until subscription.
 */
interface IContactPersonalDataSource {
    fun observePersonalContacts(block: Function1<*, *>): FlowableObserveOn<*>

    fun loadPersonalContacts(): SingleObserveOn<*>

    fun getPersonalContactIds(): SingleObserveOn<*>

    fun getPersonalByStatus(status: ContactSyncStatus): SingleObserveOn<*>

    /**
     * Sets the given status on the listed persisted ids.
     */
    fun updatePersonalSyncStatus(
        persistedIds: ArrayList<*>,
        status: ContactSyncStatus
    ): CompletableObserveOn

    fun savePersonalContacts(contacts: List<*>): CompletableObserveOn

    fun syncPersonalWithStatus(
        status: ContactSyncStatus,
        block: Function0<*>
    ): CompletableObserveOn

    /**
     * A null name is allowed.
     */
    fun searchPersonalContacts(
        name: String?,
        isPrefixSearch: Boolean,
        block: Function1<*, *>
    ): SingleObserveOn<*>

    /**
     * Built from a callable, so the work runs again on every subscription.
     */
    fun savePersonalPhones(phoneParser: IPhoneParser): CompletableFromCallable

    fun runPersonalSync(block: Function0<*>): CompletableObserveOn

    fun findPersonalByName(name: String, block: Function1<*, *>): SingleObserveOn<*>

    fun mapPersonalContacts(serverContacts: Collection<*>, mapper: Function1<*, *>): SingleMap<*, *>

    fun clearPersonalContacts(): CompletableObserveOn

    fun getPersonalContact(id: String): SingleObserveOn<*>

    /**
     * Each id is removed as its own Completable. The whole completes after all removals and fails
     * on the first error.
     */
    fun removePersonalContacts(ids: List<*>): FlowableFlatMapCompletableCompletable<*>
}
