/*
 * Turns a contact into the Completable that sets its favorite flag, and picks the storage path by
 * contact subtype. As a Function1 it can be handed straight to flatMapCompletable. Every branch
 * uses the constructor's jid as the contact id.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Completable
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

internal class FavoriteUpdateFunction(
    private val jid: String,
    private val repository: ContactRepository,
    private val accountInfo: AccountInfo,
    private val favorite: Boolean
) : Function1<Contact, Completable> {
    override fun invoke(contact: Contact): Completable {
        // The when has no else, so it compiles only while these four cases cover every Contact
        // subtype. A new subtype needs its own branch here.
        return when (contact) {
            is MobileContact -> {
                // The mobile contact is re-read by jid and updated through
                // FavoriteMobileUpdateFunction. RefreshContactFunction runs only after that
                // completes, and this is the only path that uses accountInfo.
                repository.mobileContactDelegate.observeById(jid)
                    .flatMapCompletable(FavoriteMobileUpdateFunction(jid, repository, accountInfo, favorite))
                    .andThen(RefreshContactFunction(repository))
            }

            is ActiveDirectoryContact -> {
                // A missing details or userType falls back to "user" as the MIME type.
                repository.favoritesAndPPNsRepoDelegate.updateFavoriteRecord(
                    contactId = jid,
                    mediaStoreMimeType = contact.details?.userType
                        ?: "user",
                    favorite = favorite
                )
            }

            is PersonalContact -> {
                repository.favoritesAndPPNsRepoDelegate.updateFavoriteRecord(
                    contactId = jid,
                    mediaStoreMimeType = "privateContact.personalContact",
                    favorite = favorite
                )
            }

            is ConferenceBridgeContact -> {
                repository.favoritesAndPPNsRepoDelegate.updateFavoriteRecord(
                    contactId = jid,
                    mediaStoreMimeType = "privateContact.conferenceBridge",
                    favorite = favorite
                )
            }
        }
    }
}
