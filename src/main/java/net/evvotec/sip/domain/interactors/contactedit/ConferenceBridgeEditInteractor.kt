/*
 * Validates conference-bridge contacts and stores them through the contact repository's
 * conference-bridge delegate. storeConferenceBridge first checks the number format. For a new
 * contact it then rejects a clash with an existing bridge; for an edit it deletes any bridge with
 * the same number and meeting id. Only after that does it build and save the
 * ConferenceBridgeContact with normalized numbers. Both lookups treat ContactNotFoundException as
 * "no match", and no step runs until the returned Completable is subscribed.
 */
package net.evvotec.sip.domain.interactors.contactedit

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.completable.CompletableDefer
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.single.SingleMap
import java.util.regex.Pattern
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.ContactAlreadyExists
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository

class ConferenceBridgeEditInteractor(
    private val contactRepository: IContactRepository,
    private val phoneParser: IPhoneParser
) : IConferenceBridgeEditInteractor {

    /**
     * SingleMap delivers a failed cast as a ClassCastException error when the URI resolves to a
     * contact of another kind.
     */
    override fun getConferenceBridge(conferenceBridgeUri: Uri): SingleMap<Contact, ConferenceBridgeContact> {
        return SingleMap<Contact, ConferenceBridgeContact>(
            contactRepository.getContactByUri(conferenceBridgeUri)
        ) { it as ConferenceBridgeContact }
    }

    override fun storeConferenceBridge(
        uri: Uri?,
        name: String,
        number: String?,
        meetingId: String?,
        pin: String?,
        isNewContact: Boolean
    ): CompletableAndThenCompletable {
        // fromAction runs the check only on subscription, so an invalid number surfaces as an
        // IllegalArgumentException error of the Completable and not from this call.
        val checkedConferenceBridge = Completable.fromAction {
            checkPhoneNumber(
                number
            )
        }.compose { upstream ->
            if (isNewContact) {
                // In the new-contact branch, the chain fails with ContactAlreadyExists when a
                // bridge with the same number and meeting id has a different lookUpUri.
                upstream.andThen(
                    checkIfConferenceBridgeWillNotBeOverwritten(uri, number.orEmpty(), meetingId.orEmpty())
                )
            } else {
                // In the edit branch, the bridge found by the new number and meeting id is deleted
                // before the save, without comparing its URI to uri.
                upstream.andThen(removeConferenceBridgeIfExists(number.orEmpty(), meetingId.orEmpty()))
            }
        }
        // CompletableAndThenCompletable subscribes the deferred save only after every check has
        // completed.
        return CompletableAndThenCompletable(checkedConferenceBridge, CompletableDefer {
            // By the time this runs, checkPhoneNumber has rejected a null number, so number!!
            // cannot throw here. With uri null, the contact gets ContactUri.confBridgeUri as its
            // lookUpUri and an empty id.
            Single.just(
                ConferenceBridgeContact(
                    lookUpUri = uri ?: ContactUri.confBridgeUri,
                    number = number!!,
                    displayName = name,
                    conferenceCode = meetingId.orEmpty(),
                    hostId = pin,
                    phoneticLastName = null,
                    phoneticFirstName = null,
                    isFavorite = false,
                    id = uri?.let { ContactUri.getContactId(it) }.orEmpty(),
                    normalizedNumber = PhoneSearchParams.ByNumberOrExtension(number, phoneParser, null, false).searchNumber,
                    normalizedNumberWithoutCountryCode = phoneParser.normalizeNumber(number)
                )
            ).flatMapCompletable { conferenceBridge ->
                CompletableFromSingle(
                    contactRepository.getConfBridgeContactDelegate().saveConferenceBridge(conferenceBridge)
                )
            }
        })
    }

    // Accepts only digits with an optional leading plus
    private fun checkPhoneNumber(number: String?) {
        // matches() needs the whole string: "+4930123" passes, while "030 123" and "+" fail.
        if (number == null || !phoneNumberPattern.matcher(number).matches()) {
            throw IllegalArgumentException("Invalid phone number")
        }
    }

    override fun observeConferenceBridges() = contactRepository.getConfBridgeContactDelegate().observeConferenceBridges()

    /**
     * Deletes the bridge found for the number and meeting id by that bridge's own id. If the find
     * or the delete fails with ContactNotFoundException, the Completable completes; any other
     * error passes through.
     */
    fun removeConferenceBridgeIfExists(number: String, meetingId: String): Completable {
        return Completable.defer {
            contactRepository.getConfBridgeContactDelegate().findConferenceBridge(
                PhoneSearchParams.ByNumberOrExtension(number, phoneParser, null, false),
                meetingId
            ).flatMapCompletable { conferenceBridgeContact ->
                contactRepository.getConfBridgeContactDelegate()
                    .deleteConferenceBridge(conferenceBridgeContact.id)
            }.onErrorResumeNext { throwable ->
                if (throwable is ContactNotFoundException) {
                    Completable.complete()
                } else Completable.error(throwable)
            }
        }
    }

    /**
     * Completes when nothing matches, or when the match has the same lookUpUri as uri. For
     * example, with uri null and an existing match whose lookUpUri is set, it fails with
     * ContactAlreadyExists.
     */
    fun checkIfConferenceBridgeWillNotBeOverwritten(
        uri: Uri?,
        number: String,
        meetingId: String
    ): Completable {
        return Completable.defer {
            contactRepository.getConfBridgeContactDelegate().findConferenceBridge(
                PhoneSearchParams.ByNumberOrExtension(number, phoneParser, null, false),
                meetingId
            ).flatMapCompletable { existingConferenceBridgeContact ->
                if (existingConferenceBridgeContact.lookUpUri == uri) {
                    return@flatMapCompletable Completable.complete()
                }
                Completable.error(ContactAlreadyExists())
            }.onErrorResumeNext { throwable ->
                if (throwable is ContactNotFoundException) {
                    return@onErrorResumeNext Completable.complete()
                }
                Completable.error(throwable)
            }
        }
    }

    companion object {
        private val phoneNumberPattern: Pattern =
            Pattern.compile("[\\+]?[0-9]+")
    }
}
