package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.model.messaging.db.ChatSubType

/** A channel's privacy type as the server names it ("private", "public", "group_mms", "company_number") to its chat kind. */
class XmppChatTypeMapper {
    fun map(type: String?): ChatSubType = when (type) {
        "public" -> ChatSubType.PUBLIC
        "group_mms" -> ChatSubType.GROUP_MMS
        "company_number" -> ChatSubType.COMPANY_NUMBER
        else -> ChatSubType.PRIVATE
    }
}
