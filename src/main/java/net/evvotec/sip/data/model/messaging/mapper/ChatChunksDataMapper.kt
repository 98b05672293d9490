/*
 * Converts chat history chunks between the database form and the domain form.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.model.messaging.db.ChatChunkObject
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.ChatChunk
import javax.inject.Inject

@UserScope
class ChatChunksDataMapper @Inject constructor() {

    /**
     * isFirst and isLast are not stored but recomputed from the given uids: a chunk whose beginUid
     * equals firstUid is marked first, and a single chunk can be both first and last.
     */
    fun fromChunkObjects(firstUid: String, lastUid: String, chunkObjects: List<ChatChunkObject>): ArrayList<ChatChunk> {
        return chunkObjects.mapTo(ArrayList()) { chunkObject ->
            ChatChunk(
                chatJid = chunkObject.chatJid,
                beginDate = chunkObject.beginTimestamp,
                beginUid = chunkObject.beginUid,
                endDate = chunkObject.endTimestamp,
                endUid = chunkObject.endUid,
                isFirst = chunkObject.beginUid == firstUid,
                isLast = chunkObject.endUid == lastUid
            )
        }
    }

    /**
     * Every object gets id -1 whatever the chunk, and the first and last flags are not carried
     * over.
     */
    fun toChunkObjects(chunks: Collection<ChatChunk>): ArrayList<ChatChunkObject> {
        return chunks.mapTo(ArrayList()) { chunk ->
            ChatChunkObject(
                id = -1,
                chatJid = chunk.chatJid,
                beginTimestamp = chunk.beginDate,
                beginUid = chunk.beginUid,
                endTimestamp = chunk.endDate,
                endUid = chunk.endUid
            )
        }
    }
}
