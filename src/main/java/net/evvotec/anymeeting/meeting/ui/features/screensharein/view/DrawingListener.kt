package net.evvotec.anymeeting.meeting.ui.features.screensharein.view

import net.evvotec.anymeeting.meeting.domain.model.annotation.DrawEvent

/**
 * A single-method interface, so callers can pass a lambda.
 */
fun interface DrawingListener {
    fun onDrawEvent(drawEvent: DrawEvent)
}
