/*
 * Turns a message push payload in JSON into MessageGcmData with parseGcmData, then into the domain
 * Message with toMessage. Parsing reduces JIDs to bare form, uses the sender as the chat when no
 * chat JID is given, and logs and falls back when the time or marker cannot be read. Required keys
 * that are missing make parsing throw JSONException.
 */
package net.evvotec.sip.domain.model.gcm.mapper

import java.text.ParseException
import java.util.Locale
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.ParsedJid
import net.evvotec.sip.domain.model.gcm.MessageGcmData
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.time.TimeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared by both mapping functions below to log fallbacks taken during parsing.
 */
val mapperLogger: Logger = LoggerFactory.createLogger(
    AppSoftwareLevel.Service,
    AppFeature.Common,
)

/**
 * isActive only affects completeness: the resulting Message is complete only when isActive is true
 * and the payload was marked complete.
 */
fun MessageGcmData.toMessage(isActive: Boolean, currentUserJid: String): Message {
    // The group check comes first, so a group chat whose subtype is sms is still PRIVATE; this
    // sms/mms match is case-sensitive, so MMS falls through to REGULAR here.
    val chatSubType = when {
        isGroupChat -> ChatSubType.PRIVATE
        subtype in arrayOf("sms", "mms") -> ChatSubType.SMS
        else -> ChatSubType.REGULAR
    }

    // Unlike the chat subtype, this match lowercases first, so MMS maps to ATTACHMENT and a null
    // subtype maps to REGULAR.
    val messageSubType = when (subtype?.lowercase(Locale.getDefault())) {
        "sms" -> MessageSubType.SMS
        "mms" -> MessageSubType.ATTACHMENT
        "attachment" -> MessageSubType.ATTACHMENT
        else -> MessageSubType.REGULAR
    }

    // The id is left null, and a null chat or sender JID becomes an empty string.
    return Message(
        id = null,
        chatJid = this.chatJid.orEmpty(),
        stanzaId = this.stanzaId,
        timestamp = this.timestamp,
        senderJid = this.senderJid.orEmpty(),
        text = this.text,
        isOutgoing = this.isFromSelf,
        chatSubType = chatSubType,
        subtype = messageSubType,
        null,
        null,
        emptyList(),
        emptyList(),
        mentions = buildList {
            // A message that mentions the current user gets a mention, added as a zero-length span
            // at 0 that names currentUserJid.
            if (isMentioned) {
                add(MessageMention(start = 0, 0, currentUserJid))
            }
        },
        isComplete = isActive && isComplete,
    )
}

/**
 * getString and getBoolean throw JSONException when stanza_id, sender_jid, time, text or complete
 * is missing; the optional keys use defaults.
 */
@Throws(JSONException::class)
fun parseGcmData(
    jsonObject: JSONObject,
    isOutgoing: Boolean
): MessageGcmData {
    val stanzaId = jsonObject.getString("stanza_id")
    val senderJid = jsonObject.getString("sender_jid").toBareJid()
    // A missing chat_jid gives an empty string here, and the builder below then uses senderJid as
    // the chat.
    val chatJid = jsonObject.optString("chat_jid", "").toBareJid()
    val isGroupChat = jsonObject.optBoolean("is_group_chat", false)
    val time = jsonObject.getString("time")

    // A time that cannot be parsed is logged and replaced by the current time, so the message
    // still gets a timestamp.
    val timestamp = try {
        TimeUtils.parseTimestamp(time)
    } catch (e: ParseException) {
        mapperLogger.warning(e, AppFeature.User.Messaging)
        System.currentTimeMillis()
    }

    val text = jsonObject.getString("text")
    val complete = jsonObject.getBoolean("complete")
    val mentioned = jsonObject.optBoolean("mentioned", false)

    val messageDataBuilder = MessageGcmData.Builder(
        stanzaId = stanzaId,
        senderJid = senderJid,
        timestamp = timestamp,
        chatJid = if (TextUtil.isEmpty(chatJid)) senderJid else chatJid,
        text = text,
        isFromSelf = isOutgoing,
        isGroupChat = isGroupChat,
        isComplete = complete,
        isMentioned = mentioned
    )

    messageDataBuilder.chatSubject = jsonObject.optString("chat_subject", "")
    messageDataBuilder.subtype = jsonObject.optString("subtype", "regular")
    // Only a marker_type of displayed sets DISPLAYED; any other value, including a missing key,
    // throws inside the try and ends up as SENT with a warning.
    messageDataBuilder.status = try {
        when (jsonObject.optString("marker_type", "")) {
            "displayed" -> MessageStatus.DISPLAYED
            else -> throw JSONException("no matching status")
        }
    } catch (e: JSONException) {
        mapperLogger.warningWithMessage(
            e,
            "Failed to parse MessageStatus, return Sent status",
            AppFeature.User.Messaging.MessageStatus
        )
        MessageStatus.SENT
    }
    // read but not used
    jsonObject.optBoolean("dnd", false)
    messageDataBuilder.isMuted = jsonObject.optBoolean("muted", false)
    messageDataBuilder.isMarkedUnread = jsonObject.optBoolean("mark_as_unread", false)

    return MessageGcmData(messageDataBuilder)
}

/**
 * Returns an empty string instead of null when ParsedJid yields no bare JID.
 */
fun String.toBareJid(): String {
    val jid = ParsedJid(this)
    return jid.bareJid ?: ""
}
