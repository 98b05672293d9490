package net.evvotec.sip.domain.repository.contacts.newcontacts

import io.reactivex.Completable
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact

/** Favourite contacts and preferred (primary) phone numbers, kept locally and on the server. */
interface IFavoritesAndPPNsRepoDelegate {
    fun syncFavoritesAndPPNs(accountInfo: AccountInfo, forceRefresh: Boolean): Completable

    fun updateFavorite(contactId: String, type: String, isFavorite: Boolean): Completable

    fun updatePPN(id: String, type: Contact.Type, contactSource: String, phoneNumber: String): Completable

    fun updateMobileFavorite(accountInfo: AccountInfo, contactId: Long, contactKey: String?, isFavorite: Boolean): Completable

    fun updateMobileContactPPN(
        accountInfo: AccountInfo,
        contactId: Long,
        contactKey: String?,
        phone: MobileContact.Phone
    ): Completable
}
