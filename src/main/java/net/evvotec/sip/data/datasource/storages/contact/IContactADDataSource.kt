package net.evvotec.sip.data.datasource.storages.contact

import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.flowable.FlowableObserveOn
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import net.evvotec.sip.domain.model.contact.IPhoneParser

/**
 * Every method returns a lazy RxJava source, so nothing runs until it is subscribed.
 */
interface IContactADDataSource {
    /**
     * Items are delivered through observeOn, so downstream code runs on the scheduler the
     * implementation picks.
     */
    fun observeContacts(block: Function1<*, *>): FlowableObserveOn<*>
    fun loadAllContacts(): SingleObserveOn<*>
    fun searchContacts(query: String, isPrefixSearch: Boolean, block: Function1<*, *>): SingleObserveOn<*>
    fun findContactsByName(name: String, block: Function1<*, *>): SingleObserveOn<*>
    fun findContactByNumber(ext: String, block: Function1<*, *>): SingleObserveOn<*>
    fun updateContactName(oldFullName: String, newFullName: String): CompletableObserveOn
    fun updateContacts(contacts: List<*>): CompletableObserveOn
    /**
     * Built from a callable, so the work runs again on every subscription.
     */
    fun saveContactPhones(phoneParser: IPhoneParser): CompletableFromCallable
    fun getContactsPage(page: Int): SingleObserveOn<*>
    fun deleteContacts(idsToDelete: List<*>): CompletableObserveOn
    fun applyContactChanges(changedContactIds: ArrayList<*>, block: Function1<*, *>): SingleObserveOn<*>
    /**
     * The result is produced by a map over a Single, so an error upstream skips the mapping.
     */
    fun mergeContacts(serverContacts: LinkedHashSet<*>, block: Function1<*, *>): SingleMap<*, *>
    fun filterContacts(serverContacts: Collection<*>, predicate: Function1<*, *>): SingleMap<*, *>
    fun mapContacts(serverContacts: Collection<*>, mapper: Function1<*, *>): SingleMap<*, *>
}
