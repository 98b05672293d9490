/*
 * Builds, per contact subtype, the Completable that checks ppn against a contact and then stores
 * it as that contact's primary phone. Each supported branch starts with validateContactAndPhone
 * and continues with andThen, so a validation error stops the chain before any phone check or
 * write. Mobile contacts take a longer path through the phone book favorites, while conference
 * bridges always fail.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Completable
import io.reactivex.internal.operators.single.SingleFromCallable
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.PhoneBookFavoritesCallable
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.utils.extensions.RxExtensions

internal class PpnUpdateFunction(
    private val ppn: String,
    private val repository: ContactRepository,
    private val accountInfo: AccountInfo
) : Function1<Contact, Completable> {

    override fun invoke(contact: Contact): Completable {
        return when (contact) {
            is MobileContact -> {
                // A mobile contact without an id throws IllegalArgumentException from invoke
                // itself, before any Completable is returned.
                val contactId = requireNotNull(contact.id) { "Contact contactId is null!" }
                // PpnsChangeDataFunction supplies the contact name and primary phone that are
                // destructured below. Both values are passed to whichever update function runs.
                repository.favoritesAndPPNsRepoDelegate.validateContactAndPhone(contactId, ppn)
                    .andThen(
                        repository.mobileContactDelegate.observeById(contactId)
                            .flatMap(PpnsChangeDataFunction(ppn, contactId))
                    )
                    .flatMapCompletable { (contactName, primaryPhone) ->
                        val contactIdLong = contactId.toLong()
                        // The toLong above throws NumberFormatException for a non-numeric id.
                        // Because it runs inside this lambda, the exception reaches the subscriber
                        // as an error.
                        val favoritesRepo = repository.favoritesAndPPNsRepoDelegate
                        // The update of an existing record is tried first. Any error, whether from
                        // reading the phone book favorites or from that attempt, switches to
                        // UpdateMobileContactPPNFunction with the same id, name, repository,
                        // account and phone.
                        RxExtensions.applySchedulers(
                            SingleFromCallable(
                                PhoneBookFavoritesCallable(favoritesRepo.phoneBookStorage, accountInfo, contactIdLong, 4)
                            )
                        )
                            .flatMapCompletable(
                                TryUpdateExistingMobilePPNRecordFunction(
                                    contactIdLong,
                                    contactName,
                                    favoritesRepo,
                                    accountInfo,
                                    primaryPhone
                                )
                            )
                            .onErrorResumeNext(
                                UpdateMobileContactPPNFunction(
                                    contactIdLong,
                                    contactName,
                                    favoritesRepo,
                                    accountInfo,
                                    primaryPhone
                                )
                            )
                    }
            }

            is ActiveDirectoryContact -> {
                val contactId = contact.id
                // Validation, the phone check and the PPN write run strictly in order. An error
                // from ContactADPhoneCheckFunction skips the write. As on the favorites path, a
                // missing userType becomes "user".
                repository.favoritesAndPPNsRepoDelegate.validateContactAndPhone(contactId, ppn)
                    .andThen(
                        repository.adContactDelegate.dataSource.getById(contactId, AdContactPhonesSelector)
                            .flatMapCompletable(ContactADPhoneCheckFunction(ppn, contactId))
                    )
                    .andThen(
                        repository.favoritesAndPPNsRepoDelegate.updatePPNRecord(
                            contactId = contact.id,
                            contactType = Contact.Type.ACTIVE_DIRECTORY,
                            mediaStoreMimeType = contact.details?.userType
                                ?: "user",
                            primaryPhone = ppn
                        )
                    )
            }

            is PersonalContact -> {
                val contactId = contact.id
                // Unlike the AD path, errors from reading the personal contact or checking its
                // phones go to ContactPersonalPhoneFallbackFunction. The PPN write still runs if
                // that fallback completes.
                repository.favoritesAndPPNsRepoDelegate.validateContactAndPhone(contactId, ppn)
                    .andThen(
                        repository.personalContactDelegate.dataSource.getById(contactId, PersonalContactPhonesSelector)
                            .flatMapCompletable(ContactPersonalPhoneCheckFunction(ppn, contactId))
                            .onErrorResumeNext(ContactPersonalPhoneFallbackFunction(contactId))
                    )
                    .andThen(
                        repository.favoritesAndPPNsRepoDelegate.updatePPNRecord(
                            contactId = contact.id,
                            contactType = Contact.Type.PERSONAL,
                            mediaStoreMimeType = "privateContact.personalContact",
                            primaryPhone = ppn
                        )
                    )
            }

            is ConferenceBridgeContact -> {
                // The failure is returned as an error Completable rather than thrown, so it
                // reaches the subscriber through the normal error path.
                Completable.error(
                    IllegalStateException("The conference bridges does not support primary phone numbers.")
                )
            }
        }
    }
}
