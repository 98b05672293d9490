/*
 * Factory functions for the contact card creators, each returning a new creator on every call. The
 * fragment creators fit FragmentScreen and the intent creators fit ActivityScreen.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.net.Uri
import net.evvotec.sip.domain.model.callhistory.CallEntry

object Screens {

    /**
     * createContactScreen is overloaded. A URI gives ContactUriScreenCreator and a call history
     * entry gives ContactScreenCreator, and both produce a ContactCardFragment.
     */
    fun createContactScreen(uri: Uri): ContactUriScreenCreator = ContactUriScreenCreator(uri)

    fun createContactScreen(calLog: CallEntry): ContactScreenCreator = ContactScreenCreator(calLog)

    fun createEditContactScreen(uri: Uri): EditContactScreenCreator =
        EditContactScreenCreator(uri)

    fun createEditConferenceBridgeScreen(uri: Uri): EditConferenceBridgeScreenCreator =
        EditConferenceBridgeScreenCreator(uri)

    fun createContactCreateScreen(prefillNumber: String): ContactCreateScreenCreator =
        ContactCreateScreenCreator(prefillNumber)

    fun createBrowserScreen(uri: Uri): BrowserScreenCreator = BrowserScreenCreator(uri)

    fun createEmailClientScreen(email: String): EmailClientScreenCreator =
        EmailClientScreenCreator(email)

    fun createPresenceStatusSelectionScreen(): PresenceStatusSelectionScreenCreator =
        PresenceStatusSelectionScreenCreator()

    fun createEditStatusMessageScreen(): EditStatusMessageScreenCreator =
        EditStatusMessageScreenCreator()

    /**
     * Both this function and createChatScreen open MainActivity, one with a phone number extra and
     * the other with a JID extra.
     */
    fun createSmsChatScreen(phoneNumber: String): SmsChatScreenCreator =
        SmsChatScreenCreator(phoneNumber)

    fun createChatScreen(jid: String): ContactChatScreenCreator =
        ContactChatScreenCreator(jid)
}
