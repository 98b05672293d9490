/*
 * Checks, under Robolectric so string resources resolve, that chat event items render as the
 * sentences a channel shows, and that a messaging connection status maps to a UI status; each item
 * is built, then `buildText(context)` is compared as plain text.
 */
package net.evvotec.sip.ui.mvp.model.chat

import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.domain.model.messaging.ConnectionStatus.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatEventItemsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun subjectAndParticipantChangesReadAsSentences() {
        // The actor is shown by the display name of the matching contact added to the item's
        // contacts, so bob@x reads as Bob.
        val renamed = ChatSubjectUpdateItem("1", null, "c@x", 1, "bob@x", true, "Sales", null)
            .apply { contacts.add(UiChatContact("bob@x", "Bob", null)) }
        assertEquals("Bob renamed the channel to Sales", renamed.buildText(context).toString())
        // With no actor, both changes are attributed to You; the description sentence comes first,
        // and a blank subject reads as removing the name.
        val mine = ChatSubjectUpdateItem("2", null, "c@x", 1, null, false, " ", "d")
        assertEquals("You changed the channel description.You removed the channel name", mine.buildText(context).toString())
        // No contact is added to resolve the actor, so the raw jid ann@x is used as the name.
        val removed = ChatAffiliationUpdateItem(1, "c@x", null, "3").apply { isAdded = false; actorJid = "ann@x" }
        assertEquals("ann@x was removed from the channel", removed.buildText(context).toString())
    }

    @Test
    fun onlyALoggedInConnectionCountsAsConnected() {
        // Only a resumed session maps to CONNECTED; a plain transport connection is still
        // CONNECTING, and an auth error is DISCONNECTED even with the second argument true.
        assertEquals(UiConnectionStatus.CONNECTED, UiConnectionStatus.from(ConnectionStatus(Status.RESUMED), false))
        assertEquals(UiConnectionStatus.CONNECTING, UiConnectionStatus.from(ConnectionStatus(Status.CONNECTED), false))
        assertEquals(UiConnectionStatus.DISCONNECTED, UiConnectionStatus.from(ConnectionStatus(Status.LOGIN_AUTH_ERROR), true))
    }
}
