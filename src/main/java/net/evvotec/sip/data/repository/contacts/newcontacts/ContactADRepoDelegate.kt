/*
 * Serves directory contacts from the local store and keeps that store in step with the server.
 * Lookups by identities, jid and number read the store only. A lookup by identity that fails there
 * fetches the contact from the gateway, saves it and combines it with the unsynced favorites. A
 * full sync first fetches every contact and converts it to store rows. It then updates favorites
 * and PPNs for the identities the store reports back, and only after that overwrites the whole
 * store. The public data source, mapper and logger are what the delegate-based helper classes in
 * this package reach through.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADMapper
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactIdEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.model.contact.AdvancedGroupStatusEntity
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway
import net.evvotec.sip.data.datasource.storages.contact.IContactADDataSource
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactADRepoDelegate
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@UserScope
internal class ContactADRepoDelegate(
    val contactADDataSource: IContactADDataSource,
    private val contactGateway: IContactGateway,
    private val contactFavoritesAndPPNsDataSource: IContactFavoritesAndPPNsDataSource,
    val mapper: ContactADMapper,
    val phoneParser: IPhoneParser
) : IContactADRepoDelegate {

    /**
     * Created on first use and tagged with the repository level and the directory contacts data
     * feature. The sync paths log under the sync feature instead.
     */
    val logger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Contacts.AD.Data)

    override fun getContactByIdentities(identities: LinkedHashSet<String>): Single<List<ActiveDirectoryContact>> {
        // An empty set answers with an empty list and never queries the store.
        return if (identities.isEmpty())
            Single.just(emptyList())
        else
            contactADDataSource.getContactByIdentities(identities) { response ->
                mapper.contactDbToDomain(response)
            }
    }

    override fun getContactByJid(jid: String): Single<ActiveDirectoryContact> {
        // Passed to contactDbToDomainOrThrow for the case where the response cannot be mapped to a
        // contact.
        val error = "Contact with jid:$jid not found in contactADDataSource"
        return contactADDataSource.getContactByJid(jid) { response ->
            mapper.contactDbToDomainOrThrow(response, error)
        }
    }

    // Removes favorites and PPNs of contacts that are no longer present, then passes the contacts on
    private val syncAllSuccessHandler = { contacts: List<ContactADEntity> ->
        Single.fromCallable {
            // fromCallable defers this mapping until subscription. After every update below
            // completes, toSingleDefault emits the fetched list itself, which then goes on to
            // overwriteAll.
            contacts.map { it.identity }
        }.flatMap { contactIds ->
            contactADDataSource.applyContactChanges(contactIds.map(::ContactIdEntity)) {
                // Rows without a contact are dropped. The remaining identities feed ten updates
                // that concatArray runs one after another. Six change favorites by type and group,
                // and four set the PPN status to REMOVED_NOT_SYNCED. If one fails, the rest are
                // skipped and the sync fails before the store is overwritten.
                it.mapNotNull { contactDB -> contactDB.contact?.identity }
            }
        }.flatMapCompletable { contactIdsToDelete ->
            Completable.concatArray(
                contactFavoritesAndPPNsDataSource.updateFavoritesByGroup(
                    contactIdsToDelete,
                    Contact.Type.ACTIVE_DIRECTORY,
                    Contact.Group.BUSINESS,
                ),
                contactFavoritesAndPPNsDataSource.updateFavoritesByGroup(
                    contactIdsToDelete,
                    Contact.Type.CHAT_BOT,
                    Contact.Group.BUSINESS,
                ),
                contactFavoritesAndPPNsDataSource.updateFavoritesByGroup(
                    contactIdsToDelete,
                    Contact.Type.O365,
                    Contact.Group.BUSINESS,
                ),
                contactFavoritesAndPPNsDataSource.updateFavoritesByGroup(
                    contactIdsToDelete,
                    Contact.Type.O365,
                    Contact.Group.PERSONAL,
                ),
                contactFavoritesAndPPNsDataSource.updateFavoritesByGroup(
                    contactIdsToDelete,
                    Contact.Type.HUNT_GROUP,
                    Contact.Group.HUNT_GROUP,
                ),
                contactFavoritesAndPPNsDataSource.updateFavoritesByGroup(
                    contactIdsToDelete,
                    Contact.Type.HUNT_GROUP,
                    Contact.Group.ADVANCED_HUNT_GROUP,
                ),
                contactFavoritesAndPPNsDataSource.setPPNsSyncStatus(
                    contactIdsToDelete,
                    Contact.Type.ACTIVE_DIRECTORY,
                    SyncStatus.REMOVED_NOT_SYNCED
                ),
                contactFavoritesAndPPNsDataSource.setPPNsSyncStatus(
                    contactIdsToDelete,
                    Contact.Type.CHAT_BOT,
                    SyncStatus.REMOVED_NOT_SYNCED
                ),
                contactFavoritesAndPPNsDataSource.setPPNsSyncStatus(
                    contactIdsToDelete,
                    Contact.Type.O365,
                    SyncStatus.REMOVED_NOT_SYNCED
                ),
                contactFavoritesAndPPNsDataSource.setPPNsSyncStatus(
                    contactIdsToDelete,
                    Contact.Type.HUNT_GROUP,
                    SyncStatus.REMOVED_NOT_SYNCED
                ),
            )
        }.toSingleDefault(contacts)
    }

    /**
     * Returns Unit so the lambda fits doOnError. It only logs, so the error still reaches the
     * subscriber.
     */
    private val syncAllErrorHandler = { e: Throwable ->
        logger.error(e, AppFeature.User.Contacts.AD.Sync)
        Unit
    }

    /**
     * The order is fetch, convert to rows, update favorites and PPNs, then overwrite all. An error
     * at any step is logged and passed on, and in that case overwriteAll does not run.
     */
    override fun syncAllContacts(withoutPins: Boolean): Completable =
        contactGateway.fetchContacts(withoutPins)
            .map(mapper::contactsApiToDb)
            .flatMap(syncAllSuccessHandler)
            .flatMapCompletable(contactADDataSource::overwriteAll)
            .doOnError(syncAllErrorHandler)

    /**
     * Works in three stages. Any store error, not only a missing row, falls through to the gateway
     * fetch. Whatever error remains after that is logged and then wrapped.
     */
    override fun requestContact(identity: String): Single<ActiveDirectoryContact> {
        val error = "Contact with identity:$identity not found"

        return contactADDataSource.getContactByIdentity(identity) { response ->
            mapper.contactDbToDomainOrThrow(response, error)
        }
            .onErrorResumeNext {
                // A gateway or save error here goes on to the logging and wrapping below.
                contactGateway.getContactById(identity)
                    .flatMap {
                        // The fetched contact replaces its local rows before the unsynced
                        // favorites are read and combined with it.
                        contactADDataSource.updateContacts(mapper.contactsApiToDb(listOf(it)))
                            .andThen(contactFavoritesAndPPNsDataSource.getUnsyncedFavorites())
                            .map { favorite ->
                                mapper.toDomainContact(it, favorite)
                            }
                    }
            }
            .doOnError {
                // Logs before wrapping, so the log keeps the original exception rather than
                // ContactNotFoundException.
                logger.error(it, AppFeature.User.Contacts.AD.Sync)
            }
            .onErrorResumeNext {
                // Every failure, a network error included, reaches the caller as
                // ContactNotFoundException with the message above and the original error as its
                // cause.
                Single.error(
                    ContactNotFoundException(
                        error,
                        it
                    )
                )
            }
    }

    /**
     * The directory contact with the searched number or extension; when none has it, the one with
     * the number without its country code. A blank number fails at once.
     */
    fun getContactByPhone(searchParams: PhoneSearchParams): Single<ActiveDirectoryContact> {
        // Checked before any store access. isBlank also rejects a number made only of spaces.
        if (searchParams.searchNumber.isBlank()) {
            return Single.error(IllegalArgumentException("Can't search by number! The number is empty"))
        }
        val error = "Contact with searchParams:$searchParams not found in contactADDataSource"
        // Both lookups pass false as the second argument. Only an EmptyResultSetException, Room's
        // signal for a query with no rows, starts the second lookup; any other error is returned
        // unchanged.
        return contactADDataSource.getContactByNormalizedNumber(searchParams.searchNumber, false) { response ->
            mapper.contactDbToDomainOrThrow(response, error)
        }.onErrorResumeNext { e: Throwable ->
            if (e is EmptyResultSetException) {
                // Errors of this second lookup, an empty result included, reach the caller as they
                // are, not wrapped.
                contactADDataSource.getContactByNormalizedNumber(searchParams.searchNumberWithoutCountryCode, false) { response ->
                    mapper.contactDbToDomainOrThrow(response, error)
                }
            } else {
                Single.error(e)
            }
        }
    }

    /** The stored directory contacts with these jids; unknown jids are left out. */
    fun getContactByJids(jids: Collection<String>): Single<List<ActiveDirectoryContact>> =
        contactADDataSource.getContactByJids(jids) { response -> mapper.contactDbToDomain(response) }
            .map { contacts -> contacts.filterNotNull() }

    /** All stored directory contacts, again on every change. */
    fun observeAll(): Flowable<List<ActiveDirectoryContact>> =
        contactADDataSource.observeContactsDistinct(mapper::contactsDbToDomain)

    /** The queue figures of the hunt group with this id, as the server reports them now. */
    @Suppress("UNCHECKED_CAST")
    fun getAdvancedGroupStatus(contactId: Int): Single<AdvancedGroupStatus> =
        (contactGateway.getAdvancedGroupStatus(contactId) as Single<AdvancedGroupStatusEntity>)
            .map(AdvancedGroupStatusMapping(mapper))
}
