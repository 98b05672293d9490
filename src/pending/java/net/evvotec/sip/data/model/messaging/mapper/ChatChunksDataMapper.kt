package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.model.messaging.db.ChatChunkObject
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.ChatChunk
import javax.inject.Inject

@UserScope
internal class ChatChunksDataMapper @Inject constructor() {

    /**
     * A chunk is first in chat when its beginUid equals firstUid, and last when its endUid equals
     * lastUid. One chunk can be both, and empty input gives an empty list.
     */
    fun fromChunkObjects(firstUid: String, lastUid: String, chunkObjects: List<ChatChunkObject>): ArrayList<ChatChunk> {
        return chunkObjects.mapTo(ArrayList()) { chunkObject ->
            ChatChunk(
                chatJid = chunkObject.chatJid,
                beginDate = chunkObject.beginDate,
                beginUid = chunkObject.beginUid,
                endDate = chunkObject.endDate,
                endUid = chunkObject.endUid,
                firstInChat = chunkObject.beginUid == firstUid,
                lastInChat = chunkObject.endUid == lastUid
            )
        }
    }

    fun toChunkObjects(chunks: Collection<ChatChunk>): ArrayList<ChatChunkObject> {
        return chunks.mapTo(ArrayList()) { chunk ->
            ChatChunkObject(
                chunkId = -1,
                chatJid = chunk.chatJid,
                beginDate = chunk.beginDate,
                beginUid = chunk.beginUid,
                endDate = chunk.endDate,
                endUid = chunk.endUid
            )
        }
    }
}
