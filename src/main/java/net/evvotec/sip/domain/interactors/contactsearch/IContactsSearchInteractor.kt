package net.evvotec.sip.domain.interactors.contactsearch

import io.reactivex.Flowable
import io.reactivex.Observable
import net.evvotec.sip.domain.model.contactsearch.ContactSearchResult
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.messaging.Presence

/** Contact search for the search and dial-pad screens. */
interface IContactsSearchInteractor {
    /** The account's country code, used to format found numbers. */
    val countryCode: String?

    /** The chat feature tree of the account. */
    fun observeChatFeature(): Observable<Feature>

    /** One result per search string emitted by [searchStrings]. */
    fun searchContacts(
        searchStrings: Observable<String>,
        featureGroupAndSingleMessagingEnabled: Boolean
    ): Flowable<ContactSearchResult>

    fun observePresence(jid: String): Observable<Presence>
}
