/*
 * Function object that tags an event's parameter Bundle with the meeting-settings screen name.
 */
package net.evvotec.anymeeting.meeting.ui.features.securitysettings

import android.os.Bundle

object E2EEClickScreenTag : (Bundle) -> Unit {
    override fun invoke(params: Bundle) {
        params.putString("screen", "meeting_settings")
    }
}
