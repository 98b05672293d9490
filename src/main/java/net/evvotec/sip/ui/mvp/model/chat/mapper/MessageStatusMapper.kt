/*
 * Converts domain message status data into UI status values and picks drawable ids for status
 * icons and indicators. mapStatusUpdates builds items whose status comes from mapStatus, which
 * returns null for anything it cannot match. The two icon functions then read that nullable UI
 * status along with message direction and chat kind. All members sit in the companion object, so
 * callers need no instance.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageSubType
import net.evvotec.sip.ui.mvp.model.chat.MessageStatusItem
import net.evvotec.sip.ui.mvp.model.chat.UiMessageStatus

@UserScope
class MessageStatusMapper {
    companion object {
        /**
         * Keeps the input's iteration order, and an update whose status mapStatus cannot match
         * still yields an item, with a null status.
         */
        fun mapStatusUpdates(messageStatusUpdates: Collection<MessageStatusUpdate>): ArrayList<MessageStatusItem> {
            val result = ArrayList<MessageStatusItem>()
            messageStatusUpdates.forEach {
                result.add(
                    MessageStatusItem(
                        mapStatus(it.messageStatus),
                        it.messageId,
                        it.timestamp,
                        it.isIncoming,
                        it.exception
                    )
                )
            }
            return result
        }

        /**
         * The else branch covers both a null argument and any MessageStatus value outside the four
         * listed.
         */
        fun mapStatus(uiMessageStatus: MessageStatus?): UiMessageStatus? {
            return when (uiMessageStatus) {
                MessageStatus.SENT -> UiMessageStatus.SENT
                MessageStatus.SEND_ERROR -> UiMessageStatus.SEND_ERROR
                MessageStatus.DISPLAYED -> UiMessageStatus.DISPLAYED
                MessageStatus.NOT_SENT -> UiMessageStatus.NOT_SENT
                else -> null
            }
        }

        // Returns raw drawable resource ids
        fun getStatusIconRes(
            status: UiMessageStatus?,
            isIncoming: Boolean,
            isSmsChat: Boolean
        ) = if (isSmsChat) {
            // In both branches an incoming message gets the incoming id whatever its status. An
            // outgoing message with a null status lands on the same id as the default branch, so
            // only SEND_ERROR changes the outgoing icon.
            when {
                status == null || isIncoming -> if (isIncoming) {
                    2131231169
                } else {
                    2131231177
                }
                status == UiMessageStatus.SEND_ERROR -> 2131231171
                else -> 2131231177
            }
        } else {
            when {
                status == null || isIncoming -> if (isIncoming) {
                    2131231170
                } else {
                    2131231178
                }
                status == UiMessageStatus.SEND_ERROR -> 2131231172
                else -> 2131231178
            }
        }

        /**
         * Returns 0 for incoming messages or a null status. A null chatType counts as non-SMS, so
         * SENT in an SMS chat gives 0, while SENT with a null chatType gives ic_done_accent.
         */
        fun getStatusIndicatorRes(
            status: UiMessageStatus?,
            isIncoming: Boolean,
            chatType: ChatMessageSubType?
        ) = if (status != null && !isIncoming) {
            when (status) {
                UiMessageStatus.SEND_ERROR -> R.drawable.ic_msg_error_red
                UiMessageStatus.NOT_SENT -> R.drawable.ic_schedule_gray
                UiMessageStatus.SENT -> if (chatType != ChatMessageSubType.SMS) R.drawable.ic_done_accent else 0
                UiMessageStatus.DISPLAYED -> if (chatType != ChatMessageSubType.SMS) R.drawable.ic_done_all_accent else 0
            }
        } else {
            0
        }
    }
}
