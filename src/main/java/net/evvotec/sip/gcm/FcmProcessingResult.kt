package net.evvotec.sip.gcm

/**
 * What became of a push: reported by the push processors and tracked by its name.
 */
enum class FcmProcessingResult {
    DISPLAYED,
    UPDATED,
    DISMISSED,
    NO_USER_FACING_FOR_FOREGROUND_APP,
    NO_USER_FACING_FOR_BACKGROUND_APP,
    NO_USER_FACING_PERMISSIONS_NOT_GRANTED,
    NO_USER_FACING_DEPRIORITIZATION
}
