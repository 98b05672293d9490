package net.evvotec.sip.data.datasource.storages.ppnsfavorites

import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.flowable.FlowableFlatMapCompletableCompletable
import io.reactivex.internal.operators.single.SingleObserveOn
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.domain.model.contact.newcontact.Contact

/**
 * Every operation returns a deferred Rx source: nothing runs until subscribed, and results are
 * delivered on the scheduler given to observeOn.
 */
interface IContactFavoritesAndPPNsDataSource {

    fun insertFavorites(favorites: ArrayList<*>): CompletableObserveOn
    fun updateFavoriteSyncStatus(id: String, idField: String, status: SyncStatus): CompletableObserveOn
    fun updateFavoritesByGroup(favorites: List<*>, type: Contact.Type, group: Contact.Group): CompletableObserveOn
    /**
     * Maps each favourite to a completable; the result completes only after all of them complete,
     * and the first error terminates it.
     */
    fun updateSyncStatusByType(favorites: List<*>, type: Contact.Type, status: SyncStatus): FlowableFlatMapCompletableCompletable<*>
    fun getFavoriteContacts(): SingleObserveOn<*>
    fun getUnsyncedFavorites(): SingleObserveOn<*>
    fun getFavoriteStatus(id: String, type: Contact.Type): SingleObserveOn<Boolean>
    fun getFavoriteByNumber(localNumber: String) : SingleObserveOn<*>
    fun getPendingFavorites(): SingleObserveOn<*>
    fun removeFavorites(favorites: ArrayList<*>): CompletableObserveOn
    /**
     * Same merge rule as updateSyncStatusByType: one failed delete fails the whole result.
     */
    fun deleteFavorites(favorites: List<*>): FlowableFlatMapCompletableCompletable<*>
    fun deleteContactFavorite(contactId: String): CompletableObserveOn
    fun saveAdPrimaryPhoneNumber(number: ContactADEntity.PrimaryPhoneNumber): CompletableObserveOn
    fun savePersonalPrimaryPhoneNumber(number: ContactPersonalEntity.PrimaryPhoneNumber): CompletableObserveOn
}
