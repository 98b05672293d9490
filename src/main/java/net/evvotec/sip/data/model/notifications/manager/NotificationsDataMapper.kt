/*
 * Turns NotificationData into the Intents and PendingIntents that notifications fire.
 * createPendingIntent reads data.action and sends the tap either as a broadcast to
 * NotificationBroadcastReceiver or to an activity: MainActivity as a call or as the notification
 * intent, or the contact card. Every PendingIntent takes its request code from one process-wide
 * counter, so no two share a code and FLAG_CANCEL_CURRENT only replaces a PendingIntent with an
 * identical request. The "data" extra written here is what extractNotificationData reads back.
 */
package net.evvotec.sip.data.model.notifications.manager

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.util.concurrent.atomic.AtomicInteger
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.broadcast.NotificationBroadcastReceiver
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.notifications.NotificationAction
import net.evvotec.sip.domain.model.notifications.NotificationData
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sipdata.utils.phone.PhoneUtils

@UserScope
open class NotificationsDataMapper(
    private val context: Context,
    private val globalStorage: IGlobalStorage
) {

    /**
     * Builds an explicit broadcast to NotificationBroadcastReceiver. The action is the package
     * name plus ".notification_action", and the extras are data, notificationId and, when it isn't
     * null, parcelable_extra.
     */
    fun createNotificationIntent(
        data: NotificationData,
        notificationId: Int,
        parcelableExtra: Parcelable? = null
    ): Intent {
        return Intent(context.packageName + ".notification_action").apply {
            setClass(context, NotificationBroadcastReceiver::class.java)
            putExtra("data", data)
            putExtra("notificationId", notificationId)
            parcelableExtra?.also {
                putExtra("parcelable_extra", it)
            }
        }
    }

    /**
     * Always immutable, with a new request code on each call. The caller supplies the intent's
     * target.
     */
    fun createActivityPendingIntent(intent: Intent): PendingIntent {
        return PendingIntent.getActivity(
            context,
            requestCodeCounter.getAndIncrement(),
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Works like createActivityPendingIntent but starts a foreground service.
     */
    fun createForegroundServicePendingIntent(intent: Intent): PendingIntent {
        return PendingIntent.getForegroundService(
            context,
            requestCodeCounter.getAndIncrement(),
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun createPendingIntent(
        data: NotificationData,
        notificationId: Int,
        parcelableExtra: Parcelable? = null,
        needToUpdate: Boolean = true
    ): PendingIntent = with(context) {
        // With needToUpdate true, the result is immutable. With it false, the result is mutable on
        // Android 12 and above, and below that no mutability flag is set. For example,
        // needToUpdate=false on API 31 gives FLAG_MUTABLE, and combining it with CANCEL_CURRENT
        // gives FLAG_MUTABLE|FLAG_CANCEL_CURRENT.
        val flags = when {
            needToUpdate -> PendingIntent.FLAG_IMMUTABLE
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_MUTABLE
            else -> 0
        }

        // Actions that match no branch throw NoWhenBranchMatchedException.
        when (data.action) {
            NotificationAction.EMPTY, NotificationAction.UPDATE_MISSED_CALLS_TIME, NotificationAction.CLEAR_UNREAD_VOICEMAILS_COUNT,
            NotificationAction.UPDATE_CHAT_NOTIFICATION_READ, NotificationAction.FAST_REPLY -> {
                PendingIntent.getBroadcast(
                    this,
                    requestCodeCounter.getAndIncrement(),
                    createNotificationIntent(data, notificationId, parcelableExtra),
                    flags or PendingIntent.FLAG_CANCEL_CURRENT
                )
            }

            NotificationAction.START_CALL_BY_MISSED_CALL, NotificationAction.START_CALL_BY_VOICEMAIL, NotificationAction.START_CALL_BY_MESSAGE -> {
                // Each of the three call actions maps to a tab name, so tabFragment is not null
                // inside this branch.
                val tabFragment: String? = when (data.action) {
                    NotificationAction.START_CALL_BY_MISSED_CALL -> "CallHistoryFragment"
                    NotificationAction.START_CALL_BY_VOICEMAIL -> "VoicemailFragment"
                    NotificationAction.START_CALL_BY_MESSAGE -> "MessagingFragment"
                    else -> null
                }
                val number = if (tabFragment != null) {
                    data.getPhoneNumber()
                } else {
                    null
                }

                // The call intent is built only when extras hold a "number" that
                // PhoneUtils.isValid accepts. A missing or invalid number takes the fallback
                // broadcast.
                val params = if (tabFragment != null
                    && PhoneUtils.isValid(number)
                ) {
                    tabFragment to number
                } else {
                    null to null
                }
                val tabId = params.first
                val contactNumber = params.second

                val phoneStack: Intent? = if (tabId != null && contactNumber != null) {
                    // Caches the tab name in global storage when the PendingIntent is created, not
                    // when it is tapped.
                    globalStorage.cacheValue(tabId)
                    val appContext = CallScapeApp.appComponent.getContext()
                    // Uses the application context from the app component rather than the mapper's
                    // context. The number travels under the EXTRA_PHONE_NUMBER key with action
                    // CALL.
                    Intent(appContext, MainActivity::class.java).apply {
                        action = Intent.ACTION_CALL
                        putExtra("net.evvotec.sip.ui.EXTRA_PHONE_NUMBER", contactNumber)
                    }
                } else {
                    null
                }

                // Without a call intent, the same notification broadcast as the first branch is
                // used.
                phoneStack?.let {
                    PendingIntent.getActivity(
                        this,
                        requestCodeCounter.getAndIncrement(),
                        it,
                        flags or PendingIntent.FLAG_CANCEL_CURRENT
                    )
                } ?: PendingIntent.getBroadcast(
                    this,
                    requestCodeCounter.getAndIncrement(),
                    createNotificationIntent(data, notificationId, parcelableExtra),
                    flags or PendingIntent.FLAG_CANCEL_CURRENT
                )
            }

            NotificationAction.FRAGMENT_CALLS_HISTORY, NotificationAction.FRAGMENT_VOICEMAILS, NotificationAction.FRAGMENT_MESSAGES, NotificationAction.FRAGMENT_CHAT -> {
                // Reuses the receiver intent with its action and extras, then retargets it to
                // MainActivity, so the activity gets the same data and notificationId extras.
                PendingIntent.getActivity(
                    this,
                    requestCodeCounter.getAndIncrement(),
                    createNotificationIntent(data, notificationId, parcelableExtra).apply {
                        setClass(context, MainActivity::class.java)
                    },
                    flags or PendingIntent.FLAG_CANCEL_CURRENT
                )
            }

            NotificationAction.CALL_INFO -> {
                PendingIntent.getActivity(
                    this,
                    requestCodeCounter.getAndIncrement(),
                    ContactCardActivity.createCallLogIntent(
                        this,
                        @Suppress("DEPRECATION")
                        data.extras.getSerializable("call_log") as CallEntry
                    ),
                    flags or PendingIntent.FLAG_CANCEL_CURRENT
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Lives in the companion, so every mapper instance in the process shares it, starting at 1
         * and increasing by one per PendingIntent.
         */
        private val requestCodeCounter = AtomicInteger(1)
    }
}
