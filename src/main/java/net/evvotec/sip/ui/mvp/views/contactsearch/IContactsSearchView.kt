/*
 * Lists the operations a presenter can ask of the contact search screen; the state class in this
 * package implements the same calls, queues them as commands and forwards them to attached views.
 */
package net.evvotec.sip.ui.mvp.views.contactsearch

import com.arellomobile.mvp.MvpView
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

interface IContactsSearchView : MvpView {
    fun clearSearchBar()

    fun showKeyboard()

    fun resetSearchResults(isDialpadSearch: Boolean)

    fun updateContactPresence(contact: UiContact, presenceStatus: UiPresenceStatus)

    fun hideStartSearchInvitation()

    fun hideLoading()

    fun showStartSearchInvitation()

    fun setUnreadCounter(unreadCounter: Int, title: String)

    fun showSearchResults(query: String, results: List<Any>)
}
