/*
 * Runs one side effect chosen by kind on target, with arg as input: untracking a finished message
 * id, saving a message, cancelling a fast-reply notification or releasing a not-sent timer.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.ReplyMessage
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.TextUtil

// kind selects which action runs on target with arg
class MessagingAction(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Action {
    override fun run() {
        when (kind) {
            // Other statuses leave the id in the set.
            0 -> (target as MessageStatusUpdate).apply {
                // a message that reached a final state is no longer tracked
                if (messageStatus == MessageStatus.SENT || messageStatus == MessageStatus.SEND_ERROR) {
                    (arg as MutableSet<String>).remove(this.messageId)
                }
            }
            1 -> (target as ChatInteractor).messagingRepository.saveMessage(arg as Message)
            2 -> (target as FastReplyInteractor).notificationManager.cancelNotification((arg as ReplyMessage).chatJid)
            else -> (target as MessagingDispatcherInteractor).run {
                val messageId = arg as String?
                if (!TextUtil.isEmpty(messageId)) {
                    logger.info("MessagingDispatcherInteractor.releaseNotSentMessageTimer() [messageId:$messageId]", null)
                    // Removing the entry before disposing means a repeated call for the same id
                    // finds no entry left in the map.
                    RxExtensions.disposeSafely(disposablesByKey.remove(messageId))
                }
            }
        }
    }

}
