/*
 * Declares the dial pad search screen's calls; every parameter is nullable, so implementations
 * must accept null results, query, pattern, contact or status.
 */
package net.evvotec.sip.ui.mvp.views.contactsearch

import com.arellomobile.mvp.MvpView
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import java.util.regex.Pattern

interface IDialPadSearchView : MvpView {
    fun showSearchResults(results: List<*>?, query: String?, pattern: Pattern?)

    fun resetSearchResults()

    fun updateContactPresence(contact: UiContact?, presenceStatus: UiPresenceStatus?)
}
