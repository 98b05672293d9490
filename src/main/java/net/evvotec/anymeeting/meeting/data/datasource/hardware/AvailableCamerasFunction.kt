/*
 * Called as a plain function, it builds a new list pairing each Camera2 device name with its
 * front-facing flag, using the enumerator held by the camera API.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware

import am.webrtc.Camera2Enumerator
import net.evvotec.anymeeting.meeting.data.model.hardware.CameraInfo

internal class AvailableCamerasFunction(private val api: CameraApi) : () -> ArrayList<CameraInfo> {
    override fun invoke(): ArrayList<CameraInfo> {
        val cameras = ArrayList<CameraInfo>()
        // A null enumerator yields an empty list. Any exception, including a failed cast, is
        // logged, and the cameras collected up to that point are returned.
        try {
            val enumerator = api.enumerator.value as Camera2Enumerator?
            enumerator?.deviceNames?.forEach { name ->
                cameras.add(
                    CameraInfo(
                        name,
                        enumerator.isFrontFacing(name)
                    )
                )
            }
        } catch (e: Exception) {
            api.logger.e("get availableCameras", e)
        }
        return cameras
    }
}
