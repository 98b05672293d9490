/*
 * Posts, replaces and cancels the app's system notifications for missed calls, voicemail, the
 * logout warning and attachment transfers, and builds the call-style notifications for incoming
 * and active calls. Each kind uses a fixed integer id, and the same id is used to post it and to
 * cancel it, so posting again replaces the earlier one. Tap, dismiss and action targets are
 * PendingIntents made by mapper.dataMapper from NotificationData objects that carry an action
 * type, an action and extras. Chat message notifications are handed to a MessageNotificationHelper
 * built from the constructor's dependencies. The should-show decision for messages reads storage,
 * app state and the interacting-chats cache back from that helper.
 */
package net.evvotec.sip.data.repository.notifications

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache
import net.evvotec.sip.data.model.notifications.manager.NotificationsMapper
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.call.ActiveCallNotificationState
import net.evvotec.sip.domain.model.call.CallForwardingMapper
import net.evvotec.sip.domain.model.call.RingingCallNotificationState
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.formatPhoneNumber
import net.evvotec.sip.domain.model.gcm.VoicemailGcmData
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageNotificationContent
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.notifications.NotificationAction
import net.evvotec.sip.domain.model.notifications.NotificationActionType
import net.evvotec.sip.domain.model.notifications.NotificationData
import net.evvotec.sip.domain.model.service.ForegroundServiceNotification
import net.evvotec.sip.domain.model.settings.callerid.CallerIdGroups
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.notifications.INotificationManager
import net.evvotec.sip.domain.repository.notifications.INotificationsAvatarRepository
import net.evvotec.sip.domain.repository.notifications.INotificationChannelsRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.DefaultCompletableSubscriber
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.phone.PhoneUtils
import rx.Completable
import rx.android.schedulers.AndroidSchedulers

/**
 * Scoped to the logged-in user. Most constructor dependencies are only passed on to the message
 * helper. The methods here read their Context from mapper.context rather than from the
 * constructor's context, and post through notificationManager.
 */
