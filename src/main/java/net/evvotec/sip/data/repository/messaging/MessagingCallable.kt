package net.evvotec.sip.data.repository.messaging

import java.util.concurrent.Callable
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.exceptions.ParticipantNotFound
import net.evvotec.sip.utils.extensions.calculateSize

/**
 * Picks one repository read by kind; target must be the type noted for that kind, or the cast
 * throws ClassCastException.
 */
class MessagingCallable(val target: Any, val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            // target is ChatChunksRepository
            0 -> (target as ChatChunksRepository).dataManager.loadChunks()

            // target is MessageStatusUpdate
            1 -> (target as MessageStatusUpdate).let {
                // True only for DISPLAYED; every other status yields false.
                it.messageStatus == MessageStatus.DISPLAYED
            }

            // target is LocalFilesRepository
            2 -> (target as LocalFilesRepository).let {
                calculateSize(it.directory())
            }

            // target is ManageChatRepository
            3 -> (target as ManageChatRepository)
                .run {
                    // No chat being edited (null id) becomes ParticipantNotFound, so callers get
                    // an error instead of a null value.
                    manageChatCache.getSelectedChatId() ?: throw ParticipantNotFound()
                }

            // target is MessagingRepository
            else -> (target as MessagingRepository).userJid()
        }
    }
}
