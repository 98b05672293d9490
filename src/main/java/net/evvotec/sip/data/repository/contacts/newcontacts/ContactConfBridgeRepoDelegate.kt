package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeMapper
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway
import net.evvotec.sip.data.datasource.storages.contact.IContactConfBridgeDataSource
import net.evvotec.sip.data.datasource.storages.ppnsfavorites.IContactFavoritesAndPPNsDataSource
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

/** The user's conference-bridge contacts, kept in the contacts database. */
@UserScope
internal class ContactConfBridgeRepoDelegate(
    val dataSource: IContactConfBridgeDataSource,
    private val gateway: IContactGateway,
    private val favoritesDataSource: IContactFavoritesAndPPNsDataSource,
    val mapper: ContactConfBridgeMapper,
    val phoneParser: IPhoneParser,
) {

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
}
