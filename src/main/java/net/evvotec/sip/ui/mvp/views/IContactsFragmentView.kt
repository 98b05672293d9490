/*
 * Declares the calls a contacts list screen accepts. They cover error and list visibility, loading
 * state, the grouped contact map, per-contact updates, and starting the contact, call, chat and
 * phone-chooser screens. The interface-level strategy keeps the latest call of each setter, the
 * updates are appended, and the start calls run once.
 */
package net.evvotec.sip.ui.mvp.views

import android.net.Uri
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.list.ListContactsFilter
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface IContactsFragmentView : MvpView {

    fun setErrorViewVisible(visible: Boolean)

    fun setErrorViewText(text: String)

    /**
     * contacts maps a Char key to that key's mutable list of contacts, and the filter travels with
     * the map in the same call.
     */
    fun setContacts(contacts: Map<Char, MutableList<UiContact>>, filter: ListContactsFilter)

    fun setListViewVisible(visible: Boolean)

    fun setListLoading(loading: Boolean)

    @StateStrategyType(value = AddToEndStrategy::class)
    fun updateContact(contact: UiContact)

    @StateStrategyType(value = AddToEndStrategy::class)
    fun updateContactPresence(contact: UiContact, uiPresenceStatus: UiPresenceStatus)

    @StateStrategyType(value = AddToEndStrategy::class)
    fun updateContactMessagesCount(contact: UiContact, messagesCount: Int)

    /**
     * OneExecutionStateStrategy drops each start command after it has run once, so reattaching
     * does not open the screen again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun startContactActivity(uri: Uri)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun startCallActivity(number: String, contactName: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun startChatActivity(number: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun startPhoneChooser(contact: UiContact)

}
