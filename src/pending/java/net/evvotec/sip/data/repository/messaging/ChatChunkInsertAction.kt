package net.evvotec.sip.data.repository.messaging

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.messaging.Direction

class ChatChunkInsertAction(
    val repository: ChatChunksRepository,
    val chatJid: String,
    val elements: ArrayList<Any>,
    val cursor: String?,
    val direction: Direction,
) : Action {

    /**
     * The insert is deferred until the action runs, so the subscriber decides when and on which
     * thread it happens.
     */
    override fun run() {
        repository.dataManager.insertChunk(
            chatJid = chatJid,
            cursor = cursor,
            elements = elements,
            direction = direction,
        )
    }
}
