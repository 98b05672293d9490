/*
 * Drives a chat repository over a real app database through a full history cycle. It saves a page
 * of messages twice, tries a duplicate insert, reads the last message, pages older messages,
 * applies a removal update and looks up an unknown chat. The repository takes the messages data
 * manager plus the chat and message DAOs of one database, so the global helper is pointed at that
 * same database first. tearDown clears the helper afterwards.
 */
package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.delta.DeltaOpAttributeMapper
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageRemoved
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException
import net.evvotec.sipdata.db.SoftphoneDbProvider
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {
    private val me = "me@example.test"
    private val bob = "bob@example.test"

    @After
    fun tearDown() {
        SoftphoneDbProvider.appDatabaseHelper = null
    }

    /**
     * Builds a message in the chat with the peer. Outgoing is derived from the sender, so a sender
     * equal to me gives true. The uid is the id with a u- prefix.
     */
    private fun message(id: String, from: String, time: Long) =
        Message(null, bob, id, time, from, "hi $id", from == me, ChatSubType.REGULAR, MessageSubType.REGULAR, uid = "u-$id")

    @Test
    fun historyPageIsStoredOnceAndARemovalApplies() {
        val context = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        val db = AppDatabase.databaseBuilder(context).build()
        SoftphoneDbProvider.appDatabaseHelper = db.openHelper
        val repo = ChatRepository(DataManagerMessages(context, me), db.chatsDao(), db.messagesDao(),
            DbMessageDataMapper(DeltaMapper(DeltaOpAttributeMapper())))

        val page = MessageHistoryResult(0, mutableListOf(message("s1", bob, 10), message("s2", me, 20)))
        // The same page is saved twice, first with the flag true and then false. loadedInitial is
        // still true afterwards, so the second save does not clear it.
        repo.saveMessageHistory(bob, page, me, true).blockingAwait()
        repo.saveMessageHistory(bob, page, me, false).blockingAwait()
        assertTrue(repo.getChat(bob, me).blockingGet().loadedInitial)
        // s1 is already stored from the history page. Inserting the identical message again
        // changes nothing and returns false.
        assertFalse(repo.insertMessagesOrUpdateLessVersion(me, message("s1", bob, 10)).blockingGet())
        // The last message is the one with the latest time: s2 at 20. It was sent by me, so it is
        // outgoing.
        val last = repo.getLastMessage(bob, me).blockingGet()
        assertEquals("s2" to true, last.stanzaId to last.isOutgoing)
        // Older history pages: strictly before the time unless inclusive.
        assertEquals(listOf("s1"), repo.loadMessagesBefore(bob, 20, 5, false, me).blockingGet().messages.map { it.stanzaId })
        // Worked case with time 20 and limit 5. Exclusive loading gives only s1 at 10. Inclusive
        // loading also takes s2, which sits exactly at 20. Results run oldest first.
        assertEquals(listOf("s1", "s2"), repo.loadMessagesBefore(bob, 20, 5, true, me).blockingGet().messages.map { it.stanzaId })

        // The first removal of s2 changes the stored message, so the call returns true and the
        // last message then reads as removed.
        assertTrue(repo.applyMessageUpdate(me, MessageRemoved(bob, "s2", 30)).blockingGet())
        assertTrue(repo.getLastMessage(bob, me).blockingGet().isRemoved)
        // Applying the same removal a second time reports no change.
        assertFalse(repo.applyMessageUpdate(me, MessageRemoved(bob, "s2", 30)).blockingGet())
        // An unknown peer ends in a ChatNotFoundException error rather than an empty result.
        repo.getChat("nobody@example.test", me).test().assertError(ChatNotFoundException::class.java)
    }
}
