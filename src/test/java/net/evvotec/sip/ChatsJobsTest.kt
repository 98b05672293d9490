package net.evvotec.sip

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionBarContextView
import androidx.core.app.NotificationCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import javax.net.ssl.HttpsURLConnection
import kotlin.concurrent.thread
import net.evvotec.sip.data.datasource.rest.gateways.cas.impl.CasGatewayService
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.AttachmentExtension
import net.evvotec.sip.data.datasource.xmpp.managers.channel.ChannelsManager
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper
import net.evvotec.sip.domain.interactors.messaging.reactions.ReactionsInteractor
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.CreateChatActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.adapters.channels.search.FoundChannelAdapter
import net.evvotec.sip.ui.adapters.chat.ChatParticipantsAdapter
import net.evvotec.sip.ui.adapters.chat.ChatSearchContactsAdapter
import net.evvotec.sip.ui.adapters.chat.ReactionAuthorsAdapter
import net.evvotec.sip.ui.adapters.chat.ChatUploadsAdapter
import net.evvotec.sip.ui.adapters.chat.MentionAdapter
import net.evvotec.sip.ui.adapters.chat.views.ChatMessageContentView
import net.evvotec.sip.ui.adapters.companysms.CompanySmsRecentAdapter
import net.evvotec.sip.ui.adapters.contacts.SmsContactsAdapter
import net.evvotec.sip.ui.dialogs.AttachmentOptionsDialog
import net.evvotec.sip.ui.dialogs.ChatsChooserDialog
import net.evvotec.sip.ui.fragments.CompanySmsRecentFragment
import net.evvotec.sip.ui.fragments.MessagingFragment
import net.evvotec.sip.ui.fragments.SearchCompanySmsChatsFragment
import net.evvotec.sip.ui.fragments.SearchCompanySmsContactsFragment
import net.evvotec.sip.ui.fragments.channels.ChannelOptionsHeader
import net.evvotec.sip.ui.fragments.channels.ChannelPropertiesFragment
import net.evvotec.sip.ui.fragments.channels.EditChannelInfoFragment
import net.evvotec.sip.ui.fragments.channels.EditChannelParticipantsFragment
import net.evvotec.sip.ui.fragments.channels.NewChannelNameFragment
import net.evvotec.sip.ui.fragments.channels.NewChannelParticipantsFragment
import net.evvotec.sip.ui.fragments.channels.NewMessageFragment
import net.evvotec.sip.ui.fragments.channels.search.FoundTopChannelsFragment
import net.evvotec.sip.ui.fragments.channels.search.SearchOverChannelsFragment
import net.evvotec.sip.ui.fragments.chats.ChatFragment
import net.evvotec.sip.ui.fragments.chats.ReactionAuthorsFragment
import net.evvotec.sip.ui.fragments.main.ChatsHistoryFragment
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.profile.ProfileScreen
import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView
import net.evvotec.sipdata.db.SoftphoneContract
import net.intermedia.mobile_callscape.R
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * Chats from the main screen, with bob answering from a second XMPP client. The messaging licence
 * is refused, so the chat's editor stays hidden: the tests type into it and press send as the user
 * does once the feature is on.
 */
class ChatsJobsTest : AppTest() {

    private lateinit var main: MainActivity

    private fun loggedIn() = (AppSession.login() as MainActivity).also { main = it; AppSession.sync() }

