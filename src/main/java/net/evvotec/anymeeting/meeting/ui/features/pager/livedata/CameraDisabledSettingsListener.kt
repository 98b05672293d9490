/*
 * A callback taking nullable MeetingSecuritySettings whose invoke throws NullPointerException for
 * every input, null included.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings

private class CameraDisabledSettingsListener :
    Function1<MeetingSecuritySettings?, Unit> {
    override fun invoke(settings: MeetingSecuritySettings?) {
        throw NullPointerException()
    }
}