@UserScope
class NotificationsRepository(
    private val context: Context,
    dataManagerMessages: IDataManagerMessages,
    globalStorage: IGlobalStorage,
    interactingChatsCache: IInteractingChatsCache,
    val mapper: NotificationsMapper,
    appStateRepository: IAppStateRepository,
    val notificationManager: INotificationManager,
    notificationsAvatarRepository: INotificationsAvatarRepository,
    private val notificationChannelsRepository: INotificationChannelsRepository
) : INotificationsRepository {

    /**
     * Used only as the error sink for the asynchronous cancel-all in clearAllNotificationsAsync.
     */
    private val logger = LoggerFactory.createLogger(AppSoftwareLevel.Repository, AppFeature.Common)
    /**
     * Owns all chat message notification work. This repository keeps no separate references to
     * globalStorage, appStateRepository or interactingChatsCache and reads them back from this
     * helper instead.
     */
    private val messageNotificationHelper = MessageNotificationHelper(
        context,
        dataManagerMessages,
        globalStorage,
        interactingChatsCache,
        mapper,
        appStateRepository,
        notificationManager,
        notificationsAvatarRepository
    )

    /**
     * A single record gets a detailed text plus call-back and details actions. Any other size,
     * including an empty list, gets a count summary. For an empty list the timestamp is 0 and
     * callId is null, so the summary shows a count of 0 and no time.
     */
    override fun showMissedCallsNotification(records: List<CallLogRecord>, isEmergencyCall: Boolean) {
        val context = mapper.context
        // The newest record supplies the time and the call id for every intent. For example, with
        // dates 100, 300 and 200, the record dated 300 is used.
        val lastRecord = records.maxByOrNull { it.date }
        val timestamp = lastRecord?.date ?: 0L
        val callId = lastRecord?.callId

        // Tapping the notification opens the call history and carries the newest record's time and
        // call id. Request code 5 matches the notification id used below.
        val pendingIntent = mapper.dataMapper.createPendingIntent(
            NotificationData(NotificationActionType.MAIN).apply {
                action = NotificationAction.FRAGMENT_CALLS_HISTORY
                putExtra("time", timestamp)
                putExtra("missed_call_id", callId)
            },
            5,
            needToUpdate = true
        )

        val builder = NotificationCompat.Builder(context, "messages").apply {
            // Only a single record shows who called. The text is built from optional prefixes
            // followed by a caller description.
            if (records.size == 1) {
                val callRecord = records.first()
                setContentTitle(mapper.getString(R.string.notification_missed_call))
                setContentText(
                    buildString {
                        // The prefixes are independent. A record that is both a CC and an HG call
                        // gets the CC label first, then the HG label, its name and a "|"
                        // separator.
                        if (callRecord.isCcaCall) {
                            append(mapper.getString(R.string.agent_cc))
                            append(TextUtil.getDot())
                            append(TextUtil.getSpacer())
                        }
                        if (callRecord.isHgCall) {
                            append(mapper.getString(R.string.hg_label))
                            append(TextUtil.getDot())
                            append(TextUtil.getSpacer())
                            append(callRecord.hgName)
                            append(TextUtil.getSpacer())
                            append("|")
                            append(TextUtil.getSpacer())
                        }
                        // When a contact name is known, text1 shows the name alone if no formatted
                        // number exists. Otherwise text2 shows the name and the number. The name
                        // goes through the emoji-direction helper in both cases.
                        if (!TextUtil.isEmpty(callRecord.contactName)) {
                            val nameWithNumber = callRecord.formatPhoneNumber
                            val content =
                                if (TextUtil.isEmpty(nameWithNumber)) {
                                    mapper.getString(
                                        R.string.notification_call_text1,
                                        CallerIdGroups.encloseWithEmojiDirectionIfNeeded(
                                            context,
                                            callRecord.contactName
                                        )
                                    )
                                } else {
                                    mapper.getString(
                                        R.string.notification_call_text2,
                                        CallerIdGroups.encloseWithEmojiDirectionIfNeeded(
                                            context,
                                            callRecord.contactName
                                        ),
                                        nameWithNumber
                                    )
                                }
                            append(content)
                        } else {
                            // When there is no contact name, a valid phone number is shown
                            // formatted. An invalid or missing number falls back to the
                            // unknown-contact label.
                            if (PhoneUtils.isValid(callRecord.phoneNumber)) {
                                append(
                                    mapper.getString(
                                        R.string.notification_call_text1,
                                        callRecord.formatPhoneNumber
                                    )
                                )
                            } else {
                                append(
                                    mapper.getString(
                                        R.string.notification_call_text1,
                                        mapper.getString(R.string.label_unknown_contact)
                                    )
                                )
                            }
                        }
                    }
                )
                // Call back is offered only when the number is valid. It carries the raw number
                // together with the same time and call id extras as the tap intent.
                if (PhoneUtils.isValid(callRecord.phoneNumber)) {
                    mapper.addAction(
                        this,
                        R.drawable.ic_phone_active,
                        R.string.label_call_back,
                        NotificationData(NotificationActionType.CALL).apply {
                            action = NotificationAction.START_CALL_BY_MISSED_CALL
                            putExtra("number", callRecord.phoneNumber)
                            putExtra("time", timestamp)
                            putExtra("missed_call_id", callId)
                        },
                        5
                    )
                }
                // The details action is always added for a single record. It wraps the record in a
                // CallEntry so the call-info screen receives the whole entry.
                mapper.addAction(
                    this,
                    R.drawable.ic_details,
                    R.string.label_view_details,
                    NotificationData(NotificationActionType.CONTACT).apply {
                        action = NotificationAction.CALL_INFO
                        putExtra("call_log", CallEntry(callRecord))
                        putExtra("time", timestamp)
                        putExtra("missed_call_id", callId)
                    },
                    5
                )
            } else {
                // Two or more records show only how many calls were missed, with no actions.
                setContentTitle(mapper.getString(R.string.notification_missed_calls))
                setContentText(
                    mapper.getString(R.string.notification_missed_call_text_multiple, records.size)
                )
            }
        }.apply {
            // Swiping the notification away fires UPDATE_MISSED_CALLS_TIME with the newest
            // record's time and id, through an intent that uses the same request code 5.
            val dismissIntent = mapper.dataMapper.createPendingIntent(
                NotificationData(NotificationActionType.EMPTY).apply {
                    action = NotificationAction.UPDATE_MISSED_CALLS_TIME
                    putExtra("time", timestamp)
                    putExtra("missed_call_id", callId)
                },
                5,
                needToUpdate = true
            )
            setAutoCancel(true)
            setSmallIcon(R.drawable.ic_notification)
            color = ContextUtils.getThemeColor(context, R.attr.uiPrimaryError)
            setContentIntent(pendingIntent)
            setDeleteIntent(dismissIntent)
            setWhen(timestamp)
            // The timestamp is hidden when it is 0, which happens only when the list is empty.
            setShowWhen(timestamp > 0)
            // For an emergency call, defaults are 0, so no default sound, vibration or lights are
            // requested. Otherwise DEFAULT_ALL applies.
            setDefaults(if (isEmergencyCall) 0 else NotificationCompat.DEFAULT_ALL)
        }

        // Posted under id 5, the same id that cancelMissedCallsNotification removes. A new call of
        // this method replaces the previous notification.
        builder.build()?.let {
            notificationManager.notify(5, it)
        }
    }

    /**
     * Follows the missed-call layout under id 6. Detail text and actions appear only when
     * unreadVoicemails is exactly 1. Any other value, including 0, shows the count text.
     */
    override fun showVoicemailNotification(data: VoicemailGcmData, unreadVoicemails: Int) {
        val context = mapper.context
        val pendingIntent = mapper.dataMapper.createPendingIntent(
            NotificationData(NotificationActionType.MAIN).apply {
                action = NotificationAction.FRAGMENT_VOICEMAILS
            },
            6,
            needToUpdate = true
        )

        val builder = NotificationCompat.Builder(context, "messages").apply {
            if (unreadVoicemails == 1) {
                setContentTitle(mapper.getString(R.string.notification_voicemail_title))
                // A known sender name is shown with the formatted number. Without a name, a valid
                // number is shown alone, and otherwise the unknown-contact label is used.
                setContentText(
                    if (!TextUtil.isEmpty(data.senderDisplayName)) {
                        mapper.getString(
                            R.string.notification_voicemail_text,
                            CallerIdGroups.encloseWithEmojiDirectionIfNeeded(
                                context,
                                data.senderDisplayName
                            ),
                            PhoneUtils.formatPhone(data.sender)
                        )
                    } else {
                        if (PhoneUtils.isValid(data.sender)) {
                            mapper.getString(
                                R.string.notification_voicemail_text_without_name,
                                PhoneUtils.formatPhone(data.sender)
                            )
                        } else {
                            mapper.getString(
                                R.string.notification_voicemail_text_without_name,
                                mapper.getString(R.string.label_unknown_contact)
                            )
                        }
                    }
                )
            } else {
                setContentTitle(mapper.getString(R.string.notification_voicemail_title))
                setContentText(
                    mapper.getString(R.string.notification_voicemail_text_multiple, unreadVoicemails)
                )
            }
            // Call back needs both a single unread voicemail and a valid sender number.
            if (unreadVoicemails == 1 && PhoneUtils.isValid(data.sender)) {
                mapper.addAction(
                    this,
                    R.drawable.ic_phone_active,
                    R.string.label_call_back,
                    NotificationData(NotificationActionType.CALL).apply {
                        action = NotificationAction.START_CALL_BY_VOICEMAIL
                        putExtra("number", data.sender)
                    },
                    6
                )
            }
            // The details action deep-links to one voicemail by id. A negative voicemailId skips
            // it, so only the call-back action can remain.
            if (unreadVoicemails == 1 && data.voicemailId >= 0) {
                mapper.addAction(
                    this,
                    R.drawable.ic_details,
                    R.string.label_view_details,
                    NotificationData(NotificationActionType.MAIN).apply {
                        action = NotificationAction.FRAGMENT_VOICEMAILS
                        putExtra("voicemail_id", data.voicemailId)
                    },
                    6
                )
            }
        }.apply {
            // Swiping the notification away clears the unread voicemail count. The intent uses
            // request code 6, like the tap intent.
            val dismissIntent = mapper.dataMapper.createPendingIntent(
                NotificationData(NotificationActionType.EMPTY).apply {
                    action = NotificationAction.CLEAR_UNREAD_VOICEMAILS_COUNT
                },
                6,
                needToUpdate = true
            )
            setAutoCancel(true)
            setSmallIcon(R.drawable.ic_notification)
            color = ContextUtils.getThemeColor(context, R.attr.uiPrimaryError)
            setContentIntent(pendingIntent)
            setDeleteIntent(dismissIntent)
            // The time shown is when this notification is built, not a time taken from the
            // voicemail data.
            setWhen(System.currentTimeMillis())
            setShowWhen(true)
            setDefaults(NotificationCompat.DEFAULT_ALL)
        }

        // Posted under id 6, which cancelVoicemailNotification removes.
        builder.build()?.let {
            notificationManager.notify(6, it)
        }
    }

    /**
     * The specific cancel methods below map to the same fixed ids the show methods post with: 5
     * for missed calls, 6 for voicemail and 8 for attachments.
     */
    override fun cancelNotification(id: Int) = notificationManager.cancel(id)

    override fun cancelMissedCallsNotification() =
        cancelNotification(5)

    override fun cancelVoicemailNotification() =
        cancelNotification(6)

    override fun cancelAttachmentsNotification() =
        cancelNotification(8)

    /**
     * Returns at once. cancelAll runs as an RxJava 1 Completable scheduled on the Android main
     * thread, and any error goes to the logging subscriber instead of the caller.
     */
    override fun clearAllNotificationsAsync() {
        Completable.fromAction { notificationManager.cancelAll() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(DefaultCompletableSubscriber(logger))
    }

    /**
     * Runs cancelAll synchronously first, so every other notification, including call and message
     * ones, is removed before the warning is posted.
     */
    override fun showLogoutWarningNotification() {
        notificationManager.cancelAll()

        val context = mapper.context
        val builder =
            NotificationCompat.Builder(context, "error").apply {
                // Opens the main screen with no specific action. It uses request code 1, which
                // matches the warning's notification id.
                val pendingIntent = mapper.dataMapper.createPendingIntent(
                    NotificationData(NotificationActionType.MAIN),
                    1,
                    needToUpdate = true
                )

                setContentIntent(pendingIntent)
                setAutoCancel(true)
                setSmallIcon(R.drawable.ic_offline_white)
                color = ContextUtils.getThemeColor(context, R.attr.uiPrimaryError)
                // Uses Notification.DEFAULT_ALL from the platform class, so sound, vibration and
                // lights defaults apply to this warning.
                setDefaults(Notification.DEFAULT_ALL)
                setContentTitle(mapper.getString(R.string.notification_logout_warning))
                setContentText(mapper.getString(R.string.notification_logout_warning_subtitle))
            }
        builder.build()?.let {
            // Posted on the "error" channel under id 1.
            notificationManager.notify(1, it)
        }
    }

    /**
     * The call builders below only name channel ids such as "incoming_call" and "active_call".
     * Creating channels is left entirely to the channels repository through this call.
     */
    override fun prepareCallNotifications() = notificationChannelsRepository.createChannels()

    /**
     * Returns null when the state says the incoming-call UI cannot be shown. Otherwise it builds,
     * but does not post, an incoming CallStyle notification wrapped with id 3 for a foreground
     * service to display.
     */
    override fun createIncomingCallNotification(
        withFullScreen: Boolean,
        state: RingingCallNotificationState
    ): ForegroundServiceNotification? {
        if (!state.canShowIncomingCallUi) {
            return null
        }
        val context = mapper.context
        val notification =
            NotificationCompat.Builder(context, "incoming_call").apply {
                // With no avatar bitmap, callerIcon is null and the person has no icon.
                val callerIcon =
                    state.avatar?.let { IconCompat.createWithBitmap(it) }
                val callerPerson =
                    Person.Builder().apply {
                        // The caller name is built in this order: an optional verified-caller
                        // emoji, then a CC or HG prefix, then one caller description.
                        setName(buildString {
                            if (state.isCallerVerified) {
                                append(context.resources.getString(R.string.notification_verified_caller_emoji))
                                append(" ")
                            }
                            // callType is compared as an exact string. A single value can match at
                            // most one of "cca" and "hg", so at most one prefix is added.
                            if (state.callType == "cca") {
                                append(mapper.getString(R.string.agent_cc))
                                append(TextUtil.getDot())
                                append(TextUtil.getSpacer())
                            }
                            if (state.callType == "hg") {
                                append(mapper.getString(R.string.hg_label))
                                append(TextUtil.getDot())
                                append(TextUtil.getSpacer())
                                append(state.hgName)
                                append(TextUtil.getSpacer())
                                append("|")
                                append(TextUtil.getSpacer())
                            }
                            val callForwardDisplayName = state.callForwardDisplayName
                            val callForwardReason = state.callForwardReason
                            // Forwarding text is used only when both the forwarder's display name
                            // and the reason are non-empty. It then shows the reason text, the
                            // forwarder, the contact name and the number in text4, even if the
                            // contact name is empty.
                            val isCallForwarding = callForwardDisplayName?.isNotEmpty() == true && callForwardReason?.isNotEmpty() == true
                            val contactName = state.contactName
                            val formattedPhone = state.formattedPhoneNumber
                            if (isCallForwarding) {
                                append(
                                    mapper.getString(
                                        R.string.notification_call_text4,
                                        CallForwardingMapper.getForwardingReasonText(
                                            context,
                                            callForwardReason
                                        ),
                                        callForwardDisplayName,
                                        CallerIdGroups.encloseWithEmojiDirectionIfNeeded(context, contactName),
                                        formattedPhone
                                    )
                                )
                            } else {
                                // This follows the same rule as the missed-call text: text1 when
                                // there is no formatted number, and text2 with the name and number
                                // otherwise.
                                if (!contactName.isNullOrEmpty()) {
                                    when (TextUtil.isEmpty(formattedPhone)) {
                                        true -> {
                                            append(
                                                mapper.getString(
                                                    R.string.notification_call_text1,
                                                    CallerIdGroups.encloseWithEmojiDirectionIfNeeded(context, contactName)
                                                )
                                            )
                                        }

                                        false -> {
                                            append(
                                                mapper.getString(
                                                    R.string.notification_call_text2,
                                                    CallerIdGroups.encloseWithEmojiDirectionIfNeeded(context, contactName),
                                                    formattedPhone
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    // Without a contact, the name from cName is shown only when it
                                    // is non-empty and differs from state.address. For example,
                                    // when cName equals the address, the number or the unknown
                                    // label is shown instead.
                                    val callerName = state.cName
                                    if (!callerName.isNullOrEmpty() && state.address != callerName) {
                                        append(
                                            mapper.getString(
                                                R.string.notification_call_text2,
                                                callerName ?: formattedPhone,
                                                formattedPhone
                                            )
                                        )
                                    } else {
                                        // A valid formatted number is shown alone. Otherwise the
                                        // unknown-contact label is used.
                                        if (PhoneUtils.isValid(formattedPhone)) {
                                            append(
                                                mapper.getString(
                                                    R.string.notification_call_text1,
                                                    formattedPhone
                                                )
                                            )
                                        } else {
                                            append(
                                                mapper.getString(
                                                    R.string.notification_call_text1,
                                                    mapper.getString(R.string.label_unknown_contact)
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        })
                        setIcon(callerIcon)
                    }
                        .build()

                // The incoming-call style turns the state's decline and answer intents into the
                // notification's two call buttons.
                val style =
                    NotificationCompat.CallStyle.forIncomingCall(
                        callerPerson,
                        state.declineIntent,
                        state.answerIntent
                    )
                setCategory(NotificationCompat.CATEGORY_CALL)
                // Full-screen mode raises the priority to MAX and also sets the content intent as
                // the full-screen intent below. Without it the priority is HIGH and only a
                // heads-up can appear.
                val channelImportance =
                    if (withFullScreen) {
                        NotificationCompat.PRIORITY_MAX
                    } else {
                        NotificationCompat.PRIORITY_HIGH
                    }
                priority = channelImportance
                setOngoing(true)
                setSmallIcon(R.drawable.ic_notification)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setContentIntent(state.contentIntent)
                setStyle(style)
                setContentText(mapper.getString(R.string.notification_incoming_call))
                // No default sound or vibration is requested through the notification. It stays
                // ongoing and is not auto-cancelled while the call rings.
                setDefaults(0)
                setAutoCancel(false)
                setShowWhen(false)
                if (withFullScreen) {
                    setFullScreenIntent(state.contentIntent, true)
                }
            }
        // Id 3 is returned for the caller to use when starting or updating the foreground service.
        return ForegroundServiceNotification(
            3,
            notification.build()
        )
    }

    /**
     * Returns null for an empty list. One call gets a hold or unhold action and an ongoing
     * CallStyle. Several calls get only a count and the first call's content intent. The result is
     * built but not posted, with id 2.
     */
    override fun createActiveCallNotification(states: ArrayList<ActiveCallNotificationState>): ForegroundServiceNotification? {
        if (states.isEmpty()) {
            return null
        }

        val context = mapper.context
        val notification =
            NotificationCompat.Builder(context, "active_call").apply {
                setCategory(NotificationCompat.CATEGORY_CALL)
                priority = NotificationCompat.PRIORITY_LOW
                setOngoing(true)
                setSmallIcon(R.drawable.ic_notification)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // This title holds for a single call. The multi-call branch overwrites it.
                setContentTitle(mapper.getString(R.string.notification_active_call))
                setDefaults(0)
                setAutoCancel(false)
                setShowWhen(false)

                if (states.size == 1) {
                    val state = states.first()
                    setContentIntent(state.contentIntent)
                    // Offer hold or unhold depending on the call state
                    when (state.state) {
                        // Only state values 5 and 0 add an action, and the action is appended
                        // directly to the builder's mActions list. Any other value leaves the
                        // notification without a hold button.
                        5 ->
                            mActions.add(
                                NotificationCompat.Action(
                                    R.drawable.ic_phone_in_talk,
                                    mapper.getString(R.string.label_unhold),
                                    state.unholdIntent
                                )
                            )

                        0 ->
                            mActions.add(
                                NotificationCompat.Action(
                                    R.drawable.ic_phone_paused,
                                    mapper.getString(R.string.label_hold),
                                    state.holdIntent
                                )
                            )

                        else -> Unit
                    }

                    // Unlike the incoming-call name, this one has no verified emoji and no CC or
                    // HG prefix. A known contact always uses text2 with the formatted number.
                    val callerPerson =
                        Person.Builder().apply {
                            val chatIcon =
                                state.avatar?.let { IconCompat.createWithBitmap(it) }

                            setName(
                                if (!state.contactName.isNullOrEmpty()) {
                                    mapper.getString(
                                        R.string.notification_call_text2,
                                        CallerIdGroups.encloseWithEmojiDirectionIfNeeded(context, state.contactName),
                                        state.formattedPhoneNumber
                                    )
                                } else {
                                    val cName = state.cName
                                    val formattedPhoneNumber = state.formattedPhoneNumber
                                    // This uses the same cName rule as the incoming call: cName is
                                    // shown only when non-empty and different from the address,
                                    // and otherwise a valid number or the unknown label is shown.
                                    if (!cName.isNullOrEmpty() && state.address != cName) {

                                        mapper.getString(
                                            R.string.notification_call_text2,
                                            cName ?: formattedPhoneNumber,
                                            formattedPhoneNumber
                                        )
                                    } else {

                                        if (PhoneUtils.isValid(formattedPhoneNumber)) {
                                            mapper.getString(
                                                R.string.notification_call_text1,
                                                formattedPhoneNumber
                                            )
                                        } else {
                                            mapper.getString(
                                                R.string.notification_call_text1,
                                                mapper.getString(R.string.label_unknown_contact)
                                            )
                                        }
                                    }
                                }
                            )
                            setIcon(chatIcon)
                        }
                            .build()

                    // The ongoing-call style uses the state's decline intent as its hang-up
                    // button.
                    setStyle(
                        NotificationCompat.CallStyle.forOngoingCall(
                            callerPerson,
                            state.declineIntent
                        )
                    )
                } else {
                    // With several calls there is no style, no person and no hold action. Only the
                    // count text is shown, and tapping opens the first call's content intent.
                    setContentText(
                        mapper.getString(
                            R.string.notification_active_call_text_multiple,
                            states.size
                        )
                    )
                    setContentTitle(mapper.getString(R.string.notification_active_calls))
                    setContentIntent(states.first().contentIntent)
                }
            }
        // Id 2 is returned for the foreground service. It differs from the incoming-call id 3, so
        // the two can coexist.
        return ForegroundServiceNotification(
            2,
            notification.build()
        )
    }

    /**
     * When both counts are 0, the existing notification with id 8 is cancelled and null is
     * returned. Otherwise a progress-style text is built, posted under id 8 and returned. For
     * example, chatsCount 2 and chunksCount 3 give the uploads plural, then ", ", then the
     * downloads plural.
     */
    override fun showAttachmentsNotification(chatsCount: Int, chunksCount: Int): Notification? {
        if (chatsCount == 0 && chunksCount == 0) {
            cancelAttachmentsNotification()
            return null
        }

        val context = mapper.context
        val notification =
            NotificationCompat.Builder(context, "attachments").apply {
                val actionText =
                    buildString {
                        if (chatsCount != 0) {
                            append(
                                context.resources.getQuantityString(
                                    R.plurals.attachments_uploads,
                                    chatsCount,
                                    chatsCount
                                )
                            )
                        }
                        if (chunksCount != 0) {
                            val downloadsText =
                                context.resources.getQuantityString(
                                    R.plurals.attachments_downloads,
                                    chunksCount,
                                    chunksCount
                                )
                            // The comma is added only when an uploads text is already present. A
                            // downloads-only text therefore has no leading separator.
                            if (isNotEmpty()) {
                                append(", ")
                            }
                            append(downloadsText)
                        }
                    }
                val contentText = mapper.getString(R.string.attachments_notification, actionText)
                setCategory(NotificationCompat.CATEGORY_SERVICE)
                setAutoCancel(false)
                setSmallIcon(R.drawable.ic_notification)
                setContentTitle(mapper.getString(R.string.app_name))
                setContentText(contentText)
                setTicker(contentText)
                setColor(ContextUtils.getThemeColor(context, R.attr.uiPrimaryMain))
                // Repeated updates under id 8 do not alert again. The notification is also marked
                // local-only, so it is not bridged to other devices.
                setOnlyAlertOnce(true)
                setLocalOnly(true)
                // The tap intent opens the main screen using request code -1.
                mapper.dataMapper?.let { dataMapper ->
                    setContentIntent(
                        dataMapper.createPendingIntent(
                            NotificationData(NotificationActionType.MAIN),
                            -1,
                            needToUpdate = true
                        )
                    )
                }
            }
        val builtNotification = notification.build()
        builtNotification?.let { notificationManager.notify(8, it) }
        return builtNotification
    }

    /**
     * The checks run in order. A null or outgoing message returns false. Disabled global or chat
     * notifications return false, and so do group chats when group notifications are off. A
     * backgrounded app returns true. In the foreground, the result is true only when the user is
     * not currently interacting with that chat.
     */
    override fun shouldShowMessageNotification(message: Message?): Boolean {
        if (message == null || message.isOutgoing) {
            return false
        }
        val globalStorage = messageNotificationHelper.globalStorage
        if (!globalStorage.isNotificationsEnabled() || !globalStorage.isChatNotificationsEnabled() ||
            (message.chatSubType.isGroupChat && !globalStorage.isGroupChatNotificationsEnabled())
        ) {
            return false
        }
        if (!messageNotificationHelper.appStateRepository.getAppState().isForeground()) {
            return true
        }
        val interactingChatsCache = messageNotificationHelper.interactingChatsCache
        // For example, a foreground app with the user inside this chat gives false, and the same
        // app showing another chat gives true.
        return !interactingChatsCache.isInteracting(message.chatJid)
    }

    /**
     * Both show variants make the same helper call and differ only in the silent flag. The
     * helper's RxJava 1 Completable is converted to the RxJava 2 type the interface returns.
     */
    override fun showMessageNotification(content: MessageNotificationContent): io.reactivex.Completable =
        RxExtensions.toV2Completable(messageNotificationHelper.showMessageNotification(
            content = content,
            silent = false
        ))

    override fun showSilentMessageNotification(content: MessageNotificationContent): io.reactivex.Completable =
        RxExtensions.toV2Completable(messageNotificationHelper.showMessageNotification(
            content = content,
            silent = true
        ))

    /**
     * This passes the update and the attached-to-call count straight to the helper.
     */
    override fun updateMessageNotification(update: MessageUpdate, attachedToCallCount: Int) =
        messageNotificationHelper.updateNotificationIfExists(update, attachedToCallCount)

    /**
     * This clears a chat's notification through the same helper call that
     * cancelMessageNotification uses.
     */
    override fun cancelChatNotification(chatJid: String) {
        messageNotificationHelper.clearChatNotification(chatJid)
    }

    override fun cancelMessageNotification(chatJid: String) {
        messageNotificationHelper.clearChatNotification(chatJid)
    }

    /**
     * Each chat jid stored as notified is cleared through the helper, and the stored set is
     * emptied afterwards. Emptying it before the loop would leave no jids to cancel.
     */
    override fun cancelAllMessageNotifications() {
        val globalStorage = messageNotificationHelper.globalStorage
        for (chatJid in globalStorage.getNotifiedChatJids()) {
            messageNotificationHelper.clearChatNotification(chatJid)
        }
        globalStorage.clearNotifiedChatJids()
    }
}