    /** bob's own client; what reaches him is kept in [received], in the order it arrives. */
    private class Colleague {
        val received = LinkedBlockingQueue<Message>()
        /** Whether alice's last presence that reached bob (as a colleague's) says she is online. */
        @Volatile var aliceOnline = false
        val connection = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain("localhost")
            .setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(Prosody.port).setUsernameAndPassword("bob", "bob-pw")
            .setHostnameVerifier { host, session -> HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session) }.build())
            .apply {
                addSyncStanzaListener({ received.add(it as Message) }, StanzaTypeFilter.MESSAGE)
                addSyncStanzaListener({ if (it.from.asBareJid().toString() == "alice@localhost") aliceOnline = (it as Presence).isAvailable }, StanzaTypeFilter.PRESENCE)
                connect().login()
            }

        /**
         * Says [text] to alice once her app's session is online (its presence has reached bob): prosody bounces a message to
         * a user with none online, and the archive's confirmation reaches bob before the bounce does.
         */
        fun say(id: String, text: String) {
            AppSession.await("alice's app online") { aliceOnline.takeIf { it } }
            connection.sendStanza(StanzaBuilder.buildMessage(id).to("alice@localhost").ofType(Message.Type.chat).setBody(text).build())
        }

        /** The next message that reaches bob and matches [test]. */
        fun next(test: (Message) -> Boolean): Message {
            while (true) received.poll(10, TimeUnit.SECONDS)!!.let { if (test(it)) return it }
        }

        fun close() = connection.disconnect()
    }

    private val bob = Colleague()

    @After
    fun closeColleague() = bob.close()

    /**
     * Each test starts with alice's chat with bob read: the test server keeps one-to-one chats across sessions, as the real
     * one does, so alice reads it on another device of hers (a client that sends no presence), whose read marker bob gets.
     */
    @Before
    fun bobsChatRead() {
        val id = "read-" + System.nanoTime()
        XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain("localhost").setSendPresence(false)
            .setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(Prosody.port).setUsernameAndPassword("alice", AppSession.users.getValue("alice").first)
            .setHostnameVerifier { host, session -> HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session) }.build()).run {
            connect().login()
            sendStanza(StanzaBuilder.buildMessage().to("bob@localhost").ofType(Message.Type.chat)
                .addExtension(ChatMarkersElements.DisplayedExtension(id)).build())
            bob.next { Regex("<displayed [^>]*id='$id'").containsMatchIn(it.toXML().toString()) }
            disconnect()
        }
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> FragmentActivity.find(): T =
        AppSession.await(T::class.java.simpleName) { all(supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null } }

    /** The text of each shown row of the chat's list (a message, a subject change, the typing row). */
    private fun ChatFragment.rows(): List<String> = mListView!!.let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text).text.toString() } }

    private fun ChatFragment.send(text: String) {
        mInputField!!.setText(text)
        mButtonSend!!.performClick()
    }

    /**
     * Back from the chat, then its row in the main screen's chat list (made and bound through the adapter), once the row's
     * last message reads [lastLine] if given: the chat on a new screen, loaded from what the app stored.
     */
    private fun ChatFragment.reopened(lastLine: String? = null): ChatFragment {
        val jid = chatJid
        requireActivity().onBackPressedDispatcher.onBackPressed()
        AppSession.home()
        AppSession.comeBack()
        main.mainFragment!!.presenter.showSection("MessagingFragment")
        val list = main.find<ChatsHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.recycle_view)
        val chats = list.adapter as ChatsHistoryFragment.ChatsAdapter
        AppSession.await("the chat's row") { chats.chats.indexOfFirst { it.jid == jid }.takeIf { it >= 0 }
            ?.let { at -> chats.createViewHolder(list, 0).also { chats.bindViewHolder(it, at + chats.itemCount - chats.chats.size) }.itemView }
            ?.takeIf { lastLine == null || it.findViewById<TextView>(R.id.subtitle).text.toString() == lastLine } }.performClick()
        val chat = (AppSession.follow(main) as ChatActivity).find<ChatFragment>()
        AppSession.await("the chat") { chat.presenter.chat }
        return chat
    }

    @Test
    fun chatWithBobSendsReceivesRepliesAndReacts() {
        val chat = chatWithBob()
        chat.send("  ")
        chat.send("hello bob")
        chat.send("lunch?")
        assertEquals(listOf("hello bob", "lunch?"), listOf(bob.next { it.body != null }.body, bob.next { it.body != null }.body))
        // The chat shows its earlier messages below them, as the server archived them.
        AppSession.await("both sent") { chat.rows().takeIf { it.take(2) == listOf("You: lunch?", "You: hello bob") } }

        // bob answers with two messages in a row: both show. Their ids are new to prosody, which holds the reactions
        // and the archive of every earlier test and try.
        val noon = "b-1." + System.nanoTime()
        bob.say("b-6." + System.nanoTime(), "let me check")
        bob.say(noon, "yes, at noon")
        // Tapped once in place: a row that the list has still to lay out again after a change has no position.
        AppSession.await("bob's replies") { chat.rows().takeIf { it.take(2) == listOf("yes, at noon", "let me check") &&
            chat.mListView!!.run { getChildViewHolder(getChildAt(0)).bindingAdapterPosition } != RecyclerView.NO_POSITION } }
        chat.mListView!!.getChildAt(0).performClick()
        AppSession.await("the reply panel") { chat.mReplyLayout!!.takeIf { it.isShown } }
        chat.send("see you")
        // The reply carries the message it answers: its id and text.
        val target = bob.next { it.body == "see you" }.toXML().toString().substringAfter("<reply xmlns='ips:xmpp:reply:0'>")
        assertTrue(target, target.startsWith("<message") && "id='$noon'" in target && "<body>yes, at noon</body>" in target)
        AppSession.await("the reply panel to close") { chat.mReplyLayout!!.takeUnless { it.isShown } }
        assertNull(chat.presenter.replyToMessageId)

        // A reaction picked in the message's options sheet goes to bob.
        chat.onReactionClicked(Bundle().apply { putString("ARG_STANZA_ID", noon) }, "+1")
        val reaction = bob.next { it.body == null && it.extensions.any { e -> e.namespace.startsWith("ips:xmpp:reactions") } }
        assertTrue(reaction.toXML().toString(), noon in reaction.toXML().toString())
        val reactionsUnderReply = { (0 until chat.mListView!!.childCount).map { chat.mListView!!.getChildAt(it) as ChatMessageContentView }
            .first { it.textView.text.startsWith("yes, at noon") }.reactionsView }
        AppSession.await("alice's reaction under bob's message") { reactionsUnderReply().takeIf { it.isShown && it.text.toString() == "+1 1" } }
        // The same reaction picked again takes it away, at bob too; a pick counts once the first one's update is handled.
        val reactions = chat.presenter.reactionsInteractor as ReactionsInteractor
        AppSession.await("the reaction's update handled") { synchronized(reactions.lock) { reactions.inProgressReactions.isEmpty() }.takeIf { it } }
        chat.onReactionClicked(Bundle().apply { putString("ARG_STANZA_ID", noon) }, "+1")
        val unset = bob.next { it.extensions.any { e -> e.namespace.startsWith("ips:xmpp:reactions") } }.toXML().toString()
        assertTrue(unset, "operation='unset'" in unset && noon in unset)
        AppSession.await("alice's reaction taken away") { reactionsUnderReply().takeUnless { it.isShown } }

        // bob reacts to his message too; a tap on the message's reactions lists him among who reacted.
        val bobs = StandardExtensionElement.builder("reactions", "ips:xmpp:reactions:1").addAttribute("operation", "set")
            .addElement(StandardExtensionElement.builder("message_reaction", "ips:xmpp:reactions:1").addAttribute("reaction_id", "+1").addAttribute("message_id", noon).build())
        bob.connection.sendStanza(StanzaBuilder.buildMessage("b-5").to("alice@localhost").ofType(Message.Type.chat).addExtension(bobs.build()).build())
        AppSession.await("the reactions under bob's message") {
            (0 until chat.mListView!!.childCount).map { chat.mListView!!.getChildAt(it) as ChatMessageContentView }
                .firstOrNull { it.textView.text.startsWith("yes, at noon") && it.reactionsView.isShown }
        }.reactionsView.performClick()
        val page = chat.requireActivity().find<ReactionAuthorsFragment>()
        val authors = (page.requireView() as RecyclerView).adapter as ReactionAuthorsAdapter
        AppSession.await("bob among who reacted") { authors.currentList.takeIf { list -> list.any { it.displayName == "Bob" } } }
    }

    @Test
    fun historyArchivedBeforeTheSignInShowsOnOpeningAndAnOlderPageOnScrolling() {
        // bob writes 60 messages while alice is signed out: prosody keeps none for her, its archive holds them.
        val code = "H" + System.nanoTime() % 100000
        repeat(60) { bob.connection.sendStanza(StanzaBuilder.buildMessage("$code-$it").to("alice@localhost").ofType(Message.Type.chat).setBody("$code #$it").build()) }
        val chat = chatWithBob()
        val shown = { chat.presenter.chatItems.items.map { it.itemId } }
        AppSession.await("the latest page") { shown().takeIf { it.size == 50 && it.first() == "$code-59" } }
        // Scrolled to its oldest message, the list loads the page before it.
        // Earlier tests' messages with bob, archived before these, fill the rest of that page.
        AppSession.await("the older page") { chat.mListView!!.run { scrollBy(0, -100000); scrollBy(0, 100000) }
            shown().takeIf { it.size > 50 && it.filter { id -> id.startsWith("$code-") } == (59 downTo 0).map { i -> "$code-$i" } } }
    }

    @Test
    fun chatListShowsTheConversationAndOpensIt() {
        val main = loggedIn()
        val last = "b-4." + System.nanoTime()
        bob.say("b-2." + System.nanoTime(), "are you there?")
        bob.say(last, "call me back")
        // The messages tab, as the app shows it once messaging is licensed.
        main.mainFragment!!.presenter.showSection("MessagingFragment")
        val list = main.find<ChatsHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.recycle_view)
        val chats = list.adapter as ChatsHistoryFragment.ChatsAdapter
        // Among alice's chats (below the company SMS row of her group), the conversation: bob's name, his last message and its time, two unread.
        val row = main.chatRow("bob@localhost", "Bob", "call me back", "2")
        assertTrue(row.findViewById<TextView>(R.id.time).text.isNotEmpty())
        row.performClick()
        val chat = (AppSession.follow(main) as ChatActivity).find<ChatFragment>()
        AppSession.await("bob's messages") { chat.rows().takeIf { it.take(2) == listOf("call me back", "are you there?") } }
        // Opened, the chat is read: bob gets the read marker of his last message, and the list counts nothing unread.
        val marker = bob.next { it.hasExtension("displayed", "urn:xmpp:chat-markers:0") }.toXML().toString()
        assertTrue(marker, Regex("<displayed [^>]*id='$last'").containsMatchIn(marker))
        AppSession.await("the chat read in the list") { chats.chats.singleOrNull { it.jid == "bob@localhost" && it.unreadCount == 0 } }
    }

    @Test
    fun sharedTextGoesToThePickedChat() {
        val main = loggedIn()
        bob.say("b-3", "send me the notes")
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        AppSession.await("the new-message notification") { notifications.allNotifications.takeIf { it.isNotEmpty() } }
        val shared = AppSession.start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "the notes")) as MainActivity
        val chooser = AppSession.await("the chat chooser") { shared.supportFragmentManager.findFragmentByTag("ChatsChooserDialog") as ChatsChooserDialog? }
        val rows = chooser.requireDialog().findViewById<RecyclerView>(R.id.recycle_view)
        val bobRow = AppSession.await("bob's chat in the chooser") {
            (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name).text == "Bob" }
        }
        bobRow.performClick()
        val chat = (AppSession.follow(shared) as ChatActivity).find<ChatFragment>()
        assertEquals("bob@localhost", chat.chatJid)
        AppSession.await("the shared text in the input") { chat.mInputField!!.text.takeIf { it.toString() == "the notes" } }
        // alice edits it, switches apps and comes back: her edit stays, and is what bob gets.
        chat.mInputField!!.setText("the notes, with totals")
        AppSession.home()
        AppSession.comeBack()
        chat.mButtonSend!!.performClick()
        assertEquals("the notes, with totals", bob.next { it.body != null }.body)
    }

    @Test
    fun bobsMessageNotificationSwipedAwayLeavesItsMessageOutOfHisNextWhichOpensHisChat() {
        val main = loggedIn()
        val manager = main.getSystemService(NotificationManager::class.java)
        fun lines(notification: Notification) =
            NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)?.messages?.map { it.text.toString() }
        fun notified(text: String) = AppSession.await("the notification of $text") { manager.activeNotifications.firstOrNull { lines(it.notification)?.lastOrNull() == text } }
        bob.say("b-7." + System.nanoTime(), "are you in today?")
        // Swiped away: the phone takes it down and sends its delete intent.
        val first = notified("are you in today?")
        // It names bob, its sender, as the phone shows it.
        assertEquals("Bob", first.notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        manager.cancel(first.tag, first.id)
        first.notification.deleteIntent.send()
        AppSession.idle()
        bob.say("b-8." + System.nanoTime(), "never mind")
        val next = notified("never mind").notification
        assertEquals(listOf("never mind"), lines(next))
        // Tapped, it opens bob's chat over the main screen.
        next.contentIntent.send()
        val chat = (AppSession.follow(main) as ChatActivity).find<ChatFragment>()
        assertEquals("bob@localhost", chat.chatJid)
        AppSession.await("bob's messages") { chat.rows().takeIf { it.take(2) == listOf("never mind", "are you in today?") } }
    }

    @Test
    fun bobsMessageInAChannelIsNotifiedUnderTheChannelsNameAndHis() {
        val chat = channelWithBobJoined("Pricing")
        // alice goes back to the main screen's tabs; bob writes in the channel.
        chat.requireActivity().onBackPressedDispatcher.onBackPressed()
        bobWritesIn(JidCreate.entityBareFrom(chat.chatJid), "New prices are up")
        val shown = AppSession.await("the channel's notification") { main.getSystemService(NotificationManager::class.java).activeNotifications
            .firstOrNull { it.notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "New prices are up" } }
        assertEquals("Pricing: Bob", shown.notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    /** The messages tab's new chat button, pressed by a user whose colleague bob has an email (signed in by the first). */
    private fun newChatScreen(): CreateChatActivity {
        backend.setEmail("bob", "bob@example.com")
        val main = if (this::main.isInitialized) main else loggedIn()
        main.mainFragment!!.presenter.showSection("MessagingFragment")
        AppSession.await("the new chat button") { main.findViewById<View>(R.id.fab).takeIf { it.isShown } }.performClick()
        return AppSession.follow(main) as CreateChatActivity
    }

    /** The options menu of this screen as the phone builds it (Robolectric has no action bar here). */
    private fun FragmentActivity.menu() = MenuBuilder(this).also { onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, it); onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, it) }

    private fun FragmentActivity.pick(id: Int) = onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, AppSession.await("menu item $id") { menu().findItem(id) })

    @Test
    fun channelWithBobIsCreatedAndLeft() {
        backend.addUser("carol", "carol-pw", "Carol", "103")
        backend.setEmail("carol", "carol@example.com")
        // prosody holds the room, with bob a member, and bob is invited
        val chat = channelWithBobJoined("Roadmap")
        val channel = JidCreate.entityBareFrom(chat.chatJid)
        val info = { ChannelsManager.getInstanceFor(bob.connection).getChannelInfo(channel.asDomainBareJid(), channel.localpart.toString()) }
        assertEquals(listOf("Roadmap", "alice@localhost", "bob@localhost"), info().let { listOf(it.name) + it.participantJids.sorted() })

        // What alice writes in the channel reaches bob, from the channel
        chat.send("kickoff at ten")
        assertEquals(channel, bob.next { it.body == "kickoff at ten" }.from.asEntityBareJidIfPossible())
        // and shows in her chat as sent
        val kickoff = { (0 until chat.mListView!!.childCount).map { chat.mListView!!.getChildAt(it) }.filterIsInstance<ChatMessageContentView>().firstOrNull { it.textView.text.toString() == "You: kickoff at ten" } }
        AppSession.await("the sent mark") { kickoff()?.textView?.compoundDrawablesRelative?.get(2)?.let { shadowOf(it).createdFromResId }?.takeIf { it == R.drawable.ic_done_accent } }

        // The title bar names the channel; a tap on it opens the channel's properties
        AppSession.await("the channel's title") { chat.mChatName!!.text.takeIf { it.toString() == "Roadmap" } }
        chat.mChatTitleLayout!!.performClick()
        val manage = AppSession.follow(chat.requireActivity())
        val properties = (manage as FragmentActivity).find<ChannelPropertiesFragment>().requireView().findViewById<RecyclerView>(R.id.participants)
        // Add participants (the header's row) with carol
        val header = ((properties.adapter as ChatParticipantsAdapter).header as ChannelOptionsHeader).binding
        header.contentLayout.performClick()
        val add = manage.find<EditChannelParticipantsFragment>().requireView().findViewById<RecyclerView>(R.id.contacts).adapter as ChatSearchContactsAdapter
        AppSession.await("carol in the list") { add.getContactPosition("carol@localhost").takeIf { it >= 0 } }
        add.contactClickListener.onContactClick("carol@localhost")
        manage.pick(1)
        AppSession.await("carol in the channel") { info().participantJids.takeIf { "carol@localhost" in it } }
        val added = bob.next { it.hasExtension("affiliation-update", "ips:xmpp:events") }.toXML().toString()
        assertTrue(added, "jid='carol@localhost'" in added && "affiliation='member'" in added)
        // Bob's row's remove button (Robolectric lays out no rows here, so the row is made and bound through its adapter)
        val members = AppSession.await("bob's row") { (properties.adapter as ChatParticipantsAdapter).takeIf { a -> a.items.any { it.jid == "bob@localhost" } } }
        val bobAt = members.itemCount - members.items.size + members.items.indexOfFirst { it.jid == "bob@localhost" }
        members.createViewHolder(properties, members.getItemViewType(bobAt)).also { members.bindViewHolder(it, bobAt) }.itemView.findViewById<View>(R.id.delete_button).performClick()
        AppSession.await("bob removed") { info().participantJids.sorted().takeIf { it == listOf("alice@localhost", "carol@localhost") } }
        val shown = { screen: FragmentActivity -> (screen.find<ChannelPropertiesFragment>().requireView().findViewById<RecyclerView>(R.id.participants).adapter as ChatParticipantsAdapter).items.map { it.jid }.sorted() }
        AppSession.await("the list as the server has it") { shown(manage).takeIf { it == listOf("alice@localhost", "carol@localhost") } }
        // Rename, from a tap on the channel's name in the header: a name of two characters keeps Save off
        header.thirdText.performClick()
        val rename = manage.find<EditChannelInfoFragment>().requireView().findViewById<EditText>(R.id.name_input)
        rename.setText("B7")
        assertFalse(manage.menu().findItem(R.id.action_save).isEnabled)
        rename.setText("Roadmap FY27")
        manage.pick(R.id.action_save)
        AppSession.await("the new name") { info().name.takeIf { it == "Roadmap FY27" } }
        manage.find<ChannelPropertiesFragment>()
        // Saves on several threads at once tell the open properties of their changes side by side
        (1..8).map { thread { repeat(300) { manage.contentResolver.notifyChange(SoftphoneContract.Chats.contentUri, null) } } }.forEach { it.join() }
        // Back in the chat: its title is the new name, and the change (the name alone) shows as a row
        manage.onBackPressedDispatcher.onBackPressed()
        AppSession.await("the new title") { chat.mChatName!!.text.takeIf { it.toString() == "Roadmap FY27" } }
        AppSession.await("the rename row") { chat.rows().takeIf { "You renamed the channel to Roadmap FY27" in it } }
        chat.mChatTitleLayout!!.performClick()
        val again = AppSession.follow(chat.requireActivity()) as FragmentActivity
        AppSession.await("the list as stored") { shown(again).takeIf { it == listOf("alice@localhost", "carol@localhost") } }
        // Leave, the item the screen shows once group messaging is licensed
        again.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MenuBuilder(again).also { again.menuInflater.inflate(R.menu.manage_chat_options, it) }.findItem(R.id.action_leave))
        val confirm = AppSession.await("the leave confirmation") { all(again.supportFragmentManager).firstOrNull { it.tag == "DeleteChatConfirmationDialog" } as DialogFragment? }
        (confirm.requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppSession.await("alice gone from the channel") { info().participantJids.takeIf { it == listOf("carol@localhost") } }
    }

    @Test
    fun searchOverChannelsFindsAChannelByName() {
        for (name in listOf("Release plan", "Team events")) ChannelsManager.getInstanceFor(bob.connection).createChannel(JidCreate.domainBareFrom("conference.localhost"), name, null, emptyList(), false)
        val main = loggedIn()
        main.mainFragment!!.presenter.showSection("MessagingFragment")
        main.pick(R.id.action_search_over_channels) // the tab's search item, shown once messaging is licensed
        val query = main.find<SearchOverChannelsFragment>().requireView().findViewById<EditText>(R.id.search_edit_text)
        // Robolectric draws no frame for the shown search pane (its root stays 0x0, a layout pending): the test asks for the phone's next one.
        // The user types once the pane shows its top results, which take the results of the searches they see start.
        val top = AppSession.await("the top results") { main.window.decorView.parent.requestLayout(); all(main.supportFragmentManager).filterIsInstance<FoundTopChannelsFragment>()
            .firstOrNull { it.view != null && it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) } }.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as FoundChannelAdapter
        query.setText("plan")
        AppSession.await("the channel found") { top.currentList.firstOrNull { it is UiFoundChannelItem.FoundChannel && it.title.toString() == "Release plan" } }
        // A second search finds another channel, which alice joins
        main.find<SearchOverChannelsFragment>().requireView().findViewById<EditText>(R.id.search_edit_text).setText("events")
        val events = AppSession.await("the second channel found") { top.currentList.firstOrNull { it is UiFoundChannelItem.FoundChannel && it.title.toString() == "Team events" } } as UiFoundChannelItem.FoundChannel
        all(main.supportFragmentManager).filterIsInstance<FoundTopChannelsFragment>().first().foundTopChannelsPresenter.onJoinClicked(events.jid!!)
        val channel = JidCreate.entityBareFrom(events.jid)
        AppSession.await("alice in the channel") { ChannelsManager.getInstanceFor(bob.connection).getChannelInfo(channel.asDomainBareJid(), channel.localpart.toString()).participantJids.takeIf { "alice@localhost" in it } }
    }

    /** Company SMS: the test prosody's group Sales (alice and bob) sends to a typed number. */
    @Test
    fun companySmsToANumberShowsInTheRecentList() {
        val main = loggedIn()
        main.mainFragment!!.presenter.showSection("MessagingFragment")
        // The chat list's company SMS row opens the recent SMS list; its button starts a new SMS.
        val history = main.find<ChatsHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.recycle_view)
        val rows = AppSession.await("the company SMS row") { history.adapter!!.takeIf { it.itemCount > 0 && it.getItemViewType(0) == 1 } }
        // Robolectric does not always lay out this list, so the row is made and bound through its adapter.
        val row = rows.createViewHolder(history, 1).also { rows.bindViewHolder(it, 0) }.itemView
        assertEquals("Sales", row.findViewById<TextView>(R.id.number).text.toString())
        // The SMS list's search (from its menu): the phone's Back (KEYCODE_BACK through the main screen's window) goes back to
        // the SMS list, and a second Back to the chat list, in the messages tab.
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { main.window.decorView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        fun <T : Fragment> resumed(type: Class<T>) = all(main.supportFragmentManager).firstOrNull { type.isInstance(it) && it.isResumed }
        row.performClick()
        main.find<CompanySmsRecentFragment>().binding.toolbar.menu.performIdentifierAction(R.id.menu_item_search_company_sms_chat, 0)
        main.find<SearchCompanySmsChatsFragment>()
        back()
        AppSession.await("the SMS list again") { resumed(CompanySmsRecentFragment::class.java) }
        back()
        AppSession.await("the chat list") { resumed(ChatsHistoryFragment::class.java) }
        assertEquals(MainSections.indexOfFragment("MessagingFragment"), main.mainFragment!!.binding.viewPager.currentItem)
        row.performClick()
        val recent = main.find<CompanySmsRecentFragment>()
        assertEquals(MessagingFragment.COMPANY_SMS_RECENT_TAG, main.find<MessagingFragment>().navigationHistory.peek())
        recent.binding.toolbar.menu.performIdentifierAction(R.id.menu_item_create_company_sms_chat, 0)
        val create = AppSession.follow(main) as CreateChatActivity
        val search = create.find<SearchCompanySmsContactsFragment>()
        val query = search.requireView().findViewById<EditText>(R.id.search)
        val list = search.requireView().findViewById<RecyclerView>(R.id.recycle_view)
        // A number typed gets its row; a name typed after it leaves no number's row.
        query.setText("(212) 555-0187")
        AppSession.await("the typed number's row") { (list.adapter as SmsContactsAdapter).phone }
        query.setText("Sales team")
        AppSession.await("no number's row") { (list.adapter as SmsContactsAdapter).takeIf { it.phone == null } }
        query.setText("+1 650 555 0100")
        val numbers = AppSession.await("the number's row") { (list.adapter as SmsContactsAdapter).takeIf { it.phone != null } }
        AppSession.await("the company group") { search.requireView().findViewById<TextView>(R.id.sending_as_group).text.takeIf { "Sales" in it } }
        // Robolectric lays out no rows in this screen's list, so the number's row is picked through its adapter.
        numbers.callback!!.onPhoneSelected(numbers.phone!!)
        // The chat opens once the number's chat is made.
        val chat = AppSession.await("the SMS chat") { AppSession.follow(create) as? ChatActivity }.find<ChatFragment>()
        AppSession.await("the chat") { chat.presenter.chat }
        AppSession.await("the number as the title") { chat.mChatName!!.text.takeIf { it.toString() == "(650) 555-0100" } }
        chat.send("hello from sales")
        // The SMS reaches bob, another member of the group it is sent from.
        val sms = AppSession.await("the SMS at bob") { bob.received.poll()?.takeIf { it.body == "hello from sales" } }
        assertTrue(sms.toXML().toString(), sms.from.toString().startsWith(chat.chatJid!!))
        // Pulled down (again while the server's recent list does not hold the message yet), the recent SMS list shows the chat with its message.
        val recentRows = recent.binding.recyclerView.adapter as CompanySmsRecentAdapter
        var pulls = 0
        AppSession.await("the chat in the recent SMS") {
            if (pulls++ % 40 == 0) recent.presenter.refresh()
            recentRows.currentList.singleOrNull { it.jid == chat.chatJid && "hello from sales" in it.details }
        }
        // Its row, touched through the list's pull-to-refresh, opens the chat; no empty state shows over the list.
        val recentList = recent.binding.recyclerView
        val recentRow = AppSession.await("the chat's row") { AppSession.layOut(recentList); recentList.getChildAt(0) }
        // The row shows the chat's number.
        recentRow.findViewById<TextView>(R.id.phone_number).text.toString().let { assertTrue(it, it.filter(Char::isDigit).endsWith("6505550100")) }
        AppSession.tap(recentRow)
        assertEquals(chat.chatJid, (AppSession.follow(main) as ChatActivity).intent.getStringExtra("arg_chat_jid"))
        assertFalse(recent.binding.emptyState.isShown)
    }

    /** Messages -> New message -> Bob (the contact card's chat button waits for the messaging licence): the chat with bob, loaded. */
    private fun chatWithBob(): ChatFragment {
        val create = newChatScreen()
        // Robolectric lays out no rows in this screen's list, so bob's row is picked through its adapter.
        val contacts = create.find<NewMessageFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as ChatSearchContactsAdapter
        AppSession.await("bob in the list") { contacts.getContactPosition("bob@localhost").takeIf { it >= 0 } }
        contacts.contactClickListener.onContactClick("bob@localhost")
        val chat = (AppSession.follow(create) as ChatActivity).find<ChatFragment>()
        AppSession.await("the chat") { chat.presenter.chat }
        return chat
    }

    /** Picks the options menu's item [id] once the screen shows it. */
    private fun FragmentActivity.pickShown(id: Int) =
        onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, AppSession.await("menu item $id shown") { menu().findItem(id)?.takeIf { it.isVisible } })

    /** The sheet or dialog fragment shown under [tag]. */
    private fun FragmentActivity.dialog(tag: String) = AppSession.await(tag) { all(supportFragmentManager).firstOrNull { it.tag == tag } as DialogFragment? }

    /** The option rows of a message's options sheet, by their text. */
    private fun FragmentActivity.sheetOptions(tag: String = "MessageClickOptionDialog"): Map<String, View> {
        val list = dialog(tag).requireView() as RecyclerView
        return AppSession.await("the sheet's options") {
            (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TextView>().associateBy { it.text.toString() }.takeIf { it.isNotEmpty() }
        }
    }

    @Test
    fun chatWithBobIsTitledByNameAndItsMenuPinsAndSearches() {
        val chat = chatWithBob()
        AppSession.await("bob's name as the title") { chat.mChatName!!.text.takeIf { it.toString() == "Bob" } }
        // Connected, the subtitle shows bob's presence (his client is online) as the server gives it to a colleague.
        AppSession.await("bob's presence") { chat.mConnectionStatus!!.text.takeIf { it.toString() == chat.getString(R.string.presence_status_available) } }
        chat.send("Quarterly numbers are in the drive")
        bob.next { it.body == "Quarterly numbers are in the drive" }
        val screen = chat.requireActivity()
        screen.pickShown(R.id.action_pin)
        screen.pickShown(R.id.action_unpin)
        AppSession.await("pin offered again") { screen.menu().findItem(R.id.action_pin).takeIf { it.isVisible } }
        // Search: its field and navigation bar take the title's and the editor's place.
        screen.pickShown(R.id.action_search)
        AppSession.await("the search field") { chat.mSearchField!!.takeIf { it.isShown && chat.mChatSearchNavBottomBar!!.isShown } }
    }

    @Test
    fun ownMessageIsEditedAndDeletedFromItsOptions() {
        val chat = chatWithBob()
        chat.send("Can we review them Thursday?")
        val sent = bob.next { it.body == "Can we review them Thursday?" }
        AppSession.await("the sent message") { chat.rows().takeIf { it.firstOrNull() == "You: Can we review them Thursday?" } }
        val screen = chat.requireActivity()
        chat.mListView!!.getChildAt(0).performLongClick()
        screen.sheetOptions().let { options ->
            assertEquals(setOf("Edit", "Delete"), options.keys)
            options.getValue("Edit").performClick()
        }
        AppSession.await("the text to edit") { chat.mInputField!!.text.toString().takeIf { it == "Can we review them Thursday?" } }
        chat.send("Can we review them Friday?")
        val edit = bob.next { it.body == "Can we review them Friday?" }
        assertTrue(edit.toXML().toString(), edit.extensions.any { it.elementName == "msg_history" } && sent.stanzaId in edit.toXML().toString())
        AppSession.await("the editor emptied") { chat.mInputField!!.text.toString().takeIf { it.isEmpty() } }
        AppSession.await("the edit in alice's list") { chat.rows().takeIf { it.firstOrNull() == "You: Can we review them Friday?" } }

        chat.mListView!!.getChildAt(0).performLongClick()
        screen.sheetOptions().getValue("Delete").performClick()
        (screen.dialog("DeleteMessageDialog").requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppSession.idle(500)
        val removal = bob.next { it.body == null && it.extensions.any { e -> e.elementName == "msg_history" } }
        assertTrue(removal.toXML().toString(), sent.stanzaId in removal.toXML().toString())
        AppSession.await("the message gone from alice's list") { chat.rows().takeIf { rows -> rows.none { "Friday" in it } } }

        // bob edits his message from his client, then removes it: alice's list follows.
        val bobs = "b-7." + System.nanoTime()
        bob.say(bobs, "Room 3 is free")
        AppSession.await("bob's message") { chat.rows().takeIf { it.firstOrNull() == "Room 3 is free" } }
        val change = { name: String -> StandardExtensionElement.builder(name, "ips:xmpp:editing:0").addAttribute("id", bobs).build() }
        bob.connection.sendStanza(StanzaBuilder.buildMessage("b-8").to("alice@localhost").ofType(Message.Type.chat).setBody("Room 4 is free").addExtension(change("edit")).build())
        AppSession.await("bob's edit in alice's list") { chat.rows().takeIf { it.firstOrNull() == "Room 4 is free" && "Room 3 is free" !in it } }
        bob.connection.sendStanza(StanzaBuilder.buildMessage("b-9").to("alice@localhost").ofType(Message.Type.chat).addExtension(change("remove")).build())
        AppSession.await("bob's message gone from alice's list") { chat.rows().takeIf { rows -> rows.none { "is free" in it } } }
    }

    /** A channel of alice's with bob, made on the new chat screen; bob is invited. */
    private fun channelWithBobJoined(name: String): ChatFragment {
        val create = newChatScreen()
        create.find<NewMessageFragment>()
        create.pick(1)
        val nameInput = create.find<NewChannelNameFragment>().requireView().findViewById<EditText>(R.id.name_input)
        assertFalse(create.menu().findItem(1).isEnabled)
        nameInput.setText(name)
        create.pick(1)
        val participants = create.find<NewChannelParticipantsFragment>().requireView()
        val contacts = participants.findViewById<RecyclerView>(R.id.participants_list).adapter as ChatSearchContactsAdapter
        AppSession.await("bob in the list") { contacts.getContactPosition("bob@localhost").takeIf { it >= 0 } }
        contacts.contactClickListener.onContactClick("bob@localhost")
        AppSession.await("bob picked") { participants.findViewById<RecyclerView>(R.id.selected_list).adapter!!.itemCount.takeIf { it == 1 } }
        create.pick(1)
        val chat = AppSession.await("the channel's screen") { AppSession.follow(create) as? ChatActivity }.find<ChatFragment>()
        val channel = JidCreate.entityBareFrom(chat.chatJid)
        bob.next { it.from == channel && it.hasExtension("x", "http://jabber.org/protocol/muc#user") }
        AppSession.await("the channel") { chat.presenter.chat?.takeIf { it.participants.size == 2 } }
        return chat
    }

    @Test
    fun mutedChannelStaysMutedWhenOpenedAgain() {
        var chat = channelWithBobJoined("Ops")
        chat.requireActivity().pick(R.id.action_mute)
        AppSession.await("the channel muted") { chat.titlePresenter!!.chat?.takeIf { it.isMuted } }
        // Opened again, the channel is refreshed from the server; a message that bob gets after it has been asked for
        // comes after the refresh's answer.
        chat = chat.reopened()
        chat.send("status at five")
        bob.next { it.body == "status at five" }
        AppSession.idle(500)
        assertTrue(chat.titlePresenter!!.chat!!.isMuted)
        chat.requireActivity().pick(R.id.action_unmute)
        AppSession.await("the channel unmuted") { chat.titlePresenter!!.chat?.takeUnless { it.isMuted } }
    }

    /**
     * Whether [channel]'s properties (opened from its row in the messages tab, reading [row], and the chat's title) show it
     * muted once they list its members; [tap] taps the mute switch first. Back from both screens after.
     */
    private fun MainActivity.channelMuted(channel: EntityBareJid, vararg row: String, tap: Boolean = false): Boolean {
        chatRow(channel.toString(), *row).performClick()
        val chat = (AppSession.follow(this) as ChatActivity).find<ChatFragment>()
        AppSession.await("the channel's title") { chat.mChatName!!.text.takeIf { it.toString() == row[0] } }
        chat.mChatTitleLayout!!.performClick()
        val manage = AppSession.follow(chat.requireActivity()) as FragmentActivity
        val members = manage.find<ChannelPropertiesFragment>().requireView().findViewById<RecyclerView>(R.id.participants).adapter as ChatParticipantsAdapter
        AppSession.await("the channel's members") { members.items.takeIf { it.isNotEmpty() } }
        val mute = (members.header as ChannelOptionsHeader).binding.toggleSwitch
        // Tapped, the switch mutes the channel: the chat below stores it, before Back ends the properties' work.
        if (tap) {
            mute.performClick()
            AppSession.await("the channel muted") { chat.titlePresenter!!.chat?.takeIf { it.isMuted } }
        }
        return mute.isChecked.also { manage.onBackPressedDispatcher.onBackPressed(); chat.requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    @Test
    fun archivedChannelStaysOutOfTheListAndAMutedOneMutedAfterAPullAndARestart() {
        // bob's channels with alice, each with his first message.
        val (returns, cold) = listOf("Returns desk", "Cold storage").map { name ->
            JidCreate.entityBareFrom(ChannelsManager.getInstanceFor(bob.connection).createChannel(JidCreate.domainBareFrom("conference.localhost"),
                name, null, listOf("alice@localhost"), false) + "@conference.localhost").also { bobWritesIn(it, "$name is open") }
        }
        loggedIn()
        val listed = { channel: EntityBareJid -> (main.find<ChatsHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter
            as ChatsHistoryFragment.ChatsAdapter).chats.any { it.jid == channel.toString() } }
        // alice archives "Returns desk" (Clear, in its menu, closes it), which leaves the list, and mutes "Cold storage" from its properties.
        main.chatRow(returns.toString(), "Returns desk", "Bob: Returns desk is open", "1").performClick()
        val archived = AppSession.follow(main) as ChatActivity
        archived.pickShown(R.id.clear_chat_item)
        AppSession.await("the channel closed and out of the list") { archived.takeIf { it.isFinishing && !listed(returns) } }
        assertTrue(main.channelMuted(cold, "Cold storage", "Bob: Cold storage is open", "1", tap = true))
        // A pull on the messages tab; then bob writes in "Cold storage", whose row shows it with its count.
        AppSession.pull(main.find<ChatsHistoryFragment>().requireView().findViewById(R.id.recycle_view))
        bobWritesIn(cold, "Pallets at gate 4")
        assertTrue(main.channelMuted(cold, "Cold storage", "Bob: Pallets at gate 4", "1"))
        assertFalse(listed(returns))
        // The app's process ends while bob writes again; started anew, the tab shows his message, and both stay as alice set them.
        main = AppSession.restart { bobWritesIn(cold, "Gate 4 is clear") } as MainActivity
        assertTrue(main.channelMuted(cold, "Cold storage", "Bob: Gate 4 is clear", "1"))
        assertFalse(listed(returns))
    }

    @Test
    fun typingAtOffersTheMembersAndTheMessageCarriesTheMention() {
        val chat = channelWithBobJoined("Forms")
        val input = chat.mInputField!!
        "@Bo".forEach { input.text!!.append(it) }
        val list = chat.requireView().findViewById<RecyclerView>(R.id.mentions_list)
        val offered = AppSession.await("bob offered") { (list.adapter as MentionAdapter).takeIf { list.visibility == View.VISIBLE && it.currentList.map { c -> c.name } == listOf("Bob") } }
        offered.createViewHolder(list, 0).also { offered.bindViewHolder(it, 0) }.itemView.performClick()
        AppSession.await("the mention in the editor") { input.text.toString().takeIf { it == "@Bob " } }
        assertEquals(View.GONE, list.visibility)
        input.text!!.append("please sign the form")
        chat.mButtonSend!!.performClick()
        val sent = bob.next { it.body == "@Bob please sign the form" }
        val mention = sent.getExtensionElement("mentions", "ips:xmpp:mentions:0")!!.toXML().toString()
        assertTrue(mention, "jid='bob@localhost'" in mention && "offset='0'" in mention && "length='4'" in mention)
    }

    @Test
    fun sentMessageShowsItsSentMarkAndBobTyping() {
        var chat = chatWithBob()
        chat.send("Quarterly numbers are in the drive")
        bob.next { it.body == "Quarterly numbers are in the drive" }
        val marks = { (0..1).map { (chat.mListView!!.getChildAt(it) as ChatMessageContentView?)?.textView?.compoundDrawablesRelative?.get(2)?.let { d -> shadowOf(d).createdFromResId } } }
        AppSession.await("the sent mark") { marks().takeIf { it[0] == R.drawable.ic_done_accent } }
        // Opened again, the chat sends no read marker for alice's own last message, and shows it unread until bob's marker.
        chat = chat.reopened()
        chat.send("Totals follow")
        val sent = bob.next { assertFalse(it.toXML().toString(), it.hasExtension("displayed", "urn:xmpp:chat-markers:0")); it.body == "Totals follow" }
        AppSession.await("both sent") { marks().takeIf { it == listOf(R.drawable.ic_done_accent, R.drawable.ic_done_accent) } }
        bob.connection.sendStanza(StanzaBuilder.buildMessage().to("alice@localhost").ofType(Message.Type.chat).addExtension(ChatMarkersElements.DisplayedExtension(sent.stanzaId)).build())
        AppSession.await("the read marks") { marks().takeIf { it == listOf(R.drawable.ic_done_all_accent, R.drawable.ic_done_all_accent) } }
        bob.connection.sendStanza(StanzaBuilder.buildMessage().to("alice@localhost").ofType(Message.Type.chat).addExtension(ChatStateExtension(ChatState.composing)).build())
        AppSession.await("bob typing") { chat.rows().takeIf { it.last() == "Bob" } }
    }

    @Test
    fun bobSeesAliceActiveInTheOpenedChatAndInactiveOnceSheLeavesIt() {
        val chat = chatWithBob()
        fun state() = (bob.next { it.hasExtension(ChatStateExtension.NAMESPACE) }.getExtension(ChatStateExtension.NAMESPACE) as ChatStateExtension).chatState
        assertEquals(ChatState.active, state())
        // Typing, a pause, typing again and clearing the input: bob sees her type, stop and type again.
        chat.mInputField!!.setText("on my")
        assertEquals(ChatState.composing, state())
        assertEquals(ChatState.active, state())
        chat.mInputField!!.setText("on my way")
        assertEquals(ChatState.composing, state())
        chat.mInputField!!.setText("")
        assertEquals(ChatState.active, state())
        val screen = chat.requireActivity()
        screen.onBackPressedDispatcher.onBackPressed()
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(screen); callActivityOnStop(screen) }
        assertEquals(ChatState.inactive, state())
    }

    @Test
    fun chatMenuBlocksBobsNumberAndMutesTheChat() {
        val chat = chatWithBob()
        val screen = chat.requireActivity()
        AppSession.await("the chat's menu") { screen.menu().findItem(R.id.action_pin).takeIf { it.isVisible } }
        // Block and Unblock, shown once one-to-one messaging is licensed.
        screen.pick(R.id.action_block_number)
        AppSession.await("bob's number blocked") { backend.blocked("alice").takeIf { it.size == 1 } }
        screen.pick(R.id.action_unblock_number)
        AppSession.await("bob's number unblocked") { backend.blocked("alice").takeIf { it.isEmpty() } }
        // Mute and Unmute (shown with the same licence): the chat's stored mute, which the menu follows.
        screen.pick(R.id.action_mute)
        AppSession.await("the chat muted") { chat.titlePresenter!!.chat?.takeIf { it.isMuted } }
        screen.pick(R.id.action_unmute)
        AppSession.await("the chat unmuted") { chat.titlePresenter!!.chat?.takeUnless { it.isMuted } }
    }

    /** What Android does once the app binds its file service: it runs CasGatewayService and hands the app its binder. */
    private fun fileService(context: Activity) {
        val intent = Intent(context.application, CasGatewayService::class.java)
        val service = Robolectric.buildService(CasGatewayService::class.java, intent).create().get()
        shadowOf(context.application).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
    }

    /** The row of the one file picked for the next message (made and bound through the list's adapter, as Robolectric may not lay it out). */
    private fun ChatFragment.uploadRow(): View? = (mUploadsList!!.adapter as ChatUploadsAdapter?)?.takeIf { it.itemCount == 1 }
        ?.let { rows -> rows.createViewHolder(mUploadsList!!, 0).also { rows.bindViewHolder(it, 0) }.itemView }

    @Test
    fun pickedFileIsUploadedRetriedAndReachesBobAsALink() {
        val chat = chatWithBob()
        val screen = chat.requireActivity()
        fileService(screen)
        val file = File(screen.cacheDir, "q3-numbers.csv").apply { writeText("region,total\nwest,42\n") }
        backend.refuseUploads(1)
        // Attach -> an option: the activity it starts for its result.
        val attach = { option: String -> chat.mButtonAttach!!.performClick(); screen.sheetOptions(AttachmentOptionsDialog.TAG).getValue(option).performClick(); shadowOf(screen).nextStartedActivityForResult.intent }
        val uploaded = { AppSession.await("the file uploaded") { chat.uploadRow()?.findViewById<View>(R.id.delete_upload)?.takeIf { it.isVisible && chat.mButtonSend!!.isEnabled } } }
        val emptied = { AppSession.await("the uploads emptied") { chat.mUploadsLayout!!.takeUnless { it.isShown } } }
        // Attach -> Choose from gallery opens the file picker, which hands back the picked file.
        val picker = attach("Choose from gallery")
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The file service refused the upload: the row offers its retry, which uploads it.
        AppSession.await("the upload's retry") { chat.uploadRow()?.findViewById<View>(R.id.upload_retry)?.takeIf { it.isVisible } }.performClick()
        uploaded()
        chat.send("Q3 numbers attached")
        // bob's client reads the attachment element with the app's provider (one provider registry per process)
        val link = { body: String -> bob.next { it.body == body }.getExtensionElement(AttachmentExtension.ELEMENT, AttachmentExtension.NAMESPACE) as AttachmentExtension }
        val sent = link("Q3 numbers attached")
        assertEquals(listOf("q3-numbers.csv", file.readText()), listOf(sent.fileName, URL(sent.url).readText()))
        emptied()
        // Another file of the same name reaches bob with its own content.
        val east = File(screen.filesDir, file.name).apply { writeText("region,total\neast,7\n") }
        shadowOf(screen).receiveResult(attach("Choose from gallery"), Activity.RESULT_OK, Intent().setData(Uri.fromFile(east)))
        uploaded()
        chat.send("Q3 east")
        assertEquals(east.readText(), URL(link("Q3 east").url).readText())
        emptied()
        // Attach -> Take photo asks the camera for a picture, written to a file the app's provider names; it reaches bob as a picture.
        val camera = attach("Take photo")
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(listOf(MediaStore.ACTION_IMAGE_CAPTURE, "net.intermedia.mobile_callscape.fileprovider"), listOf(camera.action, output.authority))
        screen.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, Intent())
        uploaded()
        chat.send("the whiteboard")
        link("the whiteboard").fileName.let { assertTrue(it, it.endsWith(".jpg")) }
        emptied()
        // Attach -> Choose from gallery, backed out of: nothing is attached, so the file picked next is the message's one file.
        shadowOf(screen).receiveResult(attach("Choose from gallery"), Activity.RESULT_CANCELED, null)
        // A file picked twice for one message is refused the second time, with the duplicate's own text.
        repeat(2) { shadowOf(screen).receiveResult(attach("Choose from gallery"), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))); if (it == 0) uploaded() }
        AppSession.await("the duplicate's error") { ShadowToast.getTextOfLatestToast()?.takeIf { it == screen.getString(R.string.file_error_duplicate) } }
    }

    /** The phone loses its network: Android tells each network listener, and the app's chat socket dies with it. */
    private fun offline(context: Context) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        AppSession.idle(500)
        val user = CallScapeApp.appComponent.getUserSessionManager().getUserComponent()!!
        ((user.javaClass.getField("commonXmppLibWrapperProvider").get(user) as Provider<*>).get() as CommonXmppLibWrapper)
            .connectionHolder.getConnection()!!.let { (it as XMPPTCPConnection).instantShutdown() }
    }

    @Test
    fun messageWrittenOfflineGoesOutThroughTheResendWorkerOnceTheAppIsClosed() {
        val chat = chatWithBob()
        val screen = chat.requireActivity() as ChatActivity
        offline(screen)
        chat.send("Boarding now, numbers follow")
        // The message waits unsent, marked so in the chat.
        val mark = { (chat.mListView!!.getChildAt(0) as ChatMessageContentView).textView.compoundDrawablesRelative[2]?.let { shadowOf(it).createdFromResId } }
        AppSession.await("the waiting mark") { mark().takeIf { it == R.drawable.ic_schedule_gray } }
        val unsent = { chat.presenter.chatInteractor!!.loadUnsentMessages("bob@localhost").blockingGet() as List<*> }
        assertEquals(1, unsent().size)
        // alice leaves the app; it stops messaging (five minutes later, the stop that going to the background sets; here at once).
        AppSession.home()
        screen.messagingDispatcherManager.forceStop()
        // The network comes back, each listener told of it: WorkManager runs the resend worker, which sends the message to bob and stores it sent.
        AppSession.device()
        val told = mutableSetOf<ConnectivityManager.NetworkCallback>()
        val connectivity = screen.getSystemService(ConnectivityManager::class.java)
        AppSession.await("the message at bob", 60) {
            shadowOf(connectivity).networkCallbacks.filter(told::add).forEach {
                it.onAvailable(connectivity.activeNetwork!!)
                it.onCapabilitiesChanged(connectivity.activeNetwork!!, connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!)
                it.onBlockedStatusChanged(connectivity.activeNetwork!!, false)
            }
            bob.received.poll()?.takeIf { it.body == "Boarding now, numbers follow" }
        }
        AppSession.await("the message stored sent") { unsent().takeIf { it.isEmpty() } }
    }

    @Test
    fun channelRenamedByBobShowsTheChangeInTheChat() {
        val chat = channelWithBobJoined("Budget")
        val channel = JidCreate.entityBareFrom(chat.chatJid)
        ChannelsManager.getInstanceFor(bob.connection).modifyChannel(channel.asDomainBareJid(), channel.localpart.toString(), "Budget FY27", null)
        AppSession.await("the name change in the chat") { chat.rows().takeIf { "Bob renamed the channel to Budget FY27" in it } }
        // What bob writes in the channel shows under his name, and the channel's row in the chat list names him before it.
        bob.connection.sendStanza(StanzaBuilder.buildMessage("b-10." + System.nanoTime()).to(channel).ofType(Message.Type.groupchat).setBody("I will, from 8pm").build())
        AppSession.await("bob's message under his name") { chat.rows().takeIf { "Bob: I will, from 8pm" in it } }
        // Stored in the chat's history, the change shows again once the chat is opened again.
        val again = chat.reopened("Bob: I will, from 8pm")
        AppSession.await("the stored name change") { again.rows().takeIf { "Bob renamed the channel to Budget FY27" in it } }
    }

    /** What bob writes in [channel], once the archive confirms it to him (the server has taken it). */
    private fun bobWritesIn(channel: EntityBareJid, text: String) {
        val id = "b-11." + System.nanoTime()
        bob.connection.sendStanza(StanzaBuilder.buildMessage(id).to(channel).ofType(Message.Type.groupchat).setBody(text).build())
        archivedForBob(id)
    }

    /** Waits for the archive's confirmation of bob's message [id]: the server has taken it. */
    private fun archivedForBob(id: String) = bob.next { it.hasExtension("archived", "ips:xmpp:xmam") && "id='$id'" in it.toXML().toString() }

    /** The messages tab's row of the chat [jid], made and bound through its adapter, once its title, last message and unread count read [texts]. */
    private fun MainActivity.chatRow(jid: String, vararg texts: String): View {
        mainFragment!!.presenter.showSection("MessagingFragment")
        val list = find<ChatsHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.recycle_view)
        val chats = list.adapter as ChatsHistoryFragment.ChatsAdapter
        return AppSession.await("the row of $jid reading ${texts.toList()}") { chats.chats.indexOfFirst { it.jid == jid }.takeIf { it >= 0 }
            ?.let { at -> chats.createViewHolder(list, 0).also { chats.bindViewHolder(it, at + chats.itemCount - chats.chats.size) }.itemView }
            ?.takeIf { row -> listOf(R.id.title, R.id.subtitle, R.id.counter).map { row.findViewById<TextView>(it).text.toString() } == texts.toList() } }
    }

    @Test
    fun channelAndChatAreListedAsTheServerHasThemAfterARestartAndANewSignIn() {
        val chat = channelWithBobJoined("Launch")
        val channel = JidCreate.entityBareFrom(chat.chatJid)
        chat.send("Bob, the slides?")
        bob.next { it.body == "Bob, the slides?" }
        val numbers = "b-12." + System.nanoTime()
        bob.say(numbers, "Sent you the numbers")
        archivedForBob(numbers)
        // The app's process ends; meanwhile bob writes in the channel. Started again, the messages tab lists the channel
        // under its name with bob's last message and the two unread, as the server's recent data gives them.
        main = AppSession.restart { bobWritesIn(channel, "Deck is in the drive"); bobWritesIn(channel, "Will do") } as MainActivity
        main.chatRow(channel.toString(), "Launch", "Bob: Will do", "2")
        main.chatRow("bob@localhost", "Bob", "Sent you the numbers", "1")
        // alice signs out (the profile's Log out) and bob writes again; signed in anew, the channel's row is the server's again.
        ProfileScreen.logOut(main)
        bobWritesIn(channel, "Printed 20 copies")
        loggedIn()
        main.chatRow(channel.toString(), "Launch", "Bob: Printed 20 copies", "3")
        // bob's one-to-one chat too, with his last message and its count, as the server kept it across the sign-out.
        main.chatRow("bob@localhost", "Bob", "Sent you the numbers", "1")
        // What bob writes now reaches the row, which the app stores again as the server's recent data of the channel gives it.
        bobWritesIn(channel, "Reprints are on your desk")
        // The channel's row opens it with what bob wrote while alice was away.
        main.chatRow(channel.toString(), "Launch", "Bob: Reprints are on your desk", "4").performClick()
        val again = (AppSession.follow(main) as ChatActivity).find<ChatFragment>()
        AppSession.await("bob's messages in the channel") { again.rows().takeIf { it.take(4) == listOf("Bob: Reprints are on your desk", "Bob: Printed 20 copies", "Bob: Will do", "Bob: Deck is in the drive") } }
    }

    @Test
    fun searchFromTheMenuShowsItsMatchesAndMovesBetweenThem() {
        // The test prosody archives what every test sends: this run's messages carry their own project code.
        val code = "PRJ-" + System.nanoTime() % 100000
        val chat = chatWithBob()
        chat.send("Quarterly $code numbers are in the drive")
        bob.next { it.body == "Quarterly $code numbers are in the drive" }
        bob.say("b-1." + System.nanoTime(), "The $code numbers look right to me")
        AppSession.await("bob's message") { chat.rows().takeIf { it.firstOrNull() == "The $code numbers look right to me" } }
        chat.send("Can we review them Thursday?")
        chat.send("$code numbers for the west are final")
        bob.next { it.body == "$code numbers for the west are final" }
        AppSession.await("all four") { chat.rows().takeIf { it.take(4) == listOf("You: $code numbers for the west are final", "You: Can we review them Thursday?",
            "The $code numbers look right to me", "You: Quarterly $code numbers are in the drive") } }
        chat.requireActivity().pickShown(R.id.action_search)
        chat.mSearchField!!.setText(code.lowercase())
        // The bar shows the search running, then counts the matches from the newest; up goes to older ones, down back.
        val bar = chat.mChatSearchNavBottomBar!!
        assertEquals(code.lowercase(), bar.findViewById<TextView>(R.id.loading_text).takeIf { it.isShown }?.text.toString())
        val (position, up, down) = listOf(R.id.navigation_text, R.id.up, R.id.down).map { bar.findViewById<View>(it) }
        fun shows(text: String, upOn: Boolean, downOn: Boolean, selected: String) = AppSession.await("match $text") {
            (position as TextView).text.takeIf { it == text && position.isShown && up.isClickable == upOn && down.isClickable == downOn }
        }.also { assertEquals(selected, chat.presenter.selectedMessage?.text) }
        shows("1/3", true, false, "$code numbers for the west are final")
        up.performClick()
        shows("2/3", true, true, "The $code numbers look right to me")
        up.performClick()
        shows("3/3", false, true, "Quarterly $code numbers are in the drive")
        down.performClick()
        shows("2/3", true, true, "The $code numbers look right to me")
    }

    // The messages tab's list: a long-press selects chats, whose selection acts on them; rows show typing and presence.

    /** The phone's Back on [screen]: KEYCODE_BACK pressed and let go through its window. */
    private fun back(screen: Activity) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) screen.window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        AppSession.idle()
    }

    private fun View.views(): List<View> = listOf(this) + (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } }.orEmpty()

    /** The messages tab's list. */
    private fun MainActivity.chatList(): RecyclerView {
        mainFragment!!.presenter.showSection("MessagingFragment")
        return find<ChatsHistoryFragment>().requireView().findViewById(R.id.recycle_view)
    }

    /** The titles of the chats that the messages tab lists, top first. */
    private fun MainActivity.listed() = (chatList().adapter as ChatsHistoryFragment.ChatsAdapter).chats.map { it.name?.ifEmpty { null } ?: it.jid }

    /** The row titled [title], scrolled to and laid out as the phone's next frame does, once [test] holds for it. */
    private fun MainActivity.rowOf(title: String, test: (View) -> Boolean = { true }) = AppSession.await("the row of $title") {
        val list = chatList()
        val chats = list.adapter as ChatsHistoryFragment.ChatsAdapter
        listed().indexOf(title).takeIf { it >= 0 }?.let { list.scrollToPosition(it + chats.itemCount - chats.chats.size) }
        AppSession.layOut(list)
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }?.takeIf(test)
    }

    /** The selection's bar once its title counts [count] chats, and the actions it offers (its menu's shown items) once they are [offered]. */
    private fun MainActivity.selection(count: Int, vararg offered: String) {
        AppSession.await("the selection of $count") { window.decorView.views().filterIsInstance<ActionBarContextView>().firstOrNull { it.isShown && it.title?.toString() == "$count" } }
        val menu = find<ChatsHistoryFragment>().actionMode!!.menu
        AppSession.await("the selection offering ${offered.toList()}") { (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }.takeIf { it == offered.toList() } }
    }

    /** Picks [title] in the selection's overflow menu, as the user opens it. */
    private fun MainActivity.pickInSelection(title: String) {
        window.decorView.views().filterIsInstance<ActionBarContextView>().first { it.isShown }.showOverflowMenu()
        val list = AppSession.await("the selection's menu") { WindowManagerGlobal.getInstance().windowViews.flatMap { it.views() }.filterIsInstance<ListView>().lastOrNull { it.isShown } }
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title.toString() == title }
        list.performItemClick(null, at, list.adapter.getItemId(at))
        AppSession.idle()
    }

    /** The selection's bar gone: the mode ended. */
    private fun MainActivity.selectionEnded() = AppSession.await("the selection ended") { find<ChatsHistoryFragment>().takeIf { it.actionMode == null } }

    /** The texts of the notifications shown. */
    private fun notified(): List<String> = main.getSystemService(NotificationManager::class.java).activeNotifications.flatMap {
        NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it.notification)?.messages?.map { m -> m.text.toString() }.orEmpty() }

    @Test
    fun aLongPressSelectsChatsWhichArePinnedFirstMarkedUnreadMutedAndDeleted() {
        // alice's chat with bob (read: her message is its last), then two channels of hers, Beta the newest.
        val chat = chatWithBob()
        chat.send("Agenda for Monday")
        bob.next { it.body == "Agenda for Monday" }
        back(chat.requireActivity())
        val alpha = channelWithBobJoined("Alpha").also { back(it.requireActivity()) }.chatJid!!
        val beta = channelWithBobJoined("Beta")
        beta.send("Kickoff at 9")
        bob.next { it.body == "Kickoff at 9" }
        back(beta.requireActivity())
        // A long-press on bob's row starts the selection; a tap on Alpha's adds it. No Delete while bob's chat is in it.
        main.rowOf("Bob").performLongClick()
        main.selection(1, "Mark as unread", "Pin")
        main.rowOf("Alpha").performClick()
        main.selection(2, "Mark as unread", "Pin")
        // Pin puts both first, above the newer Beta.
        main.pickInSelection("Pin")
        main.selectionEnded()
        AppSession.await("the pinned chats first") { main.listed().takeIf { it.take(2).toSet() == setOf("Bob", "Alpha") && "Beta" in it } }
        // Mark as unread marks bob's read chat unread on its row.
        main.rowOf("Bob").performLongClick()
        main.selection(1, "Mark as unread")
        main.pickInSelection("Mark as unread")
        main.rowOf("Bob") { it.findViewById<View>(R.id.status_icon).isShown }
        // Mute (the item the selection shows once group and single messaging is licensed): their next messages post no notification.
        main.rowOf("Bob").performLongClick()
        main.rowOf("Alpha").performClick()
        main.selection(2)
        val history = main.find<ChatsHistoryFragment>()
        history.actionModeCallback!!.onActionItemClicked(history.actionMode!!, history.actionMode!!.menu.findItem(R.id.action_mute))
        main.selectionEnded()
        bob.say("b-13." + System.nanoTime(), "Moved to room 2")
        bobWritesIn(JidCreate.entityBareFrom(alpha), "Slides are up")
        main.rowOf("Bob") { it.findViewById<TextView>(R.id.subtitle).text.toString() == "Moved to room 2" }
        main.rowOf("Alpha") { it.findViewById<TextView>(R.id.subtitle).text.toString() == "Bob: Slides are up" }
        AppSession.idle(500)
        assertTrue(notified().toString(), notified().none { it == "Moved to room 2" || it.endsWith("Slides are up") })
        // Delete, with both channels selected, asks to confirm with their count: cancelled, they stay; confirmed, they leave the list.
        main.rowOf("Alpha").performLongClick()
        main.rowOf("Beta").performClick()
        main.selection(2, "Pin", "Delete")
        for (confirmed in listOf(false, true)) {
            main.pickInSelection("Delete")
            val confirm = (main.dialog("DeleteChatConfirmationDialog").requireDialog() as AlertDialog)
            assertEquals("Leave these 2 chats? You will stop getting their messages.", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
            confirm.getButton(if (confirmed) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
            AppSession.idle(500)
            if (!confirmed) assertTrue(main.listed().containsAll(listOf("Alpha", "Beta")))
        }
        main.selectionEnded()
        AppSession.await("the channels gone") { main.listed().takeIf { "Alpha" !in it && "Beta" !in it && "Bob" in it } }
    }

    @Test
    fun bobsRowShowsHimTypingAndHisPresence() {
        val main = loggedIn()
        bob.say("b-14." + System.nanoTime(), "Are you free at 3?")
        val typing = { composing: Boolean -> bob.connection.sendStanza(StanzaBuilder.buildMessage().to("alice@localhost").ofType(Message.Type.chat)
            .addExtension(ChatStateExtension(if (composing) ChatState.composing else ChatState.paused)).build()) }
        main.rowOf("Bob") { it.findViewById<TextView>(R.id.subtitle).text.toString() == "Are you free at 3?" }
        // bob types: his row names him beside the typing dots; he pauses: his last message again.
        typing(true)
        main.rowOf("Bob") { it.findViewById<TextView>(R.id.subtitle).text.toString() == "Bob" && it.findViewById<View>(R.id.call_icon).isShown }
        typing(false)
        main.rowOf("Bob") { it.findViewById<TextView>(R.id.subtitle).text.toString() == "Are you free at 3?" && !it.findViewById<View>(R.id.call_icon).isShown }
        // His avatar shows his presence, and follows his change: away, then available.
        val presence = { status: Int -> main.rowOf("Bob") { row -> (row.findViewById<SelectableAvatarWithPresenceView>(R.id.avatar).presenceBinding.root)
            .let { it.isShown && it.contentDescription == main.getString(status) } } }
        presence(R.string.presence_status_available)
        bob.connection.sendStanza(Presence(Presence.Type.available, null, 0, Presence.Mode.away))
        presence(R.string.presence_status_away)
        bob.connection.sendStanza(Presence(Presence.Type.available, null, 0, Presence.Mode.available))
        presence(R.string.presence_status_available)
    }
}
