/*
 * Applies a message edit or removal to the cached notification entries and, if the changed message
 * is among them, quietly redraws the chat notification. invoke first changes the matching entry's
 * text in place, then calls MessageNotificationHelper.prepareAndDisplayNotification with the
 * changed list.
 */
package net.evvotec.sip.data.repository.notifications

import kotlin.jvm.internal.Lambda
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.model.notifications.MessageNotificationData
import net.evvotec.sip.domain.model.messaging.MessageEdited
import net.evvotec.sip.domain.model.messaging.MessageRemoved
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import rx.Single
import rx.functions.Func1

/**
 * Extending Lambda with arity 1 lets this class serve as a Kotlin one-argument function value.
 */
internal class UpdateNotificationIfExistsFunction(
    private val helper: MessageNotificationHelper,
    private val messageUpdate: MessageUpdate,
    private val unreadCount: Int
) : Lambda<Single<Boolean>>(1), Function1<List<MessageNotificationData>, Single<Boolean>> {

    /**
     * Emits false when no entry matches, and the notification is left untouched.
     */
    override fun invoke(unreadNotifications: List<MessageNotificationData>): Single<Boolean> {
        val notificationExists = Single.fromCallable {
            // The notification shows the message when one of its entries is that message; the
            // entry takes the update's text.
            val shown = unreadNotifications.firstOrNull { it.originalMessageId == messageUpdate.userMessageId }
            // Other MessageUpdate kinds change no text but still count as shown. An edit without a
            // message keeps the old text. Changes go into the list that was passed in, which the
            // redraw then uses.
            when (messageUpdate) {
                is MessageRemoved -> shown?.text = helper.context.getString(R.string.notification_message_was_deleted)
                is MessageEdited -> shown?.text = messageUpdate.message?.text ?: shown?.text
            }
            shown != null
        }
        return notificationExists.flatMap(Func1<Boolean, Single<Boolean>> { exists ->
            if (exists) {
                // Passed as silent and as an update, so the redraw uses low priority; the result
                // becomes true once the redraw completes.
                helper.prepareAndDisplayNotification(messageUpdate.stanzaId, unreadNotifications, unreadCount, true, true)
                    .toSingleDefault(true)
            } else {
                Single.just(false)
            }
        })
    }
}
