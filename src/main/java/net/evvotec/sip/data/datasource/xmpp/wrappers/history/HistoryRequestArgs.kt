/*
 * Immutable parameters of one history request: the chat, its subtype, optional search text and
 * optional paging ids.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers.history

import net.evvotec.sip.data.model.messaging.db.ChatSubType

data class HistoryRequestArgs(
    val chatJid: String,
    val chatSubType: ChatSubType,
    val searchText: String? = null,
    val firstUid: String? = null,
    val lastUid: String? = null,
)
