/*
 * Callbacks for a long press on a muted mic and the later finger release.
 */
package net.evvotec.anymeeting.meeting.ui.features.driving.view

interface DrivingButtonListener {
    fun onMuteLongPress()
    fun onFingerReleased()
}
