/*
 * Combines three streams into contact search results: contacts matching the latest search string,
 * the current user as an Active Directory contact, and a running map of unread counts per chat.
 * Each new search string drops the query for the previous one. A result is emitted whenever any of
 * the three streams changes, once each has emitted at least once. The country code, the chat
 * feature tree and presence lookups are passed straight through to the repository or use case
 * behind them.
 */
package net.evvotec.sip.domain.interactors.contactsearch

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.Optional
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactMatchSearchPatternTransformingFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.FieldsSearchStringMatcher
import net.evvotec.sip.domain.model.contactsearch.ContactSearchResult
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase
import net.evvotec.sip.utils.extensions.toV2Observable

/**
 * Searches the contacts for each search string (an empty one finds them all), with the current user
 * and, when messaging is on, the unread counters of the found contacts' chats.
 */
class ContactsSearchInteractor(
    val contactRepository: IContactRepository,
    val featuresRepository: IFeaturesRepository,
    val messagingRepository: IMessagingRepository,
    val countryCodeRepository: ICountryCodeRepository,
    val observePresenceUseCase: ObservePresenceUseCase
) : IContactsSearchInteractor {

    override val countryCode: String?
        get() = countryCodeRepository.getCountryCode()

    override fun observeChatFeature(): Observable<Feature> = featuresRepository.getFeature("features.chat").toV2Observable()

    override fun searchContacts(
        searchStrings: Observable<String>,
        featureGroupAndSingleMessagingEnabled: Boolean
    ): Flowable<ContactSearchResult> {
        // A contact of another type and a failed lookup both become an empty Optional, so the
        // results carry a null user instead of the search ending with an error.
        val currentUser = contactRepository.getContactByJid(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
            .map { Optional.ofNullable(it as? ActiveDirectoryContact) }
            .onErrorReturnItem(Optional.empty())
            .toFlowable()
        // With messaging off, a single empty map stands in for the counters, so combineLatest
        // still has a value to combine with.
        val unreadCounters: Flowable<Map<String, Int>> = if (featureGroupAndSingleMessagingEnabled) {
            // Each (jid, count) event replaces that jid's entry in the accumulated map, and scan
            // emits the empty seed first, so results can appear before any count arrives. Example:
            // events (a,2), (b,1), (a,0) give {a=2}, then {a=2,b=1}, then {a=0,b=1}. LATEST keeps
            // only the newest map when downstream is slow.
            messagingRepository.observeUnreadCounts()
                .scan(emptyMap<String, Int>()) { counters, (jid, count) -> counters + (jid to count) }
                .toFlowable(BackpressureStrategy.LATEST)
        } else {
            Flowable.just(emptyMap())
        }
        // switchMap unsubscribes from the query for an older string as soon as a newer one
        // arrives, so its matches cannot overwrite newer ones. Each contact list is paired with
        // the string it matched, so the result reports the right string.
        val found = searchStrings.toFlowable(BackpressureStrategy.LATEST).switchMap { searchString ->
            contactRepository.observeContactsAndMatchedFields(
                ContactMatchSearchPatternTransformingFilter(FieldsSearchStringMatcher(searchString, true))
            )
                .map { contacts -> searchString to contacts }
        }
        // Nothing is emitted until all three streams have emitted once. After that, every change
        // in any stream produces a result that reuses the latest values of the other two.
        return Flowable.combineLatest(found, currentUser, unreadCounters) { (searchString, contacts), user, counters ->
            ContactSearchResult(user.orElse(null), contacts, searchString, null, counters)
        }
    }

    /** The row's colleague is in the roster window while it observes him. */
    override fun observePresence(jid: String): Observable<Presence> = observePresenceUseCase.observePresence(jid, false)
}
