/*
 * Merges a freshly loaded page of chat history stanzas into the chat's stored list of chunks, each
 * a covered time range with begin and end uids. Call merge once with the current chunks, then read
 * newChunk, obsoleteChunks and mergedChunks; they are lateinit, so reading them before merge
 * throws. merge either reuses a chunk that already spans the page or builds a wider one from the
 * page plus every chunk touching it.
 */
package net.evvotec.sip.data.utils.chunks

import net.evvotec.sip.data.model.messaging.chunks.ChatHistoryElement
import net.evvotec.sip.data.model.messaging.db.ChatChunkObject
import net.evvotec.sip.data.model.messaging.exceptions.DataNotFoundException
import net.evvotec.sip.domain.model.messaging.Direction

class ChunksMerger(
    private val chatJid: String,
    private val referenceUid: String?,
    stanzas: List<ChatHistoryElement>,
    private val direction: Direction,
) {
    lateinit var newChunk: ChatChunkObject

    lateinit var mergedChunks: List<ChatChunkObject>

    lateinit var obsoleteChunks: List<ChatChunkObject>

    /**
     * Copied so changes to the caller's list cannot shift the first and last stanza that merge
     * reads.
     */
    val stanzas = stanzas.toList()

    /**
     * Drops the obsolete chunks and inserts newChunk before the first remaining chunk that begins
     * later, so a list sorted by beginTimestamp stays sorted: with begins 10 and 50 and a new
     * begin of 30, the index is 1; with no later chunk it is appended.
     */
    private fun buildUpdatedChunks(currentChunks: List<ChatChunkObject>): ArrayList<ChatChunkObject> {
        return ArrayList(currentChunks).apply {
            removeAll(obsoleteChunks)
            val newChunkIndex = indexOfFirst { it.beginTimestamp > newChunk.beginTimestamp }
            if (newChunkIndex == -1) {
                add(newChunk)
            } else {
                add(newChunkIndex, newChunk)
            }
        }
    }

    /**
     * Returns false when an existing chunk already covers the page and true when a new chunk was
     * built; stanzas must run oldest first, since the first gives the begin and the last the end.
     */
    fun merge(currentChunks: List<ChatChunkObject>): Boolean {
        if (stanzas.isEmpty()) {
            throw DataNotFoundException("ChunksMerger cannot merge empty stanzas")
        }

        if (stanzas.isEmpty()) {
            throw DataNotFoundException("ChunksMerger cannot merge empty stanzas")
        }

        // An existing chunk that already covers the whole range of the stanzas
        val directChatMatch = currentChunks.firstOrNull {
            it.beginTimestamp <= stanzas.first().timestamp && it.endTimestamp >= stanzas.last().timestamp
        }

        if (directChatMatch != null) {
            // Keeps the matched chunk's id and bounds; only the last argument is recomputed, true
            // exactly for a LAST_PAGE load.
            newChunk = ChatChunkObject(
                directChatMatch.id,
                directChatMatch.chatJid,
                directChatMatch.beginTimestamp,
                directChatMatch.beginUid,
                directChatMatch.endTimestamp,
                directChatMatch.endUid,
                direction == Direction.LAST_PAGE
            )
            obsoleteChunks = listOf(directChatMatch)
            mergedChunks = buildUpdatedChunks(currentChunks)
            return false
        } else {
            var beginTimeStamp: Long = stanzas.first().timestamp
            var beginUid = stanzas.first().uid

            var endTimeStamp: Long = stanzas.last().timestamp
            var endUid = stanzas.last().uid

            // Working copy: chunks matched by their end uid are removed from it, so the reference
            // pass below no longer sees them.
            val copyOfChunks = ArrayList(currentChunks)
            val toBeRemoved = ArrayList<ChatChunkObject>()

            // Absorb chunks that begin or end at one of the stanzas
            stanzas.forEach { stanza ->
                copyOfChunks.iterator().apply {
                    while (hasNext()) {
                        val next = next()
                        // A chunk starting at a stanza runs past the page, so the end may grow:
                        // with stanzas at 100 and 200 and a chunk starting at the 200 stanza and
                        // ending at 900, the end becomes 900.
                        if (stanza.uid == next.beginUid) {
                            toBeRemoved.add(next)
                            if (endTimeStamp < next.endTimestamp) {
                                endTimeStamp = next.endTimestamp
                                endUid = next.endUid
                            }
                        }
                        // A chunk ending at a stanza precedes the page, so the begin may move
                        // back, say to 20; the contains check keeps a chunk matched on both uids
                        // from being listed twice.
                        if (stanza.uid == next.endUid) {
                            if (!toBeRemoved.contains(next)) {
                                toBeRemoved.add(next)
                                if (beginTimeStamp > next.beginTimestamp) {
                                    beginTimeStamp = next.beginTimestamp
                                    beginUid = next.beginUid
                                }
                            }
                            remove()
                        }
                    }
                }
            }

            // Also absorb the chunk adjacent to the reference message in the paging direction
            if (!referenceUid.isNullOrEmpty() && (direction == Direction.FORWARD || direction == Direction.BACK)) {
                // FORWARD absorbs the chunk that ends at the reference, stretching the begin back;
                // BACK absorbs the chunk that begins at it, stretching the end forward.
                copyOfChunks.forEach { chunk ->
                    if (referenceUid == chunk.endUid && direction == Direction.FORWARD) {
                        if (!toBeRemoved.contains(chunk)) {
                            toBeRemoved.add(chunk)
                            if (beginTimeStamp > chunk.beginTimestamp) {
                                beginTimeStamp = chunk.beginTimestamp
                                beginUid = chunk.beginUid
                            }
                        }
                    } else if (referenceUid == chunk.beginUid && direction == Direction.BACK) {
                        if (!toBeRemoved.contains(chunk)) {
                            toBeRemoved.add(chunk)
                            if (endTimeStamp < chunk.endTimestamp) {
                                endUid = chunk.endUid
                                endTimeStamp = chunk.endTimestamp
                            }
                        }
                    }
                }
            }

            // Gets id -1; its bounds cover the page and every absorbed chunk.
            newChunk = ChatChunkObject(
                -1,
                chatJid,
                beginTimeStamp,
                beginUid,
                endTimeStamp,
                endUid,
                direction == Direction.LAST_PAGE
            )
            obsoleteChunks = toBeRemoved
            mergedChunks = buildUpdatedChunks(currentChunks)
            return true
        }
    }
}
