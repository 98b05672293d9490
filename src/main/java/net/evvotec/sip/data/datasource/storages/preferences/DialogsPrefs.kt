/*
 * Contract for dialog state: the last call's analytics, nullable when read back, a flag for
 * showing its rating, and a way to clear both.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import net.evvotec.sip.domain.model.sip.CallAnalyticsInfo

interface DialogsPrefs {

    fun setShowLastCallRating(show: Boolean)

    fun clearDialogsState()

    fun setLastCallAnalytics(analytics: CallAnalyticsInfo)

    fun getLastCallAnalytics(): CallAnalyticsInfo?

    fun isShowLastCallRating(): Boolean

}
