package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamResultExtension
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult

interface IXmppIPSMapper {

    /**
     * Sorts one archive page of the chat into messages, statuses, subject and affiliation updates;
     * serverTime dates the entries that carry no delay. reactionsMaxId is the archive's newest
     * reaction id for the page.
     */
    fun createHistoryResult(
        chatJid: String,
        currentUserJid: String?,
        type: ChatSubType,
        results: List<IPSMamResultExtension>,
        serverTime: Long,
        reactionsMaxId: Long
    ): HistoryResult
}
