/*
 * Checks that merging a history page into stored chat chunks joins the chunks it overlaps. Two
 * one-message chunks are saved, at 10 (u1) and at 50 (u5). A page spanning u1 to u3 then merges
 * into the first chunk. The second chunk stays apart and remains the only one flagged last.
 */
package net.evvotec.sip.data.datasource.db

import net.evvotec.sip.data.datasource.db.helpers.ChatBoundariesTableHelper
import net.evvotec.sip.data.datasource.db.helpers.ChatChunksTableHelper
import net.evvotec.sip.data.datasource.db.helpers.ChatsTableHelper
import net.evvotec.sip.data.model.messaging.chunks.ChatHistoryElement
import net.evvotec.sip.data.model.messaging.mapper.ChatChunksDataMapper
import net.evvotec.sip.domain.model.messaging.Direction
import net.evvotec.sipdata.db.SoftphoneDbProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataManagerChatChunksTest {
    @After
    fun tearDown() {
        SoftphoneDbProvider.appDatabaseHelper = null
    }

    @Test
    fun aPageOverlappingAStoredChunkMergesIntoOneChunk() {
        val context = RuntimeEnvironment.getApplication()
        // A new Room database per test, installed as the static helper that the table helpers use.
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(context).build().openHelper
        val chunks = DataManagerChatChunks(ChatsTableHelper(context), ChatChunksTableHelper(context),
            ChatBoundariesTableHelper(context), ChatChunksDataMapper())
        val bob = "bob@example.test"
        // Each call stores a one-message chunk: u1 at time 10, and u5 at time 50.
        chunks.saveChunk(10, bob, "u1")
        chunks.saveChunk(50, bob, "u5")

        // The page runs from u1 to u3 (times 10 to 30), so it overlaps the u1 chunk but not the u5
        // chunk.
        val page = listOf(ChatHistoryElement("u1", 10), ChatHistoryElement("u2", 20), ChatHistoryElement("u3", 30))
        chunks.mergeChunks(bob, null, page, Direction.FORWARD)

        val stored = chunks.getChunks(bob, "u5")
        // u1 and the page merge into one chunk, u1 to u3, and u5 stays separate.
        assertEquals(listOf("u1" to "u3", "u5" to "u5"), stored.map { it.beginUid to it.endUid })
        // Only the chunk ending at u5 is flagged last.
        assertEquals(listOf(false, true), stored.map { it.isLast })
    }
}
