package net.evvotec.sip.data.datasource.db.helpers

interface IChatBoundariesTableHelper {
    /** The uid of the oldest message the chat's history reaches back to, or "" when unknown. */
    fun getBoundaryUid(chatJid: String): String

    fun updateBoundary(chatId: Long, uid: String)
}
