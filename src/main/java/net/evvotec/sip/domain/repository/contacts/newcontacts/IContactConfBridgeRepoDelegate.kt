package net.evvotec.sip.domain.repository.contacts.newcontacts

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

/** The user's conference bridges. */
interface IContactConfBridgeRepoDelegate {
    fun saveConferenceBridge(contact: ConferenceBridgeContact): Single<ConferenceBridgeContact>

    fun observeConferenceBridges(): Flowable<List<ConferenceBridgeContact>>

    /** Fails with ContactNotFoundException when no bridge has the number and meeting id. */
    fun findConferenceBridge(searchParams: PhoneSearchParams, meetingId: String): Single<ConferenceBridgeContact>

    fun deleteConferenceBridge(contactId: String): Completable
}
