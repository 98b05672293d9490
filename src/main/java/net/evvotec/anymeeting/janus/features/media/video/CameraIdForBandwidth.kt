/*
 * Returns the camera id unless the bandwidth mode is audio-only and limitFlag is false, in which
 * case it returns null.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode

internal fun cameraIdForBandwidth(
  cameraId: String?,
  bandwidthMode: BandwidthLimitMode,
  limitFlag: Boolean
): String? {
  val useCamera = bandwidthMode.isAudioOnly().not() || limitFlag
  return if (useCamera) cameraId else null
}
