package net.evvotec.sip.domain.repository.notifications

import android.app.Notification
import io.reactivex.Completable
import net.evvotec.sip.domain.model.call.ActiveCallNotificationState
import net.evvotec.sip.domain.model.call.RingingCallNotificationState
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.gcm.VoicemailGcmData
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageNotificationContent
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.service.ForegroundServiceNotification

/** The app's notifications: missed calls, voicemail, calls, messages, attachments, logout. */
interface INotificationsRepository {
    /** isEmergencyCall: show it without sound or vibration (also used for stale missed-call pushes). */
    fun showMissedCallsNotification(records: List<CallLogRecord>, isEmergencyCall: Boolean)

    fun showVoicemailNotification(data: VoicemailGcmData, unreadVoicemails: Int)

    fun cancelNotification(id: Int)

    fun cancelMissedCallsNotification()

    fun cancelVoicemailNotification()

    fun cancelAttachmentsNotification()

    fun clearAllNotificationsAsync()

    fun showLogoutWarningNotification()

    /** Makes sure the call notifications' channels exist before one is built for the foreground service. */
    fun prepareCallNotifications()

    fun createIncomingCallNotification(withFullScreen: Boolean, state: RingingCallNotificationState): ForegroundServiceNotification?

    fun createActiveCallNotification(states: ArrayList<ActiveCallNotificationState>): ForegroundServiceNotification?

    fun showAttachmentsNotification(chatsCount: Int, chunksCount: Int): Notification?

    fun shouldShowMessageNotification(message: Message?): Boolean

    fun showMessageNotification(content: MessageNotificationContent): Completable

    fun showSilentMessageNotification(content: MessageNotificationContent): Completable

    /** Emits whether a shown notification of the update's chat was changed. */
    fun updateMessageNotification(update: MessageUpdate, attachedToCallCount: Int): rx.Single<Boolean>

    fun cancelChatNotification(chatJid: String)

    fun cancelMessageNotification(chatJid: String)

    fun cancelAllMessageNotifications()
}
