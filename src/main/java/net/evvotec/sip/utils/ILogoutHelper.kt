/*
 * Defines logout, either through a registered activity or through one passed in on session-check
 * failure.
 */
package net.evvotec.sip.utils

import android.app.Activity
import net.evvotec.sip.domain.model.logout.LogoutReason

interface ILogoutHelper {
    fun setActivity(activity: Activity)
    fun handleSessionCheckFailed(activity: Activity)
    fun clearActivity()
    fun logout(reason: LogoutReason)
}
