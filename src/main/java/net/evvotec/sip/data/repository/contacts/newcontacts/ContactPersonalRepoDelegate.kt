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

    /** Marks the contact removed; the next contact sync deletes it on the server. */
    override fun deletePersonalContact(contactId: String): Completable =
        dataSource.updateSyncData(listOf(contactId), ContactSyncStatus.REMOVED_NOT_SYNCED)

    /**
     * Stores the contact locally, marked for the next contact sync to send; a contact without an
     * id is new and gets a local one. A null contact fails.
     */
    override fun savePersonalContact(contact: PersonalContact?): Single<PersonalContact> {
        if (contact == null) return Single.error(IllegalArgumentException("The contact is null"))
        val isNew = contact.id.isBlank()
        val saved = if (!isNew) contact else with(contact) {
            PersonalContact(
                displayName, phoneticLastName, phoneticFirstName, uri, isExclusive, UUID.randomUUID().toString(),
                company, jobPosition, phones.toTypedArray(), emails.toTypedArray(), address, notes, url
            )
        }
        val status = if (isNew) ContactSyncStatus.NEW_NOT_SYNCED else ContactSyncStatus.UPDATED_NOT_SYNCED
        return dataSource.updateContactsWithSyncStatus(status) { mapper.contactsDomainToDb(listOf(saved)) }
            .andThen(dataSource.savePersonalPhones(phoneParser))
            .toSingleDefault(saved)
    }
}
