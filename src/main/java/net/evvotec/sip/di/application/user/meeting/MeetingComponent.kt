/*
 * Dagger subcomponent with MeetingScope whose one method injects a MeetingActivity.
 */
package net.evvotec.sip.di.application.user.meeting

import dagger.Subcomponent
import net.evvotec.sip.ui.MeetingActivity

@Subcomponent
@MeetingScope
fun interface MeetingComponent {
    fun inject(meetingActivity: MeetingActivity?)
}
