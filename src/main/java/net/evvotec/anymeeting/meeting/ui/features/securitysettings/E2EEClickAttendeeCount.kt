/*
 * Function object that passes an event's parameter Bundle to Analytics.addAnalyticsAttendeeCount.
 */
package net.evvotec.anymeeting.meeting.ui.features.securitysettings

import android.os.Bundle
import net.evvotec.logger.Analytics

object E2EEClickAttendeeCount : (Bundle) -> Unit {
    override fun invoke(params: Bundle) {
        Analytics.addAnalyticsAttendeeCount(params)
    }
}
