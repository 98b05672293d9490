/*
 * Sorts one page of archive results into a HistoryResult by offering each result to entityMapper's
 * factories in turn: message, subject update, status, then affiliation change.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamResultExtension
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult

class XmppIPSMapper(private val entityMapper: IXmppEntityMapper) : IXmppIPSMapper {

    override fun createHistoryResult(
        chatJid: String,
        currentUserJid: String?,
        type: ChatSubType,
        results: List<IPSMamResultExtension>,
        serverTime: Long,
        reactionsMaxId: Long
    ): HistoryResult {
        val args = IXmppEntityMapper.CommonChatArgs(chatJid, currentUserJid, type, serverTime)
        return HistoryResult().apply {
            // Stamped with the server time the page was read against.
            baseTimestamp = serverTime
            // The first factory to return non-null takes the result and return@forEach skips the
            // rest, so each result lands in one list at most; a result no factory accepts is
            // dropped.
            results.forEach { result ->
                entityMapper.createMessageEntityFromMam(result, args)?.let { messages.add(it); return@forEach }
                entityMapper.createSubjectUpdateEntityFromMam(result, args)?.let { subjectUpdates.add(it); return@forEach }
                entityMapper.createMamStatusEntity(result, args)?.let { messageStatuses.add(it); return@forEach }
                entityMapper.createAffiliationChangeEntityFromMam(result, currentUserJid, serverTime)?.let { affiliationUpdates.add(it) }
            }
        }
    }
}
