/*
 * Receives each Firebase push, records analytics for it, and routes its JSON payload by
 * notification type to the matching call, voicemail, messaging or SIP-settings processor. process
 * logs a received event first. Only when global storage is initialized and the push carries both a
 * payload and a non-empty type does it build a typed data object in dispatchPushByType and hand it
 * to a processor, together with a callback that logs the processing result. A missing required
 * JSON field raises JSONException, which process catches and turns into the no-user-facing result.
 * The same result is reported when storage is not initialized or the payload or type is absent.
 */
package net.evvotec.sip.domain.interactors.fcm

import com.google.firebase.messaging.RemoteMessage
import java.text.ParseException
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.fcm.FcmScope
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.domain.analytics.FcmAnalyticsHelper
import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.interactors.fcm.call.CancelCallNotificationProcessor
import net.evvotec.sip.domain.log.call.buildCallLogMessage
import net.evvotec.sip.domain.model.gcm.IncomingCallFcmData
import net.evvotec.sip.domain.model.gcm.MessageStatusGcmData
import net.evvotec.sip.domain.model.gcm.MessageUpdateGcmData
import net.evvotec.sip.domain.model.gcm.VoicemailGcmData
import net.evvotec.sip.domain.model.gcm.mapper.mapperLogger
import net.evvotec.sip.domain.model.gcm.mapper.parseGcmData
import net.evvotec.sip.domain.model.gcm.mapper.toBareJid
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.gcm.FcmData
import net.evvotec.sip.gcm.FcmProcessingResult
import net.evvotec.sip.utils.extensions.getStringOrNull
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.time.TimeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no mutable state of its own; the state it reads or changes lives in globalStorage and the
 * injected processors.
 */
