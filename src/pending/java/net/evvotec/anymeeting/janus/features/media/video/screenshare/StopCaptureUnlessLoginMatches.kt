package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

private fun ScreenShareOutManager.stopCaptureUnlessLoginMatches(jsonElement: JsonPrimitive) {
        val loginId = jsonElement.longOrNull
        val receivedId = socketConnection.attendantLoginInfo?.attendantId
        // A non-numeric value and a missing attendant id both give null, which counts as a match.
        if (loginId != receivedId) {
            stopCapture()
        }
    }
