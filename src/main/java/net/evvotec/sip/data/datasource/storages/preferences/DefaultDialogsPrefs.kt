/*
 * Persists the last call's analytics, and a flag for showing that call's rating, in a private
 * SharedPreferences file. SipAnalyticsMapper turns the analytics into a String on write and back
 * into an object on read. Each method fetches the preferences by name on every call instead of
 * holding a reference. clearDialogsState removes the stored keys in a single apply.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context
import net.evvotec.sip.domain.model.sip.CallAnalyticsInfo
import net.evvotec.sip.domain.model.sip.SipAnalyticsMapper

private const val PREF_DIALOGS_LAST_CALL_ANALYTICS = "PREF_DIALOGS_LAST_CALL_ANALYTICS"

private const val PREF_DIALOGS_SHOW_LAST_CALL_RATING = "PREF_DIALOGS_SHOW_LAST_CALL_RATING"

class DefaultDialogsPrefs (
    private val context: Context,
    private val name: String,
    private val sipAnalyticsMapper: SipAnalyticsMapper
) : DialogsPrefs {

    private val mode = Context.MODE_PRIVATE

    override fun clearDialogsState() {
        context.getSharedPreferences(name, mode).edit()
            .remove(PREF_DIALOGS_LAST_CALL_ANALYTICS)
            .remove(PREF_DIALOGS_SHOW_LAST_CALL_RATING)
            .remove(PREF_DIALOGS_SHOW_LAST_CALL_RATING)
            .apply()
    }

    override fun setLastCallAnalytics(analytics: CallAnalyticsInfo) {
        // The mapper's serialize output is stored as is, and getLastCallAnalytics hands it back to
        // deserialize, so the two directions must stay in step.
        val serialized = sipAnalyticsMapper.serialize(analytics)
        context.getSharedPreferences(name, mode).edit()
            .putString(PREF_DIALOGS_LAST_CALL_ANALYTICS, serialized)
            .apply()
    }

    /**
     * Returns null when nothing is stored, for example after clearDialogsState. Otherwise it
     * returns whatever the mapper's deserialize yields for the stored text.
     */
    override fun getLastCallAnalytics(): CallAnalyticsInfo? {
        val serialized = context.getSharedPreferences(name, mode)
            .getString(PREF_DIALOGS_LAST_CALL_ANALYTICS, null)
        return serialized?.let { sipAnalyticsMapper.deserialize(it) }
    }

    /**
     * The flag reads false until setShowLastCallRating has stored a value, and again after
     * clearDialogsState.
     */
    override fun isShowLastCallRating(): Boolean {
        val preferences = context.getSharedPreferences(name, mode)
        return preferences.getBoolean(PREF_DIALOGS_SHOW_LAST_CALL_RATING, false)
    }

    override fun setShowLastCallRating(enabled: Boolean) {
        context.getSharedPreferences(name, mode).edit()
            .putBoolean(PREF_DIALOGS_SHOW_LAST_CALL_RATING, enabled)
            .apply()
    }
}
