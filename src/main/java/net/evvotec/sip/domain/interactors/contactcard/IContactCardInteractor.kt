package net.evvotec.sip.domain.interactors.contactcard

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleDefer
import io.reactivex.internal.operators.single.SingleDelayWithCompletable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleSubscribeOn
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.call.CallAvailability
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.ContactDetails
import net.evvotec.sip.domain.model.contact.newcontact.Contact

/**
 * Several members return concrete RxJava operator classes instead of Single or Completable.
 * Implementations must build exactly those classes, not just any equivalent chain.
 */
interface IContactCardInteractor {

    fun getContact(contactUri: Uri): Single<Contact>

    fun loadCurrentContact(): SingleDefer<Contact?>

    fun observeContact(contactUri: Uri): Observable<Contact>

    fun observeContactCard(): Observable<ContactDetails>

    /**
     * Returns nothing, so callers get no completion or failure signal.
     */
    fun updateContact(contact: Contact)

    fun searchContacts(query: String): Single<List<Contact>>

    fun loadContacts(): Single<List<Contact>>

    fun observeContacts(): Observable<List<Contact>>

    fun observeContactsByNumber(number: String): Observable<List<Contact>>

    fun getContactByNumber(phoneNumberNormalized: String): SingleSubscribeOn<Contact?>

    fun getContactDetails(contactId: Int): Single<ContactDetails>

    fun getAdvancedGroupStatus(groupId: Int): SingleMap<*, *>

    fun deleteContactByNumber(phoneNumber: String): CompletableAndThenCompletable

    fun blockPhoneNumber(blockedPhoneNumber: BlockedPhoneNumber): CompletableSubscribeOn

    fun unblockPhoneNumber(blockedPhoneNumber: BlockedPhoneNumber): CompletableSubscribeOn

    /**
     * Answers synchronously, unlike the stream-returning members.
     */
    fun getCallAvailability(): CallAvailability

    fun createCallLogEntry(callLogRecord: CallLogRecord): Completable

    fun removeCallLogRecord(callLogRecord: CallLogRecord): CompletableFromAction

    /**
     * The wildcard result type leaves the emitted value untyped for callers.
     */
    fun setContactNickname(contactUri: Uri, nickname: String?): SingleDelayWithCompletable<*>

    fun saveContactPhoto(croppedImageUri: Uri): SingleDelayWithCompletable<*>
}
