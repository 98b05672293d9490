package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeMapper
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway
import net.evvotec.sip.data.datasource.storages.contact.IContactConfBridgeDataSource
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactConfBridgeRepoDelegate
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import java.util.UUID

/** The user's conference-bridge contacts, kept in the contacts database. */
@UserScope
internal class ContactConfBridgeRepoDelegate(
    val dataSource: IContactConfBridgeDataSource,
    private val gateway: IContactGateway,
    private val favoritesDataSource: IContactFavoritesAndPPNsDataSource,
    val mapper: ContactConfBridgeMapper,
    val phoneParser: IPhoneParser,
) : IContactConfBridgeRepoDelegate {

    val logger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Contacts.ConfBridge.Sync)

    /**
     * The bridge with the searched number; when none has it, the one with the number without its
     * country code. A blank number fails at once.
     */
    fun getContactByPhone(searchParams: PhoneSearchParams): Single<ConferenceBridgeContact> {
        if (searchParams.searchNumber.isBlank()) {
            return Single.error(IllegalArgumentException("Can't search by number! The number is empty"))
        }
        val errorMsg = "Contact with searchParams:$searchParams not found in contactConfBridgeDataSource"
        return dataSource.getContactByNormalizedNumber(searchParams.searchNumber, false, null) {
            ContactConfBridgeMapper.contactDbToDomainOrThrow(it, errorMsg)
        }.onErrorResumeNext { error: Throwable ->
            if (error is EmptyResultSetException) {
                dataSource.getContactByNormalizedNumber(searchParams.searchNumberWithoutCountryCode, false, null) {
                    ContactConfBridgeMapper.contactDbToDomainOrThrow(it, errorMsg)
                }
            } else {
                Single.error(error)
            }
        }
    }

    /** All conference-bridge contacts, again on every change. */
    fun observeAll(): Flowable<List<ConferenceBridgeContact>> = dataSource.observeContactsDistinct(mapper::contactsDbToDomain)

    /**
     * Stores the bridge locally, marked for the next contact sync to send; a bridge without an id
     * is new and gets a local one.
     */
    override fun saveConferenceBridge(contact: ConferenceBridgeContact): Single<ConferenceBridgeContact> {
        val isNew = contact.id.isBlank()
        val saved = if (!isNew) contact else with(contact) {
            ConferenceBridgeContact(
                displayName, phoneticLastName, phoneticFirstName, lookUpUri, isFavorite, UUID.randomUUID().toString(),
                number, normalizedNumber, normalizedNumberWithoutCountryCode, conferenceCode, hostId
            )
        }
        val status = if (isNew) ContactSyncStatus.NEW_NOT_SYNCED else ContactSyncStatus.UPDATED_NOT_SYNCED
        return dataSource.updateContactsWithSyncStatus(status) { mapper.contactsDomainToDb(listOf(saved)) }
            .andThen(dataSource.saveConfBridgePhones(phoneParser))
            .toSingleDefault(saved)
    }

    override fun observeConferenceBridges(): Flowable<List<ConferenceBridgeContact>> = observeAll()

    override fun findConferenceBridge(searchParams: PhoneSearchParams, meetingId: String): Single<ConferenceBridgeContact> =
        dataSource.getContactByNormalizedNumbers(
            listOf(searchParams.searchNumber, searchParams.searchNumberWithoutCountryCode),
            mapper::contactsDbToDomain
        ).map { bridges ->
            bridges.firstOrNull { it.conferenceCode == meetingId }
                ?: throw ContactNotFoundException("No conference bridge with searchParams:$searchParams and meeting id $meetingId")
        }

    /**
     * Takes the bridges that the contacts storage keeps, as synced ones, unless bridges changed
     * here wait to be sent. A failure is logged.
     */
    fun syncContactsFromServer(): Completable = dataSource.hasNotSyncedContacts()
        .flatMapCompletable { waiting ->
            if (waiting) Completable.complete()
            else gateway.getPrivateContacts()
                .map { contacts -> contacts.filter { it.contactType == CONFERENCE_BRIDGE }.toTypedArray() }
                .flatMap(SyncContactsFromServerHandler(this))
                .ignoreElement()
        }
        .doOnError(SyncContactsFromServerErrorLogger(this))
        .onErrorComplete()

    /** Marks the bridge removed; the next contact sync deletes it on the server. */
    override fun deleteConferenceBridge(contactId: String): Completable =
        dataSource.updateSyncData(arrayListOf(contactId), ContactSyncStatus.REMOVED_NOT_SYNCED)

    /** How the bridges changed here go to the contacts storage. */
    enum class SyncOperation { ADD, UPDATE }

    /**
     * Sends the bridges added here since the last sync, or changed; gives how many the server
     * took. Those of a chunk the server refused (FAILED_NOT_SYNCED) are added again: one that it
     * keeps already is replaced (ChunkWrapper's 409).
     */
    fun syncOperation(operation: SyncOperation): Single<Int> {
        val pending = if (operation == SyncOperation.ADD) {
            dataSource.getContactsBySyncStatus(ContactSyncStatus.NEW_NOT_SYNCED)
                .zipWith(dataSource.getContactsBySyncStatus(ContactSyncStatus.FAILED_NOT_SYNCED)) { new, failed -> new + failed }
        } else dataSource.getContactsBySyncStatus(ContactSyncStatus.UPDATED_NOT_SYNCED)
        return pending
            .flatMapPublisher { bridges ->
                val contacts = mapper.contactsDbToApi(bridges)
                when {
                    contacts.isEmpty() -> Flowable.empty()
                    operation == SyncOperation.ADD -> gateway.getChunkWrapper().addContactsChunked(SYNC_CHUNK_SIZE, contacts)
                    else -> gateway.getChunkWrapper().updateContactsChunked(SYNC_CHUNK_SIZE, contacts)
                }
            }
            .concatMapSingle(SyncContactsToServerHandler(this))
            .reduce(0, Int::plus)
            .doOnError(SyncContactsToServerErrorLogger(this))
            .onErrorReturnItem(0)
    }

    /** Deletes on the server the bridges deleted here, then here; gives how many. */
    fun syncRemovedContacts(): Single<Int> =
        dataSource.getConfBridgeIds()
            .flatMapPublisher { removed -> gateway.getChunkWrapper().deleteContactChunked(removed) }
            .concatMapSingle(SyncRemovedContactsHandler(this))
            .reduce(0, Int::plus)
            .doOnError(SyncRemovedContactsErrorLogger(this))
            .onErrorReturnItem(0)

    /**
     * Sends the bridges added, changed and deleted here to the contacts storage and marks them
     * synced (a chunk the server refuses is marked failed); a deleted one then leaves the
     * database. What wasn't sent waits for the next sync.
     */
    fun syncContacts(): Completable = Completable.concatArray(
        syncOperation(SyncOperation.ADD).ignoreElement(),
        syncOperation(SyncOperation.UPDATE).ignoreElement(),
        syncRemovedContacts().ignoreElement()
    )

    companion object {
        private const val SYNC_CHUNK_SIZE = 100

        /** The contacts storage's type of a conference bridge (ContactConfBridgeMapper.contactsDbToApi). */
        private const val CONFERENCE_BRIDGE = "privateContact.conferenceBridge"
    }
}
