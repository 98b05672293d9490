/*
 * Serializable description of an audio device, whose toString shows only the type and drops the
 * name and identifier.
 */
package net.evvotec.anymeeting.meeting.domain.hardware

import java.io.Serializable

public data class AudioDevice(val type: AudioDeviceType, val name: String?, val identifier: String?) : Serializable {
  override fun toString(): String {
    return type.toString()
  }
}
