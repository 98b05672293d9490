/*
 * Stops capture unless the id in the JSON primitive equals the logged-in attendant's id.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

internal fun ScreenShareOutManager.stopCaptureUnlessLoginMatches(jsonElement: JsonPrimitive) {
        val loginId = jsonElement.longOrNull
        val receivedId = socketConnection.getAttendantLoginInfo()?.attendantId
        // When both ids are null they count as equal, and capture goes on.
        if (loginId != receivedId) {
            stopCapture()
        }
    }
