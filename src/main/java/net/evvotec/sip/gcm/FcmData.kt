/*
 * Turns a Firebase push into a JSON object plus its notification type, accepting two layouts of
 * the data map. When the map has no "message" key, every key/value pair is copied into a new
 * object; otherwise the "message" value is parsed as a JSON string. Both fields are fixed once
 * init ends, and toString only formats them with the message metadata for logging.
 */
package net.evvotec.sip.gcm

import com.google.firebase.messaging.RemoteMessage
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.json.JSONException
import org.json.JSONObject

class FcmData(val remoteMessage: RemoteMessage) {

    val logger: Logger = LoggerFactory.createLogger(
        AppSoftwareLevel.Service, AppFeature.Common
    )

    val data: JSONObject?
    val notificationType: String?

    init {
        val remoteMessageData = remoteMessage.data
        val messageData = remoteMessageData["message"]

        when {
            messageData == null -> {
                logger.debug("FCM data 'message' is empty, try to use new FCM data format.")

                val jsonObject = JSONObject()

                remoteMessageData.entries.forEach { entry ->
                    jsonObject.put(entry.key, entry.value)
                }

                data = jsonObject
                // getString throws JSONException when "notification_type" is absent, and this
                // branch does not catch it, so construction fails.
                notificationType = jsonObject.getString("notification_type")
            }

            else -> {
                logger.debug("FCM data 'message' is not empty, try to use deprecated FCM data format.")

                var parsedData: JSONObject? = null
                var parsedNotificationType: String? = null
                // If parsing succeeds but the type key is missing, data keeps the parsed object
                // while notificationType stays null; a malformed string leaves both null.
                try {
                    parsedData = JSONObject(messageData)
                    parsedNotificationType = parsedData.getString("notification_type")
                } catch (ex: JSONException) {
                    logger.errorWithMessage(ex, "Parsing of push notification failed")
                }
                data = parsedData
                notificationType = parsedNotificationType
            }
        }
    }

    override fun toString(): String {
        return "messageId:${remoteMessage.messageId}, notificationType:$notificationType, priority:${remoteMessage.priority}," +
                " originalPriority:${remoteMessage.originalPriority}, sentTime:${remoteMessage.sentTime}," +
                " ttl:${remoteMessage.ttl}, from:${remoteMessage.from}"
    }
}
