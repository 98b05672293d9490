/*
 * Checks how `mergeSubjectUpdates` collapses subject updates that all carry subject S and
 * description D and differ only in id, author and time.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import org.junit.Assert.assertEquals
import org.junit.Test

class SubjectUpdateMapperTest {

    private fun update(id: String, by: String, time: Long) =
        MessageSubjectUpdate(id, null, "c@x", null, "S", by, time, ChatSubType.PRIVATE, true, "D")

    @Test
    fun repeatedDescriptionIsDroppedForSameOwnerAndStrippedForAnother() {
        val merged = SubjectUpdateMapper.mergeSubjectUpdates(
            listOf(update("3", "y@x", 3), update("1", "x@x", 1), update("2", "x@x", 2))
        )

        // Sorted by time, update 2 repeats x@x's description and is dropped; update 3 comes from
        // y@x, so it stays but its repeated description is cleared to null.
        assertEquals(listOf("1", "3"), merged.map { it.stanzaId })
        assertEquals(listOf("D", null), merged.map { it.description })
    }
}
