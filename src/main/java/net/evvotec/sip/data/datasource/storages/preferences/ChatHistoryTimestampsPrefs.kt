/*
 * Keeps two Long marks for loaded chat history, forward and reverse, in a private
 * SharedPreferences file. Each setter writes asynchronously with apply. A getter returns 0 until
 * its mark has been set, so 0 is what callers see before the first write.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context
import android.content.SharedPreferences

class ChatHistoryTimestampsPrefs(
    context: Context,
    name: String
) : IChatHistoryTimestampsPrefs {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    companion object {
        private const val PREF_LOADED_CHAT_FORWARD_MARK = "PREF_LOADED_CHAT_FORWARD_MARK"
        private const val PREF_LOADED_CHAT_REVERSE_MARK = "PREF_LOADED_CHAT_REVERSE_MARK"
    }

    override fun getChatForwardMark(): Long = preferences.getLong(PREF_LOADED_CHAT_FORWARD_MARK, 0L)

    override fun setChatForwardMark(mark: Long) {
        preferences.edit().putLong(PREF_LOADED_CHAT_FORWARD_MARK, mark).apply()
    }

    override fun getChatReverseMark(): Long = preferences.getLong(PREF_LOADED_CHAT_REVERSE_MARK, 0L)

    override fun setChatReverseMark(mark: Long) {
        preferences.edit().putLong(PREF_LOADED_CHAT_REVERSE_MARK, mark).apply()
    }
}
