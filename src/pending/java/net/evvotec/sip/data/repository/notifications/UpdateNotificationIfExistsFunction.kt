package net.evvotec.sip.data.repository.notifications

import kotlin.jvm.internal.Lambda
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADCallable
import net.evvotec.sip.data.model.notifications.MessageNotificationData
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import rx.Single
import rx.functions.Func1
import rx.internal.util.ScalarSynchronousSingle

/**
 * Re-renders an existing chat notification after a message update, always silently, and reports
 * whether it did so.
 */
internal class UpdateNotificationIfExistsFunction(
    private val helper: MessageNotificationHelper,
    private val messageUpdate: MessageUpdate,
    private val unreadCount: Int
) : Lambda<Any>(1), Function1<List<MessageNotificationData>, Any> {

    override fun invoke(unreadNotifications: List<MessageNotificationData>): Any {
        val notificationExists = Single.j(ContactADCallable(unreadNotifications, helper, messageUpdate))
        // Emits true once the silent update has been displayed. Emits false when no matching
        // notification exists, leaving notifications untouched.
        return notificationExists.g(Func1<Boolean, Single<Boolean>> { exists ->
            if (exists) {
                helper.prepareAndDisplayNotification(messageUpdate.chatJid, unreadNotifications, unreadCount, true, true)
                    .y(true)
            } else {
                ScalarSynchronousSingle(false)
            }
        })
    }
}
