/*
 * Declares the reactive storage contract for contact favourites and PPN entries, together with
 * their SyncStatus. Reads return Single and writes return Completable, so callers compose them
 * into RxJava chains.
 */
package net.evvotec.sip.data.datasource.storages.ppnsfavorites

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPNNs
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.model.contact.PrimaryPhoneEntity
import net.evvotec.sip.domain.model.contact.newcontact.Contact

interface IContactFavoritesAndPPNsDataSource {
    fun getUnsyncedFavorites(): Single<ContactFavoritesAndPNNs>
    /**
     * Pairs a String with the SyncStatus for one contact, looked up by both id and Contact.Type.
     */
    fun getPPNSyncInfo(contactId: String, contactType: Contact.Type): Single<Pair<String, SyncStatus>>
    fun hasNotSyncedFavoritesOrPPNs(): Single<Boolean>
    fun getFavoritesAndPPNs(): Single<ContactFavoritesAndPNNs>
    /**
     * Takes a whole list, unlike updateADContactPPN and updatePersonalContactPPN, which each take
     * one entity of a contact-kind-specific type.
     */
    fun replaceFavorites(favoriteEntities: List<ContactFavoritesEntity>): Completable
    fun updateADContactPPN(ppnEntity: ContactADEntity.PrimaryPhoneNumber): Completable
    fun updatePersonalContactPPN(ppnEntity: ContactPersonalEntity.PrimaryPhoneNumber): Completable
    fun replacePPNs(ppnEntities: List<PrimaryPhoneEntity>): Completable
    /**
     * Marks the favourites SYNCED; the result completes only after all of them complete, and the
     * first error terminates it.
     */
    fun markFavoritesSynced(contactIds: List<String>): Completable
    /**
     * Applies one type and group to every id in the batch.
     */
    fun updateFavoritesByGroup(contactIds: List<String>, type: Contact.Type, group: Contact.Group): Completable
    fun deleteFavorite(contactId: String): Completable
    fun getFavoriteSyncStatus(contactId: String): Single<SyncStatus>
    /**
     * contactType is a plain String here, unlike the Contact.Type taken by the other methods, so
     * callers convert it themselves.
     */
    fun saveFavorite(contactId: String, contactType: String, status: SyncStatus): Completable
    /**
     * Sets one status for a batch of ids that all share a single contact type.
     */
    fun setPPNsSyncStatus(contactIds: List<String>, contactType: Contact.Type, status: SyncStatus): Completable
}
