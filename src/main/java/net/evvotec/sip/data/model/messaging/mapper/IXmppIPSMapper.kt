package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult

interface IXmppIPSMapper {

    /**
     * The result items are untyped and nullable, and null is returned when no HistoryResult can be
     * built.
     */
    fun createHistoryResult(
        packetId: String,
        chatJid: String,
        type: ChatSubType,
        result: List<Any?>,
        duration: Long,
        currentUserJid: String?
    ): HistoryResult?
}
