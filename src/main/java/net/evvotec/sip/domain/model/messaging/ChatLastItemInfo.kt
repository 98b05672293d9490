/*
 * Records a chat's last item by id and timestamp, with group-chat and incoming flags.
 */
package net.evvotec.sip.domain.model.messaging

data class ChatLastItemInfo(
    val chatJid: String,
    val id: String,
    val timeStamp: Long,
    val isGroupChat: Boolean,
    val isInComingMessage: Boolean,
)
