/*
 * Keeps a Camera2Enumerator and a camera list, each built lazily by its own delegate. The list
 * comes from AvailableCamerasFunction, which is given this instance.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware

import android.content.Context
import am.webrtc.Camera2Enumerator
import net.evvotec.logger.LoggerFactory

/** The device's cameras, enumerated once on first use. */
class CameraApi(context: Context) {

    internal val logger = LoggerFactory.createLogger("CameraApi")

    /**
     * The enumerator is constructed on the first read of enumerator.value.
     */
    val enumerator: Lazy<Camera2Enumerator?> = lazy { Camera2Enumerator(context) }

    val cameras = lazy(AvailableCamerasFunction(this))
}