@FcmScope
class FcmListenerServiceInteractor(
    private val globalStorage: IGlobalStorage,
    private val analyticsHelper: FcmAnalyticsHelper,
    private val incomingCallNotificationProcessor: IIncomingCallNotificationProcessor,
    private val sipConfigurationUpdateNotificationProcessor: ISipConfigurationUpdateNotificationProcessor,
    private val missedCallNotificationsProcessor: IMissedCallNotificationsProcessor,
    private val voicemailNotificationProcessor: IVoicemailNotificationProcessor,
    private val messagingNotificationsProcessor: IMessagingNotificationsProcessor,
    private val cancelCallNotificationProcessor: CancelCallNotificationProcessor,
    private val noUserFacingResultProvider: INoUserFacingPushProcessingResultProvider
) : IFcmListenerServiceInteractor {

    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.Common)

    override fun process(
        data: FcmData
    ) {
        // Logged before any check, so every push is counted even when it is later dropped or fails
        // to parse.
        analyticsHelper.analytics.logEvent(
            analyticsHelper.createEventBuilder(EventNames.FCM_MESSAGE_RECEIVED, data).build()
        )

        // Local so it can capture data; it is passed to processors as their onResult callback and
        // stores the result enum's name under PROCESSING_RESULT.
        fun reportPushProcessing(processingResult: FcmProcessingResult) {
            analyticsHelper.analytics.logEvent(
                analyticsHelper.createEventBuilder(EventNames.FCM_MESSAGE_RECEIVED_WITH_RESULT, data).apply {
                    putString(ParamNames.PROCESSING_RESULT, processingResult.name)
                }.build()
            )
        }

        // When storage is not initialized, nothing is parsed: the warning below is logged and
        // control falls through to the fallback report.
        if (globalStorage.isInitialized()) {
            // A null payload, or a null or empty type, skips dispatch and falls through to the
            // fallback report at the end.
            data.data?.let { json ->
                data.notificationType?.takeIf { it.isNotEmpty() }?.let { type ->
                    logger.debug(
                        "Got push: $data, message:${data.logger.sanitize(data.remoteMessage.data.toString())}",
                        when (type) {
                            "IncomingCall", "MissedCall" -> AppFeature.User.Calls
                            "IncomingMessage" -> AppFeature.User.Messaging
                            "OutgoingMessage" -> AppFeature.User.Messaging
                            "ChatMarker" -> AppFeature.User.Messaging.MessageStatus
                            "Changes" -> AppFeature.User.Messaging
                            "SipSettingsUpdate" -> AppFeature.User.Calls
                            "Voicemail" -> AppFeature.User.Calls.VoiceMail
                            else -> AppFeature.Common
                        }
                    )
                    // The debug log above picks a log feature per type; a type missing from that
                    // list, such as CancelCall, is logged under AppFeature.Common.
                    try {
                        // True only when the push was sent at high priority but delivered at
                        // normal. For example, high then normal gives true, while normal then
                        // normal or high then high gives false; the incoming-call processor then
                        // refuses to start the call service.
                        val pushDeprioritized = data.remoteMessage.originalPriority == RemoteMessage.PRIORITY_HIGH &&
                            data.remoteMessage.priority == RemoteMessage.PRIORITY_NORMAL // delivered with lower priority than sent
                        dispatchPushByType(type, json, pushDeprioritized, ::reportPushProcessing)
                        // Returning here keeps the fallback report below from firing once a
                        // payload was dispatched. A JSONException skips this return, so a
                        // malformed payload still gets the no-user-facing result. Exceptions of
                        // other types are not caught here and leave the method.
                        return
                    } catch (e: JSONException) {
                        // Any required field that is missing or of the wrong type in
                        // dispatchPushByType ends up here; after logging, control reaches the
                        // fallback report.
                        logger.errorWithMessage(e, "Parsing of push notification failed", null)
                    }
                }
            }
        } else {
            logger.warningWithMessage(null, "gcm setting disabled. messageId=${data.remoteMessage.messageId}", null)
        }

        // Reached on every path that did not return after dispatch: storage not initialized, no
        // payload, empty type, or a JSONException during dispatch.
        reportPushProcessing(noUserFacingResultProvider.getProcessingResult())
    }

    /**
     * Only turns the notifications flag off in global storage; nothing else in this class is
     * reset.
     */
    override fun disableGcm() {
        globalStorage.setNotificationsEnabled(false)
    }

    /**
     * Matches the type string exactly and case-sensitively. getString, getInt and getBoolean throw
     * JSONException on a missing key, and that exception propagates to process. The opt* calls
     * substitute defaults instead: an empty string, or -1 for the voicemail uid.
     */
    private fun dispatchPushByType(
        type: String,
        json: JSONObject,
        isDeprioritized: Boolean,
        onResult: (FcmProcessingResult) -> Unit
    ) {
        // An unknown type falls to else, which reports the no-user-facing result itself, because
        // process returns after dispatch without its own fallback report.
        when (type) {
            "Voicemail" -> {
                // uid is optional and is -1 when absent. sender and total_unread_count are
                // required, and sender_display_name becomes an empty string when absent.
                val uid = json.optInt("uid", -1)
                val sender = json.getString("sender")
                val senderDisplayName = json.optString("sender_display_name")
                val totalUnreadCount = json.getInt("total_unread_count")
                val data = VoicemailGcmData(uid, totalUnreadCount, sender, senderDisplayName)
                voicemailNotificationProcessor.handleVoicemail(data, onResult)
            }
            "IncomingCall" -> {
                val data = try {
                    // Nested objects take precedence over the flattened keys
                    val diversionInfo = json.optJSONObject("diversion_info")
                    // The ?: falls back only when diversionInfo itself is null. If the nested
                    // object exists but lacks reason, optString yields an empty string and the
                    // flattened diversion_info_reason key is ignored; the same holds for the
                    // x_feature fields.
                    val diversionReason = diversionInfo?.optString("reason")
                        ?: json.getStringOrNull("diversion_info_reason")
                    val diversionDisplayName = diversionInfo?.optString("display_name")
                        ?: json.getStringOrNull("diversion_info_display_name")
                    val xFeature = json.optJSONObject("x_feature")
                    val callType = xFeature?.optString("call_type")
                        ?: json.getStringOrNull("x_feature_call_type")
                    val hgName = xFeature?.optString("hg_name")
                        ?: json.getStringOrNull("x_feature_hg_name")
                    // Only the exact string "yes" marks the caller verified below; "YES", "true"
                    // or null all give false.
                    val verifiedCaller = xFeature?.optString("verified_caller")
                        ?: json.getStringOrNull("x_feature_verified_caller")
                    IncomingCallFcmData(
                        json.optString("sip_call_id"),
                        json.optString("caller"),
                        TimeUtils.parseTimestamp(json.optString("expires")),
                        json.optString("caller_display_name"),
                        json.optString("call_id"),
                        diversionDisplayName,
                        diversionReason,
                        verifiedCaller == "yes",
                        callType,
                        hgName
                    )
                } catch (e: ParseException) {
                    mapperLogger.error(e, AppFeature.User.Calls)
                    // The expiry is 0 and every other field is empty, yet the push is still passed
                    // to the incoming-call processor rather than dropped.
                    IncomingCallFcmData(null, null, 0L, null, null, null, null, false, null, null)
                }
                incomingCallNotificationProcessor.handleIncomingCall(data, isDeprioritized, onResult)
            }
            "CancelCall" -> {
                // A missing id becomes an empty string. This branch never calls onResult, and
                // process returns after dispatch, so a cancel push produces only the received
                // event and no result event.
                val cuid = json.optString("call_id")
                val sipCallId = json.optString("sip_call_id")
                logger.debug(
                    buildCallLogMessage(
                        "Received cancel call push: ",
                        cuid,
                        sipCallId
                    ),
                    AppFeature.User.Calls
                )
                cancelCallNotificationProcessor.cancelCall(cuid, sipCallId)
            }
            "IncomingMessage" -> {
                // Incoming and outgoing messages share one parser; they differ only in the
                // isOutgoing flag and in the processor method they reach.
                val data = parseGcmData(json, isOutgoing = false)
                messagingNotificationsProcessor.handleMessage(data, onResult)
            }
            "OutgoingMessage" -> {
                val data = parseGcmData(json, isOutgoing = true)
                messagingNotificationsProcessor.handleOutgoingMessage(data, onResult)
            }
            "ChatMarker" -> {
                val stanzaId = json.getString("stanza_id")
                val chatJid = json.getString("chat_jid").toBareJid()
                val markerType = json.getString("marker_type")
                // Only the displayed marker is supported; any other marker type raises
                // JSONException, which process turns into the no-user-facing result.
                if (markerType != "displayed") {
                    throw JSONException("no matching status")
                }
                val status = MessageStatus.DISPLAYED
                val time = json.getString("time")
                // An unparseable time does not drop the marker; the current device time is used
                // instead.
                val timestamp = try {
                    TimeUtils.parseTimestamp(time)
                } catch (e: ParseException) {
                    mapperLogger.error(e, AppFeature.User.Messaging)
                    System.currentTimeMillis()
                }
                val data = MessageStatusGcmData(stanzaId, chatJid, status, timestamp)
                messagingNotificationsProcessor.handleMessageStatus(data, onResult)
            }
            "Changes" -> {
                val senderJid = json.optString("sender_jid").toBareJid()
                // is_group_chat and version are required, so a missing key aborts the whole
                // update.
                val isGroupChat = json.getBoolean("is_group_chat")
                val stanzaId = json.optString("stanza_id")
                // For a one-to-one chat, the chat is identified by the sender, so chat_jid is read
                // only for group chats. For example, is_group_chat false makes chatJid equal
                // senderJid.
                val chatJid = if (isGroupChat) json.optString("chat_jid").toBareJid() else senderJid
                val version = json.getInt("version")
                // Only the exact operation "edited" sets isEdited; any other value, or a missing
                // key, gives false. new_text defaults to an empty string.
                val isEdited = json.optString("operation") == "edited"
                val newText = json.optString("new_text")
                val data = MessageUpdateGcmData(stanzaId, senderJid, chatJid, isGroupChat, version, isEdited, newText)
                messagingNotificationsProcessor.handleMessageUpdate(data, onResult)
            }
            "SipSettingsUpdate" -> {
                // The payload is ignored; the processor receives only the callback.
                sipConfigurationUpdateNotificationProcessor.handleSipConfigurationUpdate(onResult)
            }
            "MissedCall" -> {
                // A missing id becomes an empty string; both ids go to the processor as they are.
                val callId = json.optString("call_id")
                val sipCallId = json.optString("sip_call_id")
                logger.debug(
                    buildCallLogMessage(
                        "Received missed call push: ",
                        callId,
                        sipCallId
                    ),
                    AppFeature.User.Calls
                )
                missedCallNotificationsProcessor.handleMissedCall(callId, sipCallId, onResult)
            }
            else -> onResult(noUserFacingResultProvider.getProcessingResult())
        }
    }
}
