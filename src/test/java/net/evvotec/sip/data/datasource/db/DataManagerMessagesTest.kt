package net.evvotec.sip.data.datasource.db

import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.MessageDbSubType
import net.evvotec.sip.data.model.messaging.db.MessageDbUpdateState
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sipdata.db.SoftphoneDbProvider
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

    @After
    fun tearDown() {
        SoftphoneDbProvider.appDatabaseHelper = null
    }

    private fun entry(id: String, chat: String, from: String, time: Long) = MessageEntry(
        id, chat, time, from, "u-$id", "hi $id", ChatSubType.REGULAR, from != me, MessageDbSubType.REGULAR,
        null, null, MessageDbUpdateState.NEW, 0, null, false, true
    )

    @Test
    fun storedMessagesAreListedPerChatAndMarkingReadClearsUnread() {
        val context = RuntimeEnvironment.getApplication()
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(context).build().openHelper
        val manager = DataManagerMessages(context, me)
        manager.saveMessages(arrayListOf(entry("s1", bob, bob, 10), entry("s2", bob, me, 20),
            entry("s3", "eve@example.test", "eve@example.test", 30))).blockingAwait()

        val listed = manager.getMessagesForChat(bob).blockingGet()
        assertEquals(listOf("s2", "s1"), listed.map { it.stanzaId })
        assertFalse(listed[0].isIncoming)
        assertTrue(listed[1].isIncoming)
        assertEquals("hi s1", listed[1].message)
        assertEquals(1, manager.getChatUnreadCount(bob).blockingGet())

        manager.updateLastReadMessage(bob, 20).blockingAwait()
        assertEquals(0, manager.getChatUnreadCount(bob).blockingGet())
        assertEquals(1, manager.getChatUnreadCount("eve@example.test").blockingGet())
    }
}
