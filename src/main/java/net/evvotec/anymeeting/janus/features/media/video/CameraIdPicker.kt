/*
 * Returns the fallback camera id when set, else the front one.
 */
package net.evvotec.anymeeting.janus.features.media.video

internal fun pickCameraId(
    frontCameraId: String,
    fallbackCameraId: String?,
): String {
    return fallbackCameraId ?: frontCameraId
}
