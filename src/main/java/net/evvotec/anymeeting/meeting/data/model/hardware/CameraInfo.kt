package net.evvotec.anymeeting.meeting.data.model.hardware

/** A camera the device offers: its enumerator name and whether it faces the user. */
data class CameraInfo(val id: String, val front: Boolean)
