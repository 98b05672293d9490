/*
 * Checks that the chooser's latest-chats list keeps only regular chats whose jid resolves to an
 * active-directory contact. Three reflection proxies stand in for the chat repository, the
 * contact-by-jid use case and the contact repository. getLatestChats is then read once, blocking.
 */
package net.evvotec.sip.domain.interactors.messaging

import android.net.Uri
import io.reactivex.Single
import java.lang.reflect.Proxy
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChooserServiceInteractorTest {
    /**
     * Every call on the returned T goes to answer with the method name and arguments.
     * Proxy.newProxyInstance accepts only interfaces, so each T given here, including
     * GetSingleContactByJidUseCase, must be one.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * Only jid, mode and the ninth constructor argument vary. Everything else is zero, false or
     * null.
     */
    private fun chat(jid: String, mode: ChatMode = ChatMode.REGULAR, time: Long = 0) =
        Chat(jid, null, mode, 0, false, false, false, null, time, null, 0, null, 0, 0)

    private fun ad(jid: String, type: Contact.Type) = ActiveDirectoryContact(jid, "", "", Uri.EMPTY, false, type,
        Contact.Group.BUSINESS, "", null, jid, null, true, null)

    @Test
    fun sharesToOneToOneDirectoryChatsOnly() {
        // One chat per case. "a" and "b" resolve to directory contacts, "g" is PRIVATE, "bot"
        // resolves to a chat bot, and the lookup for "none" fails. The expected ["a", "b"] keeps
        // input order, so a failed lookup drops that chat and does not fail the list.
        val chats = listOf(chat("a"), chat("g", ChatMode.PRIVATE), chat("bot"), chat("b"), chat("none"))
        // The chat repository asserts its first argument is "me". That is the jid returned by the
        // current-user delegate, which the contact repository proxy returns for every call.
        val interactor = ChooserServiceInteractor(
            proxy<IChatRepository> { _, args -> assertEquals("me", args!![0]); Single.just(chats) },
            proxy<GetSingleContactByJidUseCase> { _, args ->
                when (val jid = args!![0]) {
                    "none" -> Single.error<Contact>(RuntimeException())
                    "bot" -> Single.just(ad("bot", Contact.Type.CHAT_BOT))
                    else -> Single.just(ad(jid as String, Contact.Type.ACTIVE_DIRECTORY))
                }
            },
            proxy<IContactRepository> { _, _ -> proxy<ICurrentUserRepoDelegate> { _, _ -> "me" } })
        assertEquals(listOf("a", "b"), interactor.getLatestChats().blockingGet().map { it.chat.jid })
    }
}
