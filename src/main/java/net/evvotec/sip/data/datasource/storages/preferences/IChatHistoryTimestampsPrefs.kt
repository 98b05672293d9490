/*
 * Contract for storing and reading back two Long marks for loaded chat history, forward and
 * reverse.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface IChatHistoryTimestampsPrefs {
    fun getChatForwardMark(): Long
    fun setChatForwardMark(mark: Long)
    fun getChatReverseMark(): Long
    fun setChatReverseMark(mark: Long)
}
