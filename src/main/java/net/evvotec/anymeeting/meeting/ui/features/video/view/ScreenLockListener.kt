/*
 * Single-method callback, usable as a lambda, told the new screen-lock state.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.view

fun interface ScreenLockListener {

    fun onScreenLockChanged(isLocked: Boolean)
}
