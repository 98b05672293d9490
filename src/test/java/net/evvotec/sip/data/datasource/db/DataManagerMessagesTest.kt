/*
 * Tests DataManagerMessages against a fresh Room database. The first test covers per-chat listing,
 * unread counts, lookup by several jids and marking messages read. The second builds a batch
 * holding a chat, its participant and a subject update (added twice), then reads the chat-settings
 * changes back. Messages are made as domain objects and passed through DbMessageDataMapper in both
 * directions.
 */
package net.evvotec.sip.data.datasource.db

import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.delta.DeltaOpAttributeMapper
import androidx.collection.LongSparseArray
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.SubjectUpdateEntry
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageSubType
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
class DataManagerMessagesTest {
    private val me = "me@example.test"
    private val bob = "bob@example.test"
    /**
     * The apostrophe checks that jids reach SQL as bound parameters.
     */
    private val eve = "o'eve@example.test"
    private val mapper by lazy { DbMessageDataMapper(DeltaMapper(DeltaOpAttributeMapper())) }

    @After
    fun tearDown() {
        SoftphoneDbProvider.appDatabaseHelper = null
    }

    /**
     * A message counts as outgoing exactly when its sender is me; its uid is "u-" plus the id.
     */
    private fun message(id: String, chat: String, from: String, time: Long) = mapper.toMessageEntry(me,
        Message(null, chat, id, time, from, "hi $id", from == me, ChatSubType.REGULAR, MessageSubType.REGULAR, uid = "u-$id"))

    @Test
    fun receivedMessagesAreListedPerChatAndMarkingReadClearsUnread() {
        val context = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(context).build().openHelper
        val manager = DataManagerMessages(context, me)
        // s1 comes from bob at 10, s2 is sent to bob by me at 20, and s3 comes from eve at 30.
        manager.saveMessages(arrayListOf(message("s1", bob, bob, 10), message("s2", bob, me, 20),
            message("s3", eve, eve, 30))).blockingAwait()

        val listed = manager.getMessagesForChat(bob).blockingGet().map { mapper.toMessage(me, it) }
        // Only bob's two messages are listed, newest first: s2 (20), then s1 (10).
        assertEquals(listOf("s2", "s1"), listed.map { it.stanzaId })
        assertTrue(listed[0].isOutgoing)
        assertFalse(listed[1].isOutgoing)
        assertEquals("hi s1", listed[1].text)
        assertEquals("u-s1", listed[1].uid)
        // Only s1 is incoming, so bob's unread count is 1.
        assertEquals(1, manager.getChatUnreadCount(bob).blockingGet())
        // Values reach the SQL as parameters, a quote in a jid included.
        assertEquals(setOf("s1", "s2", "s3"), manager.getMessagesByJids(arrayListOf(bob, eve)).blockingGet().map { mapper.toMessage(me, it).stanzaId }.toSet())

        // Reading up to time 20 covers s1 at 10, so bob drops to 0 while eve's count stays 1.
        manager.updateLastReadMessage(bob, 20).blockingAwait()
        assertEquals(0, manager.getChatUnreadCount(bob).blockingGet())
        assertEquals(1, manager.getChatUnreadCount(eve).blockingGet())
    }

    @Test
    fun subjectChangeBatchedWithItsSenderIsReadBackAsSubjectUpdate() {
        val context = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(context).build().openHelper
        val manager = DataManagerMessages(context, me)
        val room = "room@conference.example.test"
        val entry = SubjectUpdateEntry(50, "st1", "u1", room, bob, "Topic", "About", ChatSubType.PUBLIC, true)
        val batch = manager.createBatchOperation()
        // Creates or updates the room's chat row and returns chat ids keyed by jid.
        val chatId = manager.insertOrUpdateChats(listOf(entry)).getValue(room)
        val senders = LongSparseArray<MutableSet<String>>()
        // Creates the sender set for this chat id, then adds bob to it.
        DataManagerMessages.getOrCreateSet(chatId, senders)!!.add(bob)
        val senderIds = manager.addParticipantOperations(batch, senders, false)
        // The same update is added twice, yet the read-back below contains it once.
        manager.addSubjectUpdateOperation(batch, entry, chatId, senderIds[chatId]!!.getValue(bob))
        manager.addSubjectUpdateOperation(batch, entry, chatId, senderIds[chatId]!!.getValue(bob))
        batch.execute()

        // The query yields exactly the one stored update, equal to the entry written.
        assertEquals(listOf(entry), ChatSettingsChangeQuery(manager, true, room, 100, 10, 2).call())
        // For id -1 no set is created; the call returns null.
        assertEquals(null, DataManagerMessages.getOrCreateSet(-1, senders))
    }
}
