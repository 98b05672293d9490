package net.evvotec.sip.domain.repository.contacts.newcontacts

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.domain.model.contact.ProfileData
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactMatchSearchPatternTransformingFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.IContactsFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

/**
 * All contacts of the user: company directory, phone book, personal and conference bridges,
 * with favourites, preferred numbers and the current user.
 */
interface IContactRepository {
    fun cleanUp()

    fun getContactByJid(jid: String): Single<Contact>

    fun getContactByPhone(searchParams: PhoneSearchParams): Single<Contact>

    fun getContactByJids(jids: Collection<String>): Single<List<Contact>>

    /** Keyed by the SMS jid; jids without a contact are left out. */
    fun getContactBySmsJids(smsJids: ArrayList<String>): Single<Map<String, Contact>>

    fun observeContacts(filter: IContactsFilter): Flowable<Collection<Contact>>

    fun observeContactsAndMatchedFields(filter: ContactMatchSearchPatternTransformingFilter): Flowable<List<ContactAndMatchedFields>>

    fun getContactByUri(contactUri: Uri): Single<out Contact>

    fun getCurrentUserDelegate(): ICurrentUserRepoDelegate

    fun getAdContactDelegate(): IContactADRepoDelegate

    fun getMobileContactDelegate(): IContactMobileRepoDelegate

    /** The phone book changed outside the app: its contacts are read again and the phone book sync owes a push. */
    fun onMobileContactsChanged(): Completable

    fun getPersonalContactDelegate(): IContactPersonalRepoDelegate

    fun getConfBridgeContactDelegate(): IContactConfBridgeRepoDelegate

    fun getFavoritesAndPPNsDelegate(): IFavoritesAndPPNsRepoDelegate

    fun getContactsObservable(): Observable<ProfileData>

    fun updateFavorite(contactUri: Uri, isAdd: Boolean, accountInfo: AccountInfo): Completable

    fun getAdvancedGroupStatus(contactId: Int): Single<AdvancedGroupStatus>

    fun updatePPN(contactUri: Uri, phoneNumber: String, accountInfo: AccountInfo): Completable

    fun requestCurrentUser(): Single<Contact>

    fun getUserDIDPhoneNumber(): Single<String>

    fun getOrRequestCurrentUserJid(): Single<String>

    fun getCachedAndRequestUserProfile(): Flowable<ProfileData>

    fun updateCurrentUserAvatar(avatarUri: String): Completable

    fun syncAllDelegates(): Completable

    /** The stored company directory contacts of one page (three a page); the argument is the page. */
    fun getContactById(localContactId: Int): Single<out List<Any>>
}
