package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.PauseReason

// Returns null while capture is paused for any reason not tolerated by the chosen camera.
internal fun resolveCameraId(
    primaryCameraId: String,
    secondaryCameraId: String?,
    pauseReasons: Collection<PauseReason>,
): String? {
    // With a secondary camera only SCREEN_VISIBILITY pauses are tolerated; without one any pause
    // yields null. No reasons never yields null.
    val requiredPauseReasons = if (secondaryCameraId == null) {
        emptySet()
    } else {
        setOf(PauseReason.SCREEN_VISIBILITY)
    }

    return when {
        pauseReasons.any { reason -> reason !in requiredPauseReasons } -> null
        secondaryCameraId != null -> secondaryCameraId
        else -> primaryCameraId
    }
}
