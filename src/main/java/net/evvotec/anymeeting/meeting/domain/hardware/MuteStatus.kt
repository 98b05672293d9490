/*
 * Holds four independent video and audio flags, all false unless they are passed in.
 */
package net.evvotec.anymeeting.meeting.domain.hardware

data class MuteStatus(val videoIn: Boolean = false, val videoOut: Boolean = false, val audioIn: Boolean = false, val audioOut: Boolean = false)
