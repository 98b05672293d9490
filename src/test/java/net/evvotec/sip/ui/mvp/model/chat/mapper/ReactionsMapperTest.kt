/*
 * Runs stored reaction rows through `DbMessageDataMapper.toReactions` and then
 * `ReactionsMapper.mapReactions`. It checks the resulting UI list for order, counters, dropped
 * empty reactions and the icon resource for a known reaction id.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.data.model.messaging.db.ReactionAuthorEntry
import net.evvotec.sip.data.model.messaging.db.ReactionEntry
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactionsMapperTest {

    /**
     * The count passed is the number of authors, and each author row links back to message m1 and
     * the same reaction id.
     */
    private fun entry(id: String, order: Int, vararg authors: String) =
        ReactionEntry(id, "m1", false, authors.size, order).apply {
            authors.forEachIndexed { i, a -> this.authors.add(ReactionAuthorEntry(i, "m1", id, a)) }
        }

    @Test
    fun storedReactionsKeepTheirOrderAndEmptyOnesDrop() {
        // Rows are stored out of order, with order values 2, 0, 1, and :rage: has no authors.
        val stored = listOf(entry(":heart:", 2, "a@x"), entry(":rage:", 0), entry(":thumbsup:", 1, "a@x", "b@x"))

        val ui = ReactionsMapper.mapReactions(DbMessageDataMapper.toReactions(stored))

        // Sorted by order, :rage: at 0 is dropped for having no authors, leaving :thumbsup: (order
        // 1, two authors) before :heart: (order 2, one author).
        assertEquals(listOf(":thumbsup:", ":heart:"), ui.map { it.reactionId })
        assertEquals(listOf(2, 1), ui.map { it.counter })
        assertEquals(R.drawable.emoji_thumbs_up, ui[0].reactionIconRes)
    }
}
