/*
 * Lists the bandwidth limit modes and maps each one to the string name used for it on the wire.
 */
package net.evvotec.anymeeting.janus.data.model.settings

enum class BandwidthLimitMode {
    NONE,
    ACTIVE_TALKER,
    AUDIO_ONLY;

    fun isAudioOnly(): Boolean = this == AUDIO_ONLY
    fun wireName(): String = when (this) {
        NONE -> "disabled"
        ACTIVE_TALKER -> "forcedActiveTalker"
        AUDIO_ONLY -> "turnOffAllVideo"
    }
}
