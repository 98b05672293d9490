/*
 * Turns a stream of search strings into a stream of sorted, display-ready contact search results.
 * The first chat-feature value from the interactor is stored on chatFeaturesHelper before any
 * search runs. Each search result is then sorted with the caller's comparator and mapped to
 * UiContacts. Each contact gets its unread counter and messaging flag, and the list is wrapped in
 * UiContactSearchResult.
 */
package net.evvotec.sip.ui.mvp.model.contactsearch

import io.reactivex.Flowable
import io.reactivex.Observable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import java.util.regex.Pattern

@UserScope
class ContactSearchUiHelper(
    val contactsSearchInteractor: IContactsSearchInteractor,
    val contactsDataMapper: UiContactsDataMapper
) {
    /**
     * Must be assigned before the feature value arrives in findAndSort, or reading it there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatFeaturesHelper: ChatFeaturesHelper

    fun findAndSort(
        searchStringObservable: Observable<String>,
        searchResultsComparator: Comparator<ContactAndMatchedFields>,
        featureGroupAndSingleMessagingEnabledRespectively: Boolean
    ): Flowable<UiContactSearchResult> {
        // Only the first feature value is used, and later changes never reach the helper. If that
        // stream completes without a value, the returned flowable fails with
        // NoSuchElementException instead of searching.
        return contactsSearchInteractor.observeChatFeature().firstOrError()
            .flatMapPublisher { features ->
                chatFeaturesHelper.features = features
                // Runs only after chatFeaturesHelper.features is set, so every mapped result reads
                // the same feature snapshot.
                contactsSearchInteractor
                    .searchContacts(
                        searchStringObservable,
                        featureGroupAndSingleMessagingEnabledRespectively
                    )
                    .map { result ->
                        val sortedFoundContacts =
                            result.foundContacts.sortedWith(searchResultsComparator)
                                .map { it.contact }
                        // Without a current user, the extension length passed below is -1.
                        val currentUser = result.currentUser
                        // The current user's own entry is marked as such; personal numbers as
                        // long as the user's extension count as extensions.
                        val foundUiContacts = contactsDataMapper.mapContacts(
                            contacts = sortedFoundContacts,
                            currentUserId = currentUser?.identity.orEmpty(),
                            showFavorite = true,
                            smsOnly = false,
                            extensionLength = currentUser?.extension?.value?.length ?: -1,
                            keepNumberFormat = false,
                            currentUserCountryCode = contactsSearchInteractor.countryCode.orEmpty()
                        )
                        // Mutates the mapped UiContacts in place; a JID with no entry in the
                        // unread map gets 0.
                        foundUiContacts.forEach { uiContact ->
                            uiContact.counter = result.unreadCountersByJid.getOrDefault(uiContact.jid, 0)
                            // Copied from the helper onto every contact so each UiContact carries
                            // the flag itself.
                            uiContact.isGroupAndSingleMessagingEnabled =
                                chatFeaturesHelper.isGroupAndSingleMessagingEnabled
                        }

                        UiContactSearchResult(
                            foundContacts = foundUiContacts,
                            searchString = result.searchString.orEmpty(),
                            searchPattern = result.searchPattern
                        )
                    }
            }
    }

    /**
     * Bundles the ordered contacts with the search string and the optional pattern.
     */
    data class UiContactSearchResult(
        val foundContacts: List<UiContact>,
        val searchString: String,
        val searchPattern: Pattern?
    )
}
