/*
 * Declares the contact-card operations as RxJava 2 types. They cover reading and observing
 * contacts by URI, number or query; editing the nickname, photo and favourite flag; blocking
 * numbers; call-log records and spam reports; and presence and messaging state. Single methods
 * give one result, Observable ones keep emitting updates, and Completable ones signal only
 * completion or failure. getCallAvailability and updateContact return no stream at all.
 */
package net.evvotec.sip.domain.interactors.contactcard

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.call.CallAvailability
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.domain.model.contact.ContactDetails
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.UserMessagingState

interface IContactCardInteractor {

    fun getContact(contactUri: Uri): Single<Contact>

    fun loadCurrentContact(): Single<Contact?>

    fun observeContact(contactUri: Uri): Observable<Contact>

    fun observeContactCard(contactUri: Uri): Observable<ContactDetails>

    fun updateContact(contact: Contact)

    fun searchContacts(query: String): Single<List<Contact>>

    fun loadContacts(): Single<List<Contact>>

    fun observeContacts(): Observable<List<Contact>>

    fun observeContactsByNumber(number: String): Observable<List<Contact>>

    fun getContactByNumber(phoneNumberNormalized: String): Single<Contact?>

    fun getContactDetails(contactId: Int): Single<ContactDetails>

    /**
     * The status is wrapped in Optional because an RxJava 2 Single cannot emit null, so a missing
     * status arrives as an empty Optional.
     */
    fun getAdvancedGroupStatus(groupId: Int): Single<Optional<AdvancedGroupStatus>>

    fun deleteContactByNumber(phoneNumber: String): Completable

    fun blockPhoneNumber(blockedPhoneNumber: BlockedPhoneNumber): Completable

    fun unblockPhoneNumber(blockedPhoneNumber: BlockedPhoneNumber): Completable

    fun getCallAvailability(): CallAvailability

    fun createCallLogEntry(callLogRecord: CallLogRecord): Completable

    fun removeCallLogRecord(callLogRecord: CallLogRecord): Completable

    fun setContactNickname(contactUri: Uri, nickname: String?): Single<Contact>

    /**
     * Single<*> leaves the emitted type open, so callers get no typed value, only success or
     * failure.
     */
    fun saveContactPhoto(croppedImageUri: Uri): Single<*>

    fun switchContactFavoriteSign(uri: Uri): Single<Contact>

    fun getPhoneIsBlocked(phoneNumber: String): Single<Boolean>

    /**
     * Each emission pairs a contact and a presence, either of which may be null, with a flag, so
     * callers must check the first two slots.
     */
    fun getContactAndPresenceByPhone(phone: String): Observable<Triple<Contact?, Presence?, Boolean>>

    fun reportSpamCall(record: CallLogRecord): Completable

    fun observeUserMessagingState(): Observable<UserMessagingState>
}
