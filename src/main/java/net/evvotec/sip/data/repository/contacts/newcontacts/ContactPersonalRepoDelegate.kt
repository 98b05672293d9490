package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalMapper
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway
import net.evvotec.sip.data.datasource.storages.contact.IContactPersonalDataSource
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactPersonalRepoDelegate
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import java.util.UUID

/** The user's personal contacts, kept in the contacts database. */
@UserScope
internal class ContactPersonalRepoDelegate(
    val dataSource: IContactPersonalDataSource,
    private val gateway: IContactGateway,
    private val favoritesDataSource: IContactFavoritesAndPPNsDataSource,
    val mapper: ContactPersonalMapper,
    val phoneParser: IPhoneParser,
) : IContactPersonalRepoDelegate {

    val logger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Contacts.Personal.Sync)

    /**
     * The personal contact with the searched number; when none has it, the one with the number
     * without its country code. A blank number fails at once.
     */
    fun getContactByPhone(searchParams: PhoneSearchParams): Single<PersonalContact> {
        if (searchParams.searchNumber.isBlank()) {
            return Single.error(IllegalArgumentException("Can't search by number! The number is empty"))
        }
        val errorMsg = "Contact with searchParams:$searchParams not found in contactPersonalDataSource"
        return dataSource.getContactByNormalizedNumber(searchParams.searchNumber, false) {
            mapper.contactDbToDomainOrThrow(it, errorMsg)
        }.onErrorResumeNext { error: Throwable ->
            if (error is EmptyResultSetException) {
                dataSource.getContactByNormalizedNumber(searchParams.searchNumberWithoutCountryCode, false) {
                    mapper.contactDbToDomainOrThrow(it, errorMsg)
                }
            } else {
                Single.error(error)
            }
        }
    }

    /** All personal contacts, again on every change. */
    fun observeAll(): Flowable<List<PersonalContact>> = dataSource.observeContactsDistinct(mapper::contactsDbToDomain)

    /** Marks the contact removed and deletes it on the server (or at the next contact sync). */
    override fun deletePersonalContact(contactId: String): Completable =
        dataSource.updateSyncData(listOf(contactId), ContactSyncStatus.REMOVED_NOT_SYNCED).andThen(syncContacts())

    /**
     * Stores the contact locally and sends it to the server (AddOrUpdateContactLambda): one that
     * is stored already is updated, another added. What the server can't take yet stays marked
     * for the next contact sync. A contact without an id gets a local one. A null contact fails.
     */
    override fun savePersonalContact(contact: PersonalContact?): Single<PersonalContact> {
        if (contact == null) return Single.error(IllegalArgumentException("The contact is null"))
        val saved = if (contact.id.isNotBlank()) contact else with(contact) {
            PersonalContact(
                displayName, phoneticLastName, phoneticFirstName, uri, isExclusive, UUID.randomUUID().toString(),
                company, jobPosition, phones.toTypedArray(), emails.toTypedArray(), address, notes, url
            )
        }
        return dataSource.isContactExistById(saved.id)
            .flatMap(AddOrUpdateContactLambda(this, saved))
            .flatMap { dataSource.savePersonalPhones(phoneParser).toSingleDefault(saved) }
    }

    /** How the contacts changed here go to the contacts storage. */
    enum class SyncOperation { ADD, UPDATE }

    /**
     * Sends the contacts added here since the last sync, or changed; gives how many the server took.
     * Those of a chunk the server refused (FAILED_NOT_SYNCED) are added again: one that it keeps
     * already is replaced (ChunkWrapper's 409).
     */
    fun contactsOperation(operation: SyncOperation): Single<Int> {
        val pending = if (operation == SyncOperation.ADD) {
            dataSource.getContactsBySyncStatus(ContactSyncStatus.NEW_NOT_SYNCED)
                .zipWith(dataSource.getContactsBySyncStatus(ContactSyncStatus.FAILED_NOT_SYNCED)) { new, failed -> new + failed }
        } else dataSource.getContactsBySyncStatus(ContactSyncStatus.UPDATED_NOT_SYNCED)
        return Single.zip(
            pending,
            // the contacts with their numbers and e-mails
            dataSource.observeContactsDistinct { all -> all.mapNotNull { it.contact } }.firstOrError()
        ) { pending, all -> mapper.contactsDbToApi(all.filter { contact -> pending.any { it.id == contact.id } }) }
            .flatMapPublisher { contacts ->
                when {
                    contacts.isEmpty() -> Flowable.empty()
                    operation == SyncOperation.ADD -> gateway.getChunkWrapper().addContactsChunked(SYNC_CHUNK_SIZE, contacts)
                    else -> gateway.getChunkWrapper().updateContactsChunked(SYNC_CHUNK_SIZE, contacts)
                }
            }
            .concatMapSingle(SyncContactsToServerLambda(this))
            .reduce(0, Int::plus)
            .doOnError(SyncContactsToServerErrorHandler(this))
            .onErrorReturnItem(0)
    }

    /** Deletes on the server the contacts deleted here, then here; gives how many. */
    fun removedContactsSingle(): Single<Int> =
        dataSource.getContactsBySyncStatus(ContactSyncStatus.REMOVED_NOT_SYNCED)
            .flatMapPublisher { removed -> gateway.getChunkWrapper().deleteContactChunked(removed.map { it.id }) }
            .concatMapSingle(SyncRemovedContactsLambda(this))
            .reduce(0, Int::plus)
            .doOnError(SyncRemovedContactsErrorHandler(this))
            .onErrorReturnItem(0)

    /**
     * Sends the contacts added, changed and deleted here to the contacts storage and marks them
     * synced (a chunk the server refuses is marked failed); a deleted one then leaves the
     * database. What wasn't sent waits for the next sync.
     */
    fun syncContacts(): Completable = Completable.concatArray(
        contactsOperation(SyncOperation.ADD).ignoreElement(),
        contactsOperation(SyncOperation.UPDATE).ignoreElement(),
        removedContactsSingle().ignoreElement()
    )

    /**
     * Takes the personal contacts that the contacts storage keeps, as synced ones, unless contacts
     * changed here wait to be sent. A failure is logged.
     */
    fun syncContactsFromServer(): Completable = dataSource.hasNotSyncedContacts()
        .flatMapCompletable { waiting ->
            if (waiting) Completable.complete()
            else gateway.getPrivateContacts()
                .map { contacts -> contacts.filter { it.contactType == PERSONAL_CONTACT }.toTypedArray() }
                .flatMap(SyncContactsFromServerLambda(this))
                .ignoreElement()
        }
        .doOnError(SyncContactsFromServerErrorHandler(this))
        .onErrorComplete()

    companion object {
        private const val SYNC_CHUNK_SIZE = 100

        /** The contacts storage's type of a personal contact (ContactPersonalMapper.contactsDomainToDb). */
        private const val PERSONAL_CONTACT = "privateContact.personalContact"
    }
}
