/*
 * Describes a camera by id, facing and label; toString returns only the description.
 */
package net.evvotec.anymeeting.meeting.domain.hardware

data class CameraDescription(val id: String?, val front: Boolean, val description: String) {

  override fun toString(): String = description
}
