/*
 * Six kinds of audio device, told apart only by enum identity.
 */
package net.evvotec.anymeeting.meeting.domain.hardware

enum class AudioDeviceType {
    HANDSET,
    EARPIECE,
    PHONE,
    SPEAKER,
    HEADPHONES,
    BLUETOOTH,
}
